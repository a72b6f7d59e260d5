package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.CisUser;

import java.io.Serializable;

/**
 * @功能说明 ：响应对象
 */
public class LoginRespModel extends RespModel implements Serializable{

	private static final long serialVersionUID = -4160616554077127376L;
	
	private CisUser user;

	/**
	 * @return the user
	 */
	public CisUser getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(CisUser user) {
		this.user = user;
	}
}
