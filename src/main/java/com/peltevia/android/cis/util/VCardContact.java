/*
 * Plain holder for one parsed contact. Every field starts null and is set one at a time through
 * its setter, and most fields also have a getter.
 */
package com.peltevia.android.cis.util;

/**
 * VCardUtil 解析出的联系人
 */
public class VCardContact {
	/**
	 * Nothing is checked or reformatted on set, so each getter returns exactly what was stored,
	 * null included.
	 */
	private String name;// 姓名
	private String phone;// 手机
	private String workPhone;// 办公电话
	private String homePhone;// 家庭电话
	private String email;// 邮箱
	private String company;// 公司
	private String website;// 网址
	private String address;// 地址
	private String note;// 备注
	private String id;// x-ID

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
