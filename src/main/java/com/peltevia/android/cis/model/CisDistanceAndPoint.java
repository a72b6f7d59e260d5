/*
 * Pairs a point with a distance in two public fields that nothing checks.
 */
package com.peltevia.android.cis.model;

/**
 * 距离与对应的点
 */
public class CisDistanceAndPoint {

	public GPoint point;
	public double distance;

}
