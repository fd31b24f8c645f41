/*
 * Describes one shop: its shopid, name, another_name, address and logo, plus the integer attention
 * and youhui values. ShopChoiceActivity receives a list of these from ShopInfo and places them two
 * at a time into ShopPair items for its list.
 */
package com.calvilin.consumer.ui.dynamic.unit;

public class Shop {
    private String address;
    private String another_name;
    private int attention;
    private String logo;
    private String name;
    /**
     * shopid is text, not a number, so comparisons must use equals. The two int fields default to
     * 0 when they are never set.
     */
    private String shopid;
    private int youhui;
    public String getAddress() {
        return address;
    }
    public String getAnother_name() {
        return another_name;
    }
    public int getAttention() {
        return attention;
    }
    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public String getShopid() {
        return shopid;
    }
    public int getYouhui() {
        return youhui;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAnother_name(String another_name) {
        this.another_name = another_name;
    }
    public void setAttention(int attention) {
        this.attention = attention;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }
    
}
