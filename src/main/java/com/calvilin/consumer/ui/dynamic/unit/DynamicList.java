/*
 * Holds one group of Dynamic entries along with its name, child_name, logo, start, end and time
 * values. All of them are exposed through plain getters and setters that carry no logic of their
 * own.
 */
package com.calvilin.consumer.ui.dynamic.unit;

import java.util.List;

public class DynamicList {
    private String child_name;
    private int end;
    private List<Dynamic> list;
    private String logo;
    private String name;
    private int start;
    /**
     * A boxed Long, so time stays null when it is never set, while start and end fall back to 0.
     * Unboxing a null time would throw.
     */
    private Long time;
    public String getChild_name() {
        return child_name;
    }
    public int getEnd() {
        return end;
    }
    public List<Dynamic> getList() {
        return list;
    }
    public String getLogo() {
        return logo;
    }
    public String getName() {
        return name;
    }
    public int getStart() {
        return start;
    }
    public Long getTime() {
        return time;
    }
    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }
    public void setEnd(int end) {
        this.end = end;
    }
    public void setList(List<Dynamic> list) {
        this.list = list;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setStart(int start) {
        this.start = start;
    }
    public void setTime(Long time) {
        this.time = time;
    }
    

}
