/*
 * Login form that prefills the account, password and remember checkbox from values stored on
 * IApplication, and runs LoginTask when the input is valid. validateAndSubmit captures account,
 * password and rememberPassword into fields that onResponse reads back. What gets stored is
 * therefore what was submitted, not any later edit. On success, onResponse saves or clears the
 * credentials, sets IApplication.instance.mUser and calls the host's loginSuccess. On failure it
 * shows the task's message.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.net.LoginRespListener;
import com.peltevia.android.cis.net.tasks.LoginTask;
import com.peltevia.android.cis.ui.EditTextWithDelete;
import com.peltevia.android.cis.util.Util;

public class LoginFragment extends Fragment implements View.OnClickListener, LoginRespListener {
	
	/**
	 * 登录，账号和密码
	 */
	private EditTextWithDelete mTxtName;
	private EditTextWithDelete mTxtPassword;
	private CheckBox mChkRememberPassword;
	
	private LoginStatusListener mLoginSuccessListener;
	
	private boolean rememberPassword;
	private String account;
	private String password;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().findViewById(R.id.loginBtnLogin).setOnClickListener(this);
		getActivity().findViewById(R.id.loginBtnRegister).setOnClickListener(this);
		
		mTxtName = (EditTextWithDelete)getActivity().findViewById(R.id.loginTxtName);
		mTxtPassword = (EditTextWithDelete)getActivity().findViewById(R.id.loginTxtPassword);
		mChkRememberPassword = (CheckBox)getActivity().findViewById(R.id.loginChkRememberPassword);
		
		rememberPassword = IApplication.instance.isRememberPassword();
		account = IApplication.instance.getRememberedAccount();
		password = IApplication.instance.getRememberedPassword();
		
		// A null stored value leaves its field as laid out; an empty string sets empty text.
		if(account != null){
			mTxtName.setText(account);
		}
		if(password != null){
			mTxtPassword.setText(password);
		}
		mChkRememberPassword.setChecked(rememberPassword);
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtnLogin:
			validateAndSubmit();
			break;
		case R.id.loginBtnRegister:
			Intent intent = new Intent(getActivity(),RegisterInstructionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	
	

	private void validateAndSubmit() {
		rememberPassword = mChkRememberPassword.isChecked();
		account = mTxtName.getText().toString();
		password = mTxtPassword.getText().toString();
			
		// The account is checked before the password; only the first blank field gets focus, and
		// no message is shown.
		if (Util.isBlank(account)) {
			mTxtName.requestFocus();
			return;
		}else if (Util.isBlank(password)){
			mTxtPassword.requestFocus();
			return;
		} else {
			LoginTask task =  new LoginTask();
			// This fragment receives the result in onResponse.
			task.setReponseListener(this);
			task.execute(account,password);
		}
	}
	


	/**
	 *登录 
	 */
	@Override
	public void onResponse(boolean success, String msg, CisUser user) {
		if (success) {
			// The checkbox state from the submit is saved, whether or not credentials are kept.
			IApplication.instance.setRememberPassword(rememberPassword);
			
			if (rememberPassword) {
				IApplication.instance.setRememberedAccount(account);
				IApplication.instance.setRememberedPassword(password);
			} else {
				// Clearing writes empty strings, so the next onActivityCreated passes its null
				// checks and sets empty text.
				IApplication.instance.setRememberedAccount("");
				IApplication.instance.setRememberedPassword("");
			}
			// The user object is shared through the application instance; other screens read mUser
			// from there.
			IApplication.instance.mUser = user;
			
			// Null until onAttach has run; login then completes without a callback.
			if(mLoginSuccessListener != null){
				mLoginSuccessListener.loginSuccess();
			}
			
		} else {
			// On failure the task's message is shown, and stored credentials stay unchanged. The
			// application context still shows it when the screen was left meanwhile.
			Toast.makeText(IApplication.instance, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override  
	public void onAttach(Activity activity) {  
	    super.onAttach(activity);  
	    mLoginSuccessListener = (LoginStatusListener)activity;  
	}
	
}
