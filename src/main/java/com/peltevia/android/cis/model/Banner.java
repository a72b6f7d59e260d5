/*
 * Serializable holder for one banner's five string properties: image, link, title, unit_id and
 * url. Each property has a plain getter and setter with no checks, so any field not set stays
 * null.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

//banner的实体类
public class Banner implements Serializable{

	/**
	 * The fixed serialVersionUID keeps already serialized banners readable after changes that keep
	 * the fields compatible.
	 */
	private static final long serialVersionUID = 7613339237290363365L;
	private String image;
	private String link;
	private String title;
	private String unit_id;
	private String url;
	
	public String getImage() {
		return image;
	}
	public String getLink() {
		return link;
	}
	public String getTitle() {
		return title;
	}
	public String getUnit_id() {
		return unit_id;
	}
	public String getUrl() {
		return url;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
