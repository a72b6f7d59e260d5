/*
 * Holder for a guest's name and post that can be written but has no getters.
 */
package com.peltevia.android.cis.model;

/**
 * 活动嘉宾
 */
public class CisHonouredGuest {
	private String name;
	private String post;// 职务

	public void setName(String name) {
		this.name = name;
	}

	public void setPost(String post) {
		this.post = post;
	}
}
