/*
 * Plain data holder for one chat participant: name, photo, user id and two int fields, sex and
 * vip, which stay 0 until set; every field is private and reached only through its getter and
 * setter.
 */
package com.calvilin.consumer.ui.chat.unit;

/**
 * <p>
 * <span class="title">某个聊天者信息单元</span>
 * <span class="function">某个聊天者信息单元</span>
 * </p>
 */
public class Chatter {

	private String name;
	private String photo;
	private int sex;
	private int vip;
	private String userid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
