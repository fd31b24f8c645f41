/*
 * Plain data holder for one chat: a status code, the Chatter it comes from and its list of Chat
 * entries, each read and written through its getter and setter.
 */
package com.calvilin.consumer.ui.chat.unit;

import java.util.List;

/**
 * <p>
 * <span class="title">某个聊天信息单元</span>
 * <span class="function">某个聊天信息单元</span>
 * </p>
 */
public class ChatInfo {

	private int status;
	private Chatter from;
	private List<Chat> data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Chatter getFrom() {
		return from;
	}

	public void setFrom(Chatter from) {
		this.from = from;
	}

	public List<Chat> getData() {
		return data;
	}

	public void setData(List<Chat> data) {
		this.data = data;
	}

}
