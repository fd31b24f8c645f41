/*
 * Plain data holder for a chat list result: a status code, the list of ChatList entries and a
 * server time kept as a boxed Long, so it is null until set.
 */
package com.calvilin.consumer.ui.chat.unit;

import java.util.List;

/**
 * <p>
 * <span class="title">聊天反馈信息单元</span>
 * <span class="function">聊天反馈信息单元</span>
 * </p>
 */
public class ChatListInfo {

	private int status;
	private List<ChatList> data;
	private Long servertime;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<ChatList> getData() {
		return data;
	}

	public void setData(List<ChatList> data) {
		this.data = data;
	}

	public Long getServertime() {
		return servertime;
	}

	public void setServertime(Long servertime) {
		this.servertime = servertime;
	}

}
