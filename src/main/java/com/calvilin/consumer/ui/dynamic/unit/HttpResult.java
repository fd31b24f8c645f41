/*
 * Bean for replies that carry only a status code and a message text, filled through setters. A
 * missing status reads as 0.
 */
package com.calvilin.consumer.ui.dynamic.unit;

/**
 * Plain {status, msg} reply.
 */
public class HttpResult {
    private String msg;
    private int status;
    public String getMsg() {
        return msg;
    }
    public int getStatus() {
        return status;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
