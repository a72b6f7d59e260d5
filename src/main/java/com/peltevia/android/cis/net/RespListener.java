/*
 * Callback reporting only a success flag and a message, with no payload.
 */
package com.peltevia.android.cis.net;

public interface RespListener{

	public void onResponse(boolean success, String msg);
}
