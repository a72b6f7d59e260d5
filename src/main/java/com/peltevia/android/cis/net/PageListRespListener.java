/*
 * Callback reporting success, a message and one paged result as a PageBean.
 */
package com.peltevia.android.cis.net;

public interface PageListRespListener<T> {

	public void onResponse(boolean success, String msg, PageBean<T> list);
}
