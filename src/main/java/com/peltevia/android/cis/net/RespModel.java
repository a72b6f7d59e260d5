/*
 * Base for server replies, holding a success flag and a message. The typed data wrappers in this
 * package extend it.
 */
package com.peltevia.android.cis.net;

import java.io.Serializable;

/**
 * @功能说明 ：服务端响应的公共部分。success 缺省为 false，出错未设置时即视为失败
 */
public class RespModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success = false;

	/**
	 * Null until set.
	 */
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
