/*
 * Callback delivering a success flag, a message and one page of exhibitors.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.CisExhibitor;

public interface ExhibitorListRespListener {

	public void onResponse(boolean success, String msg, PageBean<CisExhibitor> exhibitorList);
}
