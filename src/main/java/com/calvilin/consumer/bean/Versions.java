package com.calvilin.consumer.bean;

import java.io.Serializable;

public class Versions implements Serializable {
    /**
     * Fields are public and also have getters and setters. Both ways read and write the same
     * fields.
     */
    private static final long serialVersionUID = 5082917002475883977L;
    /**
     * @return the clienttype
     */
    public String getClienttype() {
        return clienttype;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the versionTime
     */
    public String getVersionTime() {
        return versionTime;
    }

    /**
     * @return the versiontype
     */
    public String getVersiontype() {
        return versiontype;
    }

    /**
     * @return the verurl
     */
    public String getVerurl() {
        return verurl;
    }

    /**
     * Every field here is a String, including status and number. Nothing in this class parses or
     * checks them.
     */
    public String id;
    /* 更新时间 */
    public String versionTime;

    /**
     * @param clienttype the clienttype to set
     */
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param versionTime the versionTime to set
     */
    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    /**
     * @param versiontype the versiontype to set
     */
    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    /**
     * @param verurl the verurl to set
     */
    public void setVerurl(String verurl) {
        this.verurl = verurl;
    }

    public String name;
    /* 更新版本号 */
    public String number;
    /* 是否更新 */
    public String status;
    /* 客户端类型 */
    public String clienttype;
    /**
     * Kept as a raw string. Any meaning of its values is decided by whoever reads it.
     */
    public String versiontype;
    /* 更新链接 */
    public String verurl;
    /* 更新的内容 */
    public String remark;

    @Override
    public String toString() {
        // Prints every field, so the update URL and remark text appear wherever this string is
        // logged.
        return "Versions [id=" + id + ", versionTime=" + versionTime + ", name=" + name + ", number=" + number
                + ", status=" + status + ", clienttype=" + clienttype + ", versiontype=" + versiontype + ", verurl="
                + verurl + ", remark=" + remark + "]";
    }

}
