/*
 * Callback reporting a login outcome with its message and the CisUser.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.CisUser;

public interface LoginRespListener{

	public void onResponse(boolean success, String msg, CisUser user);
}
