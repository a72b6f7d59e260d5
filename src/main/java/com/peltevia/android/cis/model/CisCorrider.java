/*
 * A CisShape with an added refId. The constructor passes the type and both endpoints on to
 * CisShape.
 */
package com.peltevia.android.cis.model;

/**
 * 通道（走廊）。refId 为所在展馆的ID，type 见 CisConstants.T_CORRIDER_*
 */
public class CisCorrider extends CisShape {
	private static final long serialVersionUID = 1L;
	private String refId;

	public CisCorrider(String refId, int type, GPoint from, GPoint to) {
		super(type, from, to);
		this.refId = refId;
	}

	public String getRefId() {
		return refId;
	}
}
