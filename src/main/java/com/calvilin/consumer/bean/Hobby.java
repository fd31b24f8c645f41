/*
 * Holds one hobby name, fixed at construction, with a ticked flag that starts false and is the
 * only field that changes afterward.
 */
package com.calvilin.consumer.bean;

/**
 * A hobby name and whether it is ticked in the picker.
 */
public class Hobby {
    private String name;
    private boolean check;

    public Hobby(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
