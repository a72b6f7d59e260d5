/*
 * Base shape for map elements: an int type and a segment from one GPoint to another, all mutable.
 * CisMapAisle and CisZwh extend it with their own identifying fields.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class CisShape implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private GPoint from;
	private GPoint to;

	/**
	 * Leaves type at 0 and both points null. The no-argument constructors of CisMapAisle and
	 * CisZwh end up here.
	 */
	public CisShape() {
	}
	public CisShape(int type, GPoint from, GPoint to) {
		this.type = type;
		this.from = from;
		this.to = to;
	}

	public GPoint getFrom() {
		return from;
	}

	public void setFrom(GPoint from) {
		this.from = from;
	}

	public GPoint getTo() {
		return to;
	}

	public void setTo(GPoint to) {
		this.to = to;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
