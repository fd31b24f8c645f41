/*
 * Wraps a list of stylists together with a message, a status code and a page count, as plain
 * fields set and read through accessors; data stays null until setData is called.
 */
package com.calvilin.consumer.ui.time.faxingshi.unit;

import java.util.List;

/**
 *  * 发型师
 */
public class StylistInfo {

	private List<Stylist> data;

	private String msg;

	private int status;
	private int pages;

	public List<Stylist> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getPages() {
		return pages;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<Stylist> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	

}
