/*
 * One payment line pairing a type string with a float amount; the no-argument constructor leaves
 * type null and money 0.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class Pay implements Serializable{
    private String type;
    private float money;

    public Pay(){}
    public Pay(String type, float money) {
        this.type = type;
        this.money = money;
    }

    public float getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }
}
