/*
 * Serializable consumption entry whose data field holds further CardConsume entries, so the type
 * can nest itself; money is parsed from text on the way in.
 */
package com.calvilin.consumer.bean;

import com.calvilin.consumer.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class CardConsume implements Serializable{
    private long date;
    private int points;
    private int type;
    /**
     * A float, so an amount such as 0.1 is held only approximately.
     */
    private float money;
    private String info;
    private int info_type;
    /**
     * data stays null until setData is called.
     */
    private List<CardConsume> data;
    public List<CardConsume> getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public String getInfo() {
        return info;
    }

    public int getInfo_type() {
        return info_type;
    }

    public float getMoney() {
        return money;
    }

    public int getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public void setData(List<CardConsume> data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    /**
     * Anything CommonUtils.isBlankOrNull accepts becomes 0; other text goes to Float.parseFloat,
     * so "12.5" gives 12.5f and a non-numeric value throws NumberFormatException.
     */
    public void setMoney(String money) {
        if (CommonUtils.isBlankOrNull(money))this.money = 0;
        else this.money = Float.parseFloat(money);
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setType(int type) {
        this.type = type;
    }
}
