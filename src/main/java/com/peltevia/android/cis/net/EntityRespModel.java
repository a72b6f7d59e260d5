/*
 * A RespModel plus one typed data payload, the same shape as SingleRespModel.
 */
package com.peltevia.android.cis.net;

/**
 * @功能说明 ：携带单个数据对象的响应
 */
public class EntityRespModel<T> extends RespModel {

	private static final long serialVersionUID = 1L;

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
