/*
 * Links one visitor to one exhibitor, by id strings and optionally by full objects, and tracks
 * whether the link still needs uploading. A new record starts with synced at 1, meaning pending,
 * until setSynced(0) marks it done.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class CisFocusRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The ids and the objects are set independently. Nothing keeps visitorId equal to the id
	 * inside visitor, or exhibitorId equal to the one inside exhibitor.
	 */
	private String visitorId;
	private String exhibitorId;
	private CisVisitor visitor;
	private CisExhibitor exhibitor;
	// 0=synced,1=needSync
	private int synced = 1;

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

	public CisExhibitor getExhibitor() {
		return exhibitor;
	}

	public void setExhibitor(CisExhibitor exhibitor) {
		this.exhibitor = exhibitor;
	}

	public int getSynced() {
		return synced;
	}

	public void setSynced(int synced) {
		this.synced = synced;
	}
}
