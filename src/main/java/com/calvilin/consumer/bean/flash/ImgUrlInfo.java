/*
 * Plain bean of a reply with a numeric status, a message and a data string, filled through setters
 * after the no-argument constructor; data stays undecoded text here, so parsing it is a separate
 * step.
 */
package com.calvilin.consumer.bean.flash;

/**
 * Reply of the welcome call: data is the JSON text of an ImgUrl.
 */
public class ImgUrlInfo {
    private int status;
    private String msg;
    private String data;

    public ImgUrlInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
