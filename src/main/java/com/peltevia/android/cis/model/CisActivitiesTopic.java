/*
 * One activity topic: a title and its guest list, both set through setters and with no getters.
 */
package com.peltevia.android.cis.model;

import java.util.List;

/**
 * 活动议题
 */
public class CisActivitiesTopic {
	private String title;
	private List<CisHonouredGuest> honouredGuestList;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHonouredGuestList(List<CisHonouredGuest> honouredGuestList) {
		this.honouredGuestList = honouredGuestList;
	}
}
