/*
 * Plain holder for login account fields with getters and setters. zt has a setter only and cannot
 * be read back.
 */
package com.peltevia.android.cis.model;

/**
 * 登录账号信息。orgtype：3=参展商，4=访客
 */
public class CisAccount {
	private String account;
	private String email;
	private String orgid;
	/**
	 * IApplication.isVisitor compares this value with CisConstants.ACCOUNT_TYPE_VISITOR to tell
	 * account kinds apart.
	 */
	private String orgtype;
	private String phone;
	private String userid;
	private String zt;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}
}
