/*
 * Callback for a sync run, reporting progress as synced and total counts and then a final
 * onFinish.
 */
package com.peltevia.android.cis.net;

public interface ExhibitorSyncListener {

	public void onResponse(boolean success, String msg, int syncCount,int totalCount);
	
	public void onFinish();
}
