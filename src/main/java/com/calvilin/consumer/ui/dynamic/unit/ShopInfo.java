/*
 * Reply bean of the shop list request, filled through setters. The page count follows from total:
 * 45 shops at a page size of 20 need 3 pages. A missing data key leaves the list null, not empty.
 */
package com.calvilin.consumer.ui.dynamic.unit;

import java.util.List;

/**
 * Reply of the shop list request. total counts shops, not pages.
 */
public class ShopInfo {
    private List<Shop> data;
    private int status;
    private int total;
    public List<Shop> getData() {
        return data;
    }
    public int getStatus() {
        return status;
    }
    public int getTotal() {
        return total;
    }
    public void setData(List<Shop> data) {
        this.data = data;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTotal(int total) {
        this.total = total;
    }
}
