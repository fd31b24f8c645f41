/*
 * Plain serializable holder of one work's photo text, introduction, time and voice, filled through
 * setters after the no-argument constructor; only position is a public field, written from
 * outside.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

/**
 * A hairdresser's work. photo holds one or more picture urls joined by "::".
 */
public class ZuoPinInfo implements Serializable {
    /**
     * A fixed value stops Java serialization from computing one from the class's shape, so adding
     * a field does not by itself make older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String photo;
    private String introduction;
    private String time;
    private String voice;
    /** Index of the work in the list shown, set by the adapter. */
    public int position;

    public ZuoPinInfo() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
