/*
 * Serializable feedback entry holding the submitted text, a reply and two timestamps, reached only
 * through getters and setters. It serves as the element type of SuggestInfo's data list.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class Suggest implements Serializable {

    private static final long serialVersionUID = 9218085416064115420L;
    private String content;
    /**
     * Boxed Long rather than long, so createtime and lasttime stay null until set and must be
     * checked before unboxing.
     */
    private Long createtime;
    private Long lasttime;
    private String reply;

    public String getContent() {
        return content;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public Long getLasttime() {
        return lasttime;
    }

    public String getReply() {
        return reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

}
