/*
 * Holds one stylist's record as plain fields, each read and written only through its own getter
 * and setter with no checks or conversion, so any value given is stored as is; strings stay null
 * and ints stay zero until set.
 */
package com.calvilin.consumer.ui.time.faxingshi.unit;

/**
 *  * 美发师
 */
public class Stylist{

	// 美发师ID
	private String dresserid;
	// 美发师昵称
	private String nickname;
	// 美发师照片
	private String photo;
	// 所属部门
	private int department;
	// 擅长
	private String specialty;
	// 是否休息
	private int isrest;
	// 岗位
	private String station;
	// 性别
	private int sex;
	// 个人介绍
	private String description;
	
	
	
	
	public int getDepartment() {
		return department;
	}
	public String getDescription() {
		return description;
	}
	public String getDresserid() {
		return dresserid;
	}
	/**
	 * Returns the raw integer as stored; nothing here maps particular values to a resting state,
	 * so that reading is left to whoever sets it.
	 */
	public int getIsrest() {
		return isrest;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPhoto() {
		return photo;
	}
	public int getSex() {
		return sex;
	}
	public String getSpecialty() {
		return specialty;
	}
	public String getStation() {
		return station;
	}
	public void setDepartment(int department) {
		this.department = department;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDresserid(String dresserid) {
		this.dresserid = dresserid;
	}
	public void setIsrest(int isrest) {
		this.isrest = isrest;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public void setStation(String station) {
		this.station = station;
	}
}
