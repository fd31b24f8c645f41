/*
 * Serializable entry found in Card's card list, with plain accessors and a constructor that fixes
 * only card_type.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class CardInfo implements Serializable{
   private int card_type;
    /**
     * This shopid is independent of the enclosing Card's shopid; nothing keeps the two equal.
     */
    private String shopid;/**shopid : 店铺ID*/
    private String card_name;/**card_name : 卡类型名字*/
    private String cardnum;/**cardnum : 卡号*/
    /**
     * totle is a float, so amounts are held only approximately.
     */
    private float totle;/**totle : 总金额*/
    /**
     * An int, so any value is kept, not only 0 or 1.
     */
    private int new_consume;/**new_consume : 是否有新的消费记录*/
    private int tp;

    public CardInfo(){}
    /**
     * Sets card_type alone; strings stay null and the other numbers stay 0.
     */
    public CardInfo(int card_type){
        this.card_type = card_type;
    }
    public int getCard_type() {
        return card_type;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCardnum() {
        return cardnum;
    }

    public int getNew_consume() {
        return new_consume;
    }

    public String getShopid() {
        return shopid;
    }

    public float getTotle() {
        return totle;
    }

    public int getTp() {
        return tp;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setNew_consume(int new_consume) {
        this.new_consume = new_consume;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setTotle(float totle) {
        this.totle = totle;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }
}
