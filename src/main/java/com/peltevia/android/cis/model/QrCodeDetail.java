/*
 * Contact data read from a QR code: contact, business, phone and email. There are no setters or
 * constructor arguments, so values can only arrive through serialization or reflection.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * 二维码中的名片信息
 */
public class QrCodeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contact;
	private String business;
	private String phone;
	private String email;

	public String getContact() {
		return contact;
	}

	public String getBusiness() {
		return business;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
