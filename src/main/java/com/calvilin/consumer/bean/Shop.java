/*
 * Serializable shop record with public fields and no accessors. Its toString prints hot under the
 * label "redu" and includes only photo, name, address, opening_time, specialty, feature and
 * picture, so other fields such as shopid and mtel never appear in logs.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable{
    private static final long serialVersionUID = -1068563076909839009L;

    public String photo;
    public String logo;
    public String name;
    public String child_name;
    public String address;
    public String opening_time;
    public float hot;
    public String mtel;
    public String specialty;
    public String shopid;
    public String feature;//特色
    public int youhui;
    public List<String> picture;


    @Override
    public String toString() {
        return "Shop [photo=" + photo + ", name=" + name + ", redu=" + hot + ", address=" + address + ", opening_time=" + opening_time + ", specialty=" + specialty + ", feature=" + feature + ", picture=" + picture + "]";
    }
}
