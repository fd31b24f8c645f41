/*
 * Five-string bean for one dynamics entry. Every field starts null and stays null unless its
 * setter is called, so a missing key in the reply leaves null.
 */
package com.calvilin.consumer.ui.dynamic.unit;

/**
 * One entry of a shop's dynamics issue, filled by fastjson through these setters.
 */
public class Dynamic {
    private String id;
    private String title;
    private String picture;
    private String introduce;
    private String url;
    /**
     * Getters and setters sit in two separate groups. Each pair must keep matching names for a key
     * to map onto its field.
     */
    public String getId() {
        return id;
    }
    public String getIntroduce() {
        return introduce;
    }
    public String getPicture() {
        return picture;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
