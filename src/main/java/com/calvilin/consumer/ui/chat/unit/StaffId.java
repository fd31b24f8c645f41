/*
 * Two-int reply bean filled through its setters. A missing field leaves its int at 0, so an absent
 * status also reads as 0.
 */
package com.calvilin.consumer.ui.chat.unit;

/**
 * <p>
 * <span class="title">发型师编号单元</span>
 * <span class="function">聊天对象对应的发型师编号</span>
 * </p>
 */
public class StaffId {

	/**
	 * data is the hairdresser id of the chat partner. status 0 means it was found.
	 */
	private int status;
	private int data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

}
