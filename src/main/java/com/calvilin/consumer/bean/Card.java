/*
 * Serializable holder for one shop's card group: shop and child details, a points value and the
 * CardInfo entries in card, with plain accessors and no checks.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable{
    private String child_name;/**child_name : 宝贝名字*/
    private int tp;
    private String logo;/**logo : 店铺logo*/
    private String shopid;/**shopid : 店铺ID*/
    private String shop_name;/**shop_name : 店铺名字*/

    /**
     * points is text, unlike the int points in CardConsume, and is stored exactly as given.
     */
    private String points;

    /**
     * setCard keeps the caller's list itself, so later changes to that list show through getCard.
     */
    private List<CardInfo> card;

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setCard(List<CardInfo> card) {
        this.card = card;
    }

    public String getChild_name() {
        return child_name;
    }

    public int getTp() {
        return tp;
    }

    public String getLogo() {
        return logo;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPoints() {
        return points;
    }

    public List<CardInfo> getCard() {
        return card;
    }
}
