/*
 * Serializable record that pairs a visitor id with an exhibitor id. It can also carry the full
 * CisVisitor, and it has an int synced flag.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * 交换名片记录：参展商收下的访客名片
 */
public class CisAddCardRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private String visitorId;
	private String exhibitorId;
	/**
	 * Separate from visitorId and null unless setVisitor is called.
	 */
	private CisVisitor visitor;
	/**
	 * An int rather than a boolean; it is 0 until set.
	 */
	private int synced;

	public String getVisitorId() {
		return visitorId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	public String getExhibitorId() {
		return exhibitorId;
	}

	public void setExhibitorId(String exhibitorId) {
		this.exhibitorId = exhibitorId;
	}

	public CisVisitor getVisitor() {
		return visitor;
	}

	public void setVisitor(CisVisitor visitor) {
		this.visitor = visitor;
	}

	public int getSynced() {
		return synced;
	}

	public void setSynced(int synced) {
		this.synced = synced;
	}
}
