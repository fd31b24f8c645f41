package com.calvilin.consumer.config;

import com.calvilin.consumer.bean.User;

/**
 * Global mutable state. currentUser starts null and hairdresserPhoto starts empty until they are
 * assigned.
 */
public final class AppConfig {

    /**
     * api根地址
     */
    public static String consumerUrl = "http://app-consumer.example";

    public static String cloudUrl = "http://cloud.example/cloudv2.php";

    /**
     * 公告URL
     */
    public static String noticeUrl = "http://app-notice.example/gukeMsgAndroid.html";

    public static User currentUser = null;

    /**
     * 最近打开的发型师的照片，作品弹框的语音图标显示它
     */
    public static String hairdresserPhoto = "";

    public static String appVersion = "1.0.0";

    public static int loginStatus = 0;
}
