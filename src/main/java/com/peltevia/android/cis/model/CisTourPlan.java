/*
 * Records a planned visit to an exhibitor at tourTime, by id and optionally the full CisExhibitor,
 * along with a sync flag.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class CisTourPlan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String exhibitorId;
	private String tourTime;
	private CisExhibitor exhibitor;
	/**
	 * Defaults to 0, which the flag comments in CisFocusRecord and CisRecommendItem call synced,
	 * so a new plan is not pending unless it is set to 1.
	 */
	private int synced;

	public String getExhibitorId() {
		return exhibitorId;
	}

	public void setExhibitorId(String exhibitorId) {
		this.exhibitorId = exhibitorId;
	}

	public String getTourTime() {
		return tourTime;
	}

	public void setTourTime(String tourTime) {
		this.tourTime = tourTime;
	}

	public CisExhibitor getExhibitor() {
		return exhibitor;
	}

	public void setExhibitor(CisExhibitor exhibitor) {
		this.exhibitor = exhibitor;
	}

	public int getSynced() {
		return synced;
	}

	public void setSynced(int synced) {
		this.synced = synced;
	}
}
