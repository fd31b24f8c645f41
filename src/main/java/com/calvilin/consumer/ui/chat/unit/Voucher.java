/*
 * Reply bean filled through its setters. A reply without data leaves the token null even when
 * status is set.
 */
package com.calvilin.consumer.ui.chat.unit;

/**
 * <p>
 * <span class="title">上传凭证单元</span>
 * <span class="function">上传语音和图片的凭证</span>
 * </p>
 */
public class Voucher {

	/**
	 * data is the upload token handed to the cloud upload SDK. status 0 means it was issued.
	 */
	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
