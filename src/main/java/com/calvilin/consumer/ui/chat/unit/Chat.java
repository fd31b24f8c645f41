/*
 * Mutable bean with a getter and setter per field. When inserting, ChatMessageDao reads every
 * getter except getId, getIsSend, getState and getIsRead, and it writes issend itself.
 */
package com.calvilin.consumer.ui.chat.unit;

/**
 * <p>
 * <span class="title">聊天消息单元</span>
 * <span class="function">一条聊天消息</span>
 * </p>
 */
public class Chat {

	/**
	 * One message, as stored in the chat_N tables and as sent by the server. ctime is in seconds,
	 * isSend is 1 for own messages, state is 0 sent, 1 sending or 2 failed, and isRead is kept in
	 * memory only.
	 */
	private int id;
	/**
	 * A Long, not a long, so it can be null, and ContentValues then stores SQL NULL.
	 */
	private Long ctime;
	private String msg;
	private String token;
	/**
	 * Must be non-empty and start with a digit 1 to 9 for ChatMessageDao to place the message in a
	 * chat_N table.
	 */
	private String from;
	private String type;
	private String photo;
	private String content;
	/**
	 * The inserts never read this field and write 1 or 0 themselves.
	 */
	private int isSend;
	private String remark;
	private String name;
	private int client;
	/**
	 * Not written by either insert path.
	 */
	private int state;
	private int sex;
	private int vip;
	private int isRead;

	/**
	 * Neither insertChat nor insertChats sets id from the new row.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsSend() {
		return isSend;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getClient() {
		return client;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

}
