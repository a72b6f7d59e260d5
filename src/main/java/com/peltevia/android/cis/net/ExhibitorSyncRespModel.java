package com.peltevia.android.cis.net;

import java.io.Serializable;

/**
 * @功能说明 ：响应对象
 */
public class ExhibitorSyncRespModel extends RespModel implements Serializable{

	private static final long serialVersionUID = -4160616554077127376L;
	
	private int syncCount;
	
	private int totalCount;

	/**
	 * @return the syncCount
	 */
	public int getSyncCount() {
		return syncCount;
	}

	/**
	 * @param syncCount the syncCount to set
	 */
	public void setSyncCount(int syncCount) {
		this.syncCount = syncCount;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	
}
