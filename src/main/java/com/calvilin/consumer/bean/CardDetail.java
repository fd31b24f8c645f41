/*
 * Serializable detail record for one card with getters and setters only; nothing is validated, so
 * null strings or an end_date before start_date are stored as given.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class CardDetail implements Serializable{

    /**
     * card_type reads 0 until setCard_type is called.
     */
    private int card_type;
    private String cardnum;
    /**
     * num and cardnum are separate fields; setting one leaves the other unchanged.
     */
    private String num;
    private String project;
    /**
     * start_date and end_date are raw longs; this class applies no unit or time zone, so the
     * getters return exactly what was set.
     */
    private long start_date;
    private long end_date;
    private String taocan;
    private String instructions;
    /**
     * shopid is text, matching the shopid fields in Card and CardInfo.
     */
    private String shopid;
    /**
     * isConsume and ispwd are ints rather than booleans, so any int value is kept, not just 0 or
     * 1.
     */
    private int isConsume;
    private int ispwd;

    public int getCard_type() {
        return card_type;
    }

    public String getCardnum() {
        return cardnum;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getIsConsume() {
        return isConsume;
    }

    public int getIspwd() {
        return ispwd;
    }

    public String getNum() {
        return num;
    }

    public String getProject() {
        return project;
    }

    public String getShopid() {
        return shopid;
    }

    public long getStart_date() {
        return start_date;
    }

    public String getTaocan() {
        return taocan;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIsConsume(int isConsume) {
        this.isConsume = isConsume;
    }

    public void setIspwd(int ispwd) {
        this.ispwd = ispwd;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setTaocan(String taocan) {
        this.taocan = taocan;
    }
}
