/*
 * Serializable container for one response of feedback entries: a list of Suggest records plus
 * count, pages, status and msg, all private behind getters and setters. The ints default to 0 and
 * the list and message to null until a setter or deserializer fills them.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈
 */
public class SuggestInfo  implements Serializable{

    private static final long serialVersionUID = -6022520543674705593L;
    private int count;
    /**
     * Stays null until setData is called, so callers iterating it need a null check.
     */
    private List<Suggest> data;
    private String msg;
    private int pages;
    private int status;


    public int getCount() {
        return count;
    }

    public List<Suggest> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getPages() {
        return pages;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<Suggest> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
