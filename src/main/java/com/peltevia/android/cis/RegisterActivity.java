/*
 * Registration screen that collects a mobile-number account, a password typed twice and an SMS
 * code. requestVerifyCode draws a code with Util.getNumRandom(4), keeps it and the account in
 * fields and sends it through SendSmsTask. validateAndSubmit later checks the form against those
 * stored values, so a code must be requested before a submit can pass. A passing form goes to
 * RegistTask with this activity as listener, and onResponse either opens CisMainActivity or shows
 * the returned message.
 */
package com.peltevia.android.cis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.tasks.RegistTask;
import com.peltevia.android.cis.net.tasks.SendSmsTask;
import com.peltevia.android.cis.ui.EditTextWithDelete;
import com.peltevia.android.cis.util.TimeUtil;
import com.peltevia.android.cis.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class RegisterActivity extends Activity implements View.OnClickListener,
		RespListener {

	private EditTextWithDelete mTxtAccount;
	private EditTextWithDelete mTxtPassword;
	private EditTextWithDelete mTxtRetryPassword;
	private EditText mTxtVerifyCode;
	private Button mBtnVerifyCode;
	
	/**
	 * Number typed at the last code request, stored even when that number is rejected; submit
	 * compares it with the current number.
	 */
	private String account;
	private String password;
	private String retryPassword;
	/**
	 * Stays null until a valid request is made, which makes submit ask the user to fetch a code
	 * first.
	 */
	private String verifyCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		mTxtAccount = (EditTextWithDelete) findViewById(R.id.registerTxtName);
		mTxtPassword = (EditTextWithDelete) findViewById(R.id.registerTxtPassword);
		mTxtRetryPassword = (EditTextWithDelete) findViewById(R.id.registerTxtPasswordRetry);
		mTxtVerifyCode = (EditText) findViewById(R.id.registerTxtVerifyCode);
		mBtnVerifyCode = (Button) findViewById(R.id.registerBtnVerifyCode);
		findViewById(R.id.registerBtnBack).setOnClickListener(this);
		findViewById(R.id.registerBtnRegister).setOnClickListener(this);
		mBtnVerifyCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerBtnBack: 
			this.finish();
			break;
		case R.id.registerBtnVerifyCode:
			this.requestVerifyCode();
			break;
		case R.id.registerBtnRegister:
			this.validateAndSubmit();
			break;
		}
	}
	
	private void requestVerifyCode() {
		account = mTxtAccount.getText().toString();
		if (!Util.checkMobile(account)) {
			mTxtAccount.requestFocus();
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
		} else {
			//向指定手机号发送短信,
			verifyCode = Util.getNumRandom(4);
			// The code is held in verifyCode before anything is sent, so submit compares against
			// it whatever the SMS outcome. mobileid joins the "88" prefix with the current time
			// formatted by TimeUtil.toStringFormat_4.
			String mobileid = "88" + TimeUtil.toStringFormat_4(new Date());
			SendSmsTask sendTask = new SendSmsTask();
			sendTask.setReponseListener(new RespListener() {

				@Override
				public void onResponse(boolean success, String msg) {
					if (success) {
						Toast.makeText(RegisterActivity.this, "短信验证码发送成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
					// Re-enabled on either outcome, since the button is disabled as soon as the
					// task starts.
					mBtnVerifyCode.setEnabled(true);
				}
				
			});
			try {
				// The text is URL-encoded as GBK before it reaches the task; if the encoding is
				// refused, nothing is sent and the button stays enabled.
				String sms = URLEncoder.encode("您本次的短信验证码为："+verifyCode+"。【高交会】", "GBK");//设置消息内容
				sendTask.execute(account, mobileid, sms);
				mBtnVerifyCode.setEnabled(false);
			} catch (UnsupportedEncodingException e) {}
		}
	}
	
	private void validateAndSubmit() {
		String uname = mTxtAccount.getText().toString();
		password = mTxtPassword.getText().toString();
		retryPassword = mTxtRetryPassword.getText().toString();
		// Checks run in form order and stop at the first failure, focusing that field and showing
		// why.
		if (Util.isBlank(uname) || !Util.checkMobile(uname)) {
			mTxtAccount.requestFocus();
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
		} else if (Util.isBlank(password) || !Util.checkPWD(password)) {
			mTxtPassword.requestFocus();
			Toast.makeText(this, "请输入6位以上密码，由字母和数字组成", Toast.LENGTH_SHORT).show();
		} else if (Util.isBlank(retryPassword)) {
			mTxtRetryPassword.requestFocus();
			Toast.makeText(this, "请重复输入密码。", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(retryPassword)) {
			mTxtRetryPassword.requestFocus();
			Toast.makeText(this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			String verify = mTxtVerifyCode.getText().toString();
			// SMS checks follow the form checks: no stored code, empty input, wrong code, then a
			// number changed since the request, so a code sent to one number cannot register
			// another.
			if (Util.isBlank(verifyCode)) {
				Toast.makeText(RegisterActivity.this, "请点击获取验证码，手机验证码将发送到您的手机上。", Toast.LENGTH_SHORT).show();
			} else if (Util.isBlank(verify)) {
				mTxtVerifyCode.requestFocus();
				Toast.makeText(RegisterActivity.this, "请填写接收到的短信验证码。", Toast.LENGTH_SHORT).show();
			} else if (!verifyCode.equals(verify)) {
				Toast.makeText(RegisterActivity.this, "输入的短信验证码不正确，请重新输入。", Toast.LENGTH_SHORT).show();
			} else if (!account.equals(uname)) {
				Toast.makeText(RegisterActivity.this, "手机号码有修改，请重新获取验证码。", Toast.LENGTH_SHORT).show();
			} else {
				String group = "phone";
				
				RegistTask task = new RegistTask();
				task.setReponseListener(this);
				task.execute(uname,password,group);
			}
		}
	}
	
	@Override
	public void onResponse(boolean success, String msg) {
		// On success it passes fragmentType 3 to CisMainActivity and closes this screen so Back
		// does not return to the filled form.
		if (success) {
			Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, CisMainActivity.class);
			intent.putExtra("fragmentType", 3);
			startActivity(intent);
			this.finish();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
