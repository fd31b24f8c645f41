/*
 * Serializable time slot with a type tag and start and end times in seconds, which can also hold a
 * nested list of slots. Its derived getters pass the seconds to CommonUtils helpers, or multiply
 * them by 1000 for a Date. They read the end one second later, turning an hour of 0 or "00:00"
 * into 24 or "24:00".
 */
package com.calvilin.consumer.bean;

import com.calvilin.consumer.utils.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Journey implements Serializable{

    private String xtype;/**xtype : 功能类型*/
    private long starttime;/**starttime : 开始时间（秒）*/
    private long endtime;/**endtime : 结束时间（秒）*/
    private String id;
    private int isrest;
    private List<Journey> list;

    public Journey(){}
    /**
     * Leaves id and list null and isrest 0.
     */
    public Journey(String xtype, long starttime, long endtime) {
        this.xtype = xtype;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public long getDateTime() {
        return CommonUtils.getDayStartMillis(starttime);
    }

    /**
     * Multiplies seconds by 1000 for Date and formats "dd" in the default time zone, giving a day
     * from 1 to 31; a start on the 5th formats as "05" and parses to 5.
     */
    public int getDay() {
        long time = starttime * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(new Date(time)));
    }
    public int getEndHour() {
        // If endtime+1 falls at hour 0, as for an end stored at 23:59:59, 24 is returned instead.
        int h = CommonUtils.getHour(endtime+1);
        return h==0?24:h;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public int getIsrest() {
        return isrest;
    }

    public List<Journey> getList() {
        return list;
    }

    public String getEHour() {
        String hourMinute = CommonUtils.formatHourMinute(endtime+1);
        return hourMinute.equals("00:00") ? "24:00" : hourMinute;
    }

    public String getSHour() {
        return CommonUtils.formatHourMinute(starttime);
    }

    public int getStarHour() {
        return CommonUtils.getHour(starttime);
    }

    public long getStarttime() {
        return starttime;
    }

    /**
     *获取时间长度（小时）
     */
    public int getSumH() {
        // Whole hours only: with start hour 9 and end hour 24 the result is 15, and any minutes
        // are dropped.
        int s = getEndHour() - getStarHour();
        return s;
    }

    public String getXtype() {
        return xtype;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsrest(int isrest) {
        this.isrest = isrest;
    }

    public void setList(List<Journey> list) {
        this.list = list;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }
}
