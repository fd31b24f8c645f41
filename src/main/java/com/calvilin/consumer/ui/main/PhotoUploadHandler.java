/*
 * Reacts to the messages that PhotoUploadListener posts, running on photoHandler's thread. Message
 * 10 sends fragment.photoUrl as "photo" to editPhoto through postParam. Message 11 shows an
 * upload-failed toast, and any other code is ignored.
 */
package com.calvilin.consumer.ui.main;

import android.os.Handler;
import android.os.Message;

import com.calvilin.consumer.utils.CommonUtils;

/**
 * 照片上传返回的数据处理
 */
final class PhotoUploadHandler extends Handler {
    private MeFragment fragment;

    PhotoUploadHandler(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // 照片上传成功
        case 10:// 保存新的头像信息
            // photoUrl is set by PhotoUploadListener before it sends 10, so it already holds the
            // new URL here.
            String photoUri = fragment.photoUrl;
            String key = "photo";
            String url = "/guke-me/information/editPhoto";
            fragment.postParam(key, photoUri,url);
            break;
        // 照片上传失败
        case 11:
            CommonUtils.showToast("头像上传失败");
            break;
        default:
            break;
        }
    }
}
