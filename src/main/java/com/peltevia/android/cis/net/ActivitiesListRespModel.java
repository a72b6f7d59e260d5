/*
 * Response model for the activity query. It carries the success and message state inherited from
 * RespModel plus one page of CisActivities, and is sent whole as the handler message object.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.CisActivities;

import java.io.Serializable;

/**
 * @功能说明 ：响应对象
 */
public class ActivitiesListRespModel extends RespModel implements Serializable{

	private static final long serialVersionUID = -4160616554077127376L;
	
	/**
	 * Set by the activity loader only when the reply succeeded and contained an activityList;
	 * otherwise it stays null.
	 */
	private PageBean<CisActivities> exhibitorList;

	/**
	 * @return the exhibitorList
	 */
	public PageBean<CisActivities> getActivitiesList() {
		return exhibitorList;
	}

	/**
	 * @param exhibitorList the exhibitorList to set
	 */
	public void setActivitiesList(PageBean<CisActivities> exhibitorList) {
		this.exhibitorList = exhibitorList;
	}
}
