/*
 * Selectable appointment item holding a display name, an int type code and a selection flag, which
 * callers flip through setSelected. getYuYueList builds the fixed item list for one of three
 * categories; every item starts unselected, and the list is a fresh ArrayList on each call, so
 * selections never leak between callers.
 */
package com.calvilin.consumer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约项目
 */
public class YuYuePro {

    private String name;// 项目名称

    private int type;// 类型

    /**
     * Per-instance selection state; getYuYueList always creates items with this false.
     */
    private boolean isSelected;

    public YuYuePro() {

    }

    public YuYuePro(String name, int type, boolean isSelected) {
        this.name = name;
        this.type = type;
        this.isSelected = isSelected;
    }

    /**
     * Returns a new list for category 1, 2 or 3, and an empty list for any other id since none of
     * the three independent ifs match. For example, id 3 yields six items with types 300, 301,
     * 302, 303, 305 and 4, in that order.
     */
    public static List<YuYuePro> getYuYueList(int id) {

        List<YuYuePro> carts = new ArrayList<YuYuePro>();

        if (id == 1) {

            carts.add(new YuYuePro("洗吹", 100, false));
            carts.add(new YuYuePro("洗剪吹", 101, false));
            carts.add(new YuYuePro("烫发", 102, false));
            carts.add(new YuYuePro("染发", 103, false));
            carts.add(new YuYuePro("护发", 104, false));
            carts.add(new YuYuePro("接发", 105, false));
            // Type 4 is the one code used by the "套餐" item in all three categories, while every
            // other code falls in that category's hundreds range.
            carts.add(new YuYuePro("套餐", 4, false));
            carts.add(new YuYuePro("其他", 106, false));
        }
        if (id == 2) {

            carts.add(new YuYuePro("基础美容", 200, false));
            carts.add(new YuYuePro("面部护理", 201, false));
            carts.add(new YuYuePro("局部护理", 202, false));
            carts.add(new YuYuePro("养生SPA", 203, false));
            carts.add(new YuYuePro("瘦身纤体", 204, false));
            carts.add(new YuYuePro("仪器护理", 205, false));
            carts.add(new YuYuePro("其他", 206, false));
            carts.add(new YuYuePro("套餐", 4, false));
        }
        if (id == 3) {

            carts.add(new YuYuePro("手部美甲", 300, false));
            carts.add(new YuYuePro("足部美甲", 301, false));
            carts.add(new YuYuePro("手部护理", 302, false));
            carts.add(new YuYuePro("足部护理", 303, false));
            carts.add(new YuYuePro("其他", 305, false));
            carts.add(new YuYuePro("套餐", 4, false));

        }

        // Never null; an unmatched id gives an empty, mutable list.
        return carts;

    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setType(int type) {
        this.type = type;
    }

}
