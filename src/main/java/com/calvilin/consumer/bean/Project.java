/*
 * One entry in a CardConHistory project list, pairing info text with its Pay lines; the
 * constructor and setPay keep the given list itself, not a copy.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable{
    private String info;
    private List<Pay> pay;

    public Project() {
    }

    public Project(String info, List<Pay> pay) {
        this.info = info;
        this.pay = pay;
    }

    public String getInfo() {
        return info;
    }

    public List<Pay> getPay() {
        return pay;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPay(List<Pay> pay) {
        this.pay = pay;
    }
}
