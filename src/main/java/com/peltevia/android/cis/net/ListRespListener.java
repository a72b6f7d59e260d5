/*
 * Callback delivering a success flag, a message and a plain result list.
 */
package com.peltevia.android.cis.net;

import java.util.List;

public interface ListRespListener<T> {

	public void onResponse(boolean success, String msg, List<T> list);
}
