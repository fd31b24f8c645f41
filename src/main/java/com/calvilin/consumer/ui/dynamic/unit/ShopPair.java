/*
 * Plain holder of two Shop references that are read and written only through their getters and
 * setters, with no checks or copies on assignment.
 */
package com.calvilin.consumer.ui.dynamic.unit;

/**
 * One column of the shop choice list: two shops, the second may be null.
 */
public class ShopPair {
    private Shop shop1;
    private Shop shop2;
    public Shop getShop1() {
        return shop1;
    }
    public Shop getShop2() {
        return shop2;
    }
    public void setShop1(Shop shop1) {
        this.shop1 = shop1;
    }
    public void setShop2(Shop shop2) {
        this.shop2 = shop2;
    }
}
