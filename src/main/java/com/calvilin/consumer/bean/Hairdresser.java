/*
 * Serializable profile of one hairdresser together with shop details and a list of ZuoPinInfo
 * items. Its plain getters and setters store every value as given, with no checks or conversion.
 */
package com.calvilin.consumer.bean;

import java.io.Serializable;
import java.util.List;

public class Hairdresser implements Serializable{
    /**
     * Every String field starts null until its setter runs.
     */
    private String shop_logo;/**"shop_logo": "店铺logo"*/
    private String shopid;/**shopid:"店铺ID"*/
    private String shop_name;/**"shop_name": "店铺名字"*/
    /**
     * mtel is a String, so leading zeros or a leading plus sign in a number survive.
     */
    private String mtel;/**"mtel": "手机号码",*/

    /**
     * dresserid and faxingshiId are two separate fields; nothing here keeps them equal, so a
     * reader gets whichever one was set and null for the other.
     */
    private String dresserid;/**"dresserid": "理发师id",*/
    private String nickname;/**"nickname": "理发师昵称",*/
    private String photo;/**"photo": "理发师头像",*/
    /**
     * sex is an int whose codes are not defined in this class.
     */
    private int sex;/**"sex": "性别",*/
    /**
     * worktime is a bare int with no unit attached here.
     */
    private int worktime;/**"worktime": 工作时长*/
    private String specialty;/**"specialty": "特长描述",*/
    private String faxingshiId;/**"faxingshiId": "理发师id"*/

    /**
     * sign and station are free text with no format enforced.
     */
    private String sign;
    private String station;//（工位）

    /**
     * department and isrest read 0 until set, and any int value is accepted.
     */
    private int department;
    private int isrest;// 是否休息

    /**
     * Null until setList; the setter keeps the caller's list itself, not a copy.
     */
    private List<ZuoPinInfo> list;

    public int getDepartment() {
        return department;
    }

    public String getDresserid() {
        return dresserid;
    }

    public String getFaxingshiId() {
        return faxingshiId;
    }

    public int getIsrest() {
        return isrest;
    }

    public List<ZuoPinInfo> getList() {
        return list;
    }

    public String getMtel() {
        return mtel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShopid() {
        return shopid;
    }

    public String getSign() {
        return sign;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getStation() {
        return station;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public void setDresserid(String dresserid) {
        this.dresserid = dresserid;
    }

    public void setFaxingshiId(String faxingshiId) {
        this.faxingshiId = faxingshiId;
    }

    public void setIsrest(int isrest) {
        this.isrest = isrest;
    }

    public void setList(List<ZuoPinInfo> list) {
        this.list = list;
    }

    public void setMtel(String mtel) {
        this.mtel = mtel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }
}
