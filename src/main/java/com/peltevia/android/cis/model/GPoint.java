/*
 * Serializable float x/y map coordinate whose fields are public and can be changed after
 * construction.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * 地图上的坐标点
 */
public class GPoint implements Serializable {
	private static final long serialVersionUID = 1L;
	public float x;
	public float y;

	public GPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
