/*
 * Pairs colorString with an int color. The constructor leaves oringalString null.
 */
package com.peltevia.android.cis.model;

public class SpanModel {
	public String oringalString;
	public String colorString;
	public int color;
	
	public SpanModel(String colorString, int color) {
		this.colorString = colorString;
		this.color = color;
	}

}
