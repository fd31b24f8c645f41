/*
 * Wraps a response carrying status, total, isDeal and a data field. data is kept as a String, so
 * any parsing of its contents is left to the caller.
 */
package com.calvilin.consumer.ui.dynamic.unit;

public class DynamicListInfo {
    private String data;
    private int isDeal;
    private int status;
    private int total;
    public String getData() {
        return data;
    }
    public int getIsDeal() {
        return isDeal;
    }
    public int getStatus() {
        return status;
    }
    public int getTotal() {
        return total;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTotal(int total) {
        this.total = total;
    }
}
