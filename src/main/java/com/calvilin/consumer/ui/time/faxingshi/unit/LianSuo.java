/*
 * Data holder for one chain store, with six string fields that are read and written through
 * getters and setters named after them. All fields start null and nothing checks them, so callers
 * must handle missing values.
 */
package com.calvilin.consumer.ui.time.faxingshi.unit;

/**
 *  * 连锁门店
 */
public class LianSuo {

	// 门店ID
	private String shopid;
	// 门店名称
	private String name;
	// 分店名称
	private String child_name;
	// 省
	private String province;
	// 市
	private String city;
	// 门店logo
	private String logo;

	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The accessor keeps the underscore from child_name.
	 */
	public String getChild_name() {
		return child_name;
	}
	public void setChild_name(String child_name) {
		this.child_name = child_name;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
