/*
 * Holds one crossing of two corridors: a sequence number, where they cross as a GPoint, and the
 * CisCorrider on each axis. Every field can be replaced later through its setter.
 */
package com.peltevia.android.cis.model;

/**
 * 两个通道交点
 */
public class CisCrossPoint {
	private int seq;
	private GPoint point;
	private CisCorrider passX;
	private CisCorrider passY;

	/**
	 * Stores the given references exactly as passed. Nothing here checks for null or that the
	 * point lies on both corridors.
	 */
	public CisCrossPoint(int seq, GPoint point, CisCorrider passX,
			CisCorrider passY) {
		this.seq = seq;
		this.point = point;
		this.passX = passX;
		this.passY = passY;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public GPoint getPoint() {
		return point;
	}

	public void setPoint(GPoint point) {
		this.point = point;
	}

	public CisCorrider getPassX() {
		return passX;
	}

	public void setPassX(CisCorrider passX) {
		this.passX = passX;
	}

	public CisCorrider getPassY() {
		return passY;
	}

	public void setPassY(CisCorrider passY) {
		this.passY = passY;
	}
}
