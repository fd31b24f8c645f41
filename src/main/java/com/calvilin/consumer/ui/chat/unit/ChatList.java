package com.calvilin.consumer.ui.chat.unit;

/**
 * <p>
 * <span class="title">某个聊天反馈信息单元</span>
 * <span class="function">某个聊天反馈信息单元</span>
 * </p>
 */
public class ChatList {

	/**
	 * from is the row key for chat_list, and its first character picks a chat_N table. lmsgctime
	 * and ctime are boxed Long values that may be null. ChatListDao never writes id or
	 * ctime. The int fields default to 0 when they are not set.
	 */
	private String lmsg;
	private String lmsgid;
	private Long lmsgctime;
	private Long ctime;
	private String token;
	private String id;
	private String from;
	private String type;
	private String photo;
	private String content;
	private String name;
	private String remark;
	private int newmsg;
	private int client;
	private int sex;
	private int vip;

	public String getLmsg() {
		return lmsg;
	}

	public void setLmsg(String lmsg) {
		this.lmsg = lmsg;
	}

	public String getLmsgid() {
		return lmsgid;
	}

	public void setLmsgid(String lmsgid) {
		this.lmsgid = lmsgid;
	}

	public Long getLmsgctime() {
		return lmsgctime;
	}

	public void setLmsgctime(Long lmsgctime) {
		this.lmsgctime = lmsgctime;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getNewmsg() {
		return newmsg;
	}

	public void setNewmsg(int newmsg) {
		this.newmsg = newmsg;
	}

	public int getClient() {
		return client;
	}

	public void setClient(int client) {
		this.client = client;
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

}
