/*
 * Visitor card data (id, name, phone, email, company) that can be passed wherever an IScanable is
 * expected.
 */
package com.peltevia.android.cis.model;

/**
 * 访客（参观证）
 */
public class CisVisitor implements IScanable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String phone;
	private String email;
	private String company;

	@Override
	public String getType() {
		// Every visitor reports the same fixed type code "0" through IScanable.
		return "0";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
}
