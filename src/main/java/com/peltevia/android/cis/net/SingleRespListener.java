/*
 * Callback reporting success, a message and a single typed result value.
 */
package com.peltevia.android.cis.net;

public interface SingleRespListener<T> {

	public void onResponse(boolean success, String msg, T wh);
}
