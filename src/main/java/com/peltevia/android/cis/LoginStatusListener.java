/*
 * Callbacks a host activity implements; LoginFragment calls loginSuccess after a login.
 */
package com.peltevia.android.cis;

public interface LoginStatusListener {
	
	void loginSuccess();
	void gotoLogin();
	void logoutSuccess();
}
