/*
 * A RespModel whose data is a PageBean, so list replies carry their paging totals with them.
 */
package com.peltevia.android.cis.net;

/**
 * @功能说明 ：携带分页列表的响应
 */
public class PageListRespModel<T> extends RespModel {

	private static final long serialVersionUID = 1L;

	private PageBean<T> data;

	public PageBean<T> getData() {
		return data;
	}

	public void setData(PageBean<T> data) {
		this.data = data;
	}
}
