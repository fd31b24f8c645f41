/*
 * Serializable record of one consumption in history. Its project list holds Project entries, which
 * in turn hold Pay lines, and its fields are filled through the five-argument constructor or
 * through setters.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

public class CardConHistory implements Serializable{
    private long date;
    private String number;
    private String shop_name;
    private String child_name;
    /**
     * The list is kept by reference, so edits to the caller's list show through getProject.
     */
    private List<Project> project;
    /**
     * all_money is text and is stored as given, with no parsing.
     */
    private String all_money;
    private String kaichongka;

    /**
     * Every field starts at its default: date 0, everything else null.
     */
    public CardConHistory() {
    }

    /**
     * Leaves all_money and kaichongka null; only their setters fill them.
     */
    public CardConHistory(long date, String number, String shop_name, String child_name, List<Project> project) {
        this.date = date;
        this.number = number;
        this.shop_name = shop_name;
        this.child_name = child_name;
        this.project = project;
    }

    public String getAll_money() {
        return all_money;
    }

    public String getChild_name() {
        return child_name;
    }

    public long getDate() {
        return date;
    }

    public String getKaichongka() {
        return kaichongka;
    }

    public String getNumber() {
        return number;
    }

    public List<Project> getProject() {
        return project;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setKaichongka(String kaichongka) {
        this.kaichongka = kaichongka;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProject(List<Project> project) {
        this.project = project;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
