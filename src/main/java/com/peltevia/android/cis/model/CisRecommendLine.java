/*
 * Serializable recommended route with an id, a name, update and creation time strings, and an int
 * synced flag.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * 推荐参观线路
 */
public class CisRecommendLine implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String utime;
	private String ctime;
	private int synced;

	/**
	 * Leaves every field null or 0, for callers that fill the route through setters.
	 */
	public CisRecommendLine() {
	}

	/**
	 * Sets only the id and name; utime and ctime stay null and synced stays 0.
	 */
	public CisRecommendLine(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public int getSynced() {
		return synced;
	}

	public void setSynced(int synced) {
		this.synced = synced;
	}
}
