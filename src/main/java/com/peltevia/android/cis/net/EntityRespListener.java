/*
 * Callback reporting a success flag, a message and one result object.
 */
package com.peltevia.android.cis.net;

public interface EntityRespListener<T> {

	public void onResponse(boolean success, String msg, T e);
}
