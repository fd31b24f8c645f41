/*
 * Public-field record in which every field, date included, is a String.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;

public class Remind implements Serializable{
    private static final long serialVersionUID = 3117942835794635991L;
    public String name;
    public String id;
    public String photo;
    public String date;
    public String info;
}
