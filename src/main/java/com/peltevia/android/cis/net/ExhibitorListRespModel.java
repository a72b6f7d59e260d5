/*
 * Response model pairing the success and message state inherited from RespModel with one page of
 * CisExhibitor records. The page stays null until a caller sets it through setExhibitorList.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.CisExhibitor;

import java.io.Serializable;

/**
 * @功能说明 ：响应对象
 */
public class ExhibitorListRespModel extends RespModel implements Serializable{

	private static final long serialVersionUID = -4160616554077127376L;
	
	private PageBean<CisExhibitor> exhibitorList;

	/**
	 * @return the exhibitorList
	 */
	public PageBean<CisExhibitor> getExhibitorList() {
		return exhibitorList;
	}

	/**
	 * @param exhibitorList the exhibitorList to set
	 */
	public void setExhibitorList(PageBean<CisExhibitor> exhibitorList) {
		this.exhibitorList = exhibitorList;
	}
}
