/*
 * Serializable image entry pairing a picture value with an id and a jump target, all private and
 * reachable through getters and setters; every field stays null until set.
 */
package com.calvilin.consumer.bean.flash;

import java.io.Serializable;

/**
 * 图片
 */
public class ImgUrl implements Serializable {

    private static final long serialVersionUID = -4043017776677727544L;
    private String adpicture;// 图片
    private String id;// id
    private String target; // 控制页面跳转的URL

    public String getAdpicture() {
        return adpicture;
    }

    public String getId() {
        return id;
    }

    public void setAdpicture(String adpicture) {
        this.adpicture = adpicture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
