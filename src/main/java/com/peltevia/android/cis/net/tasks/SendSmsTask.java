/*
 * Sends an SMS on a background thread by filling the mobile numbers, message id and text into the
 * query string of a gateway URL and posting it. The plain-text return code is mapped to a
 * RespModel, which onPostExecute passes to the listener if one was set before execute.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.RespModel;

public class SendSmsTask extends AsyncTask<Object, Void, RespModel> {
	private RespListener mListener;

	@Override
	protected RespModel doInBackground(Object... params) {
		String postUrl = "http://kltx.sms10000.com.cn/sdk/SMS?cmd=send&uid=YOUR_SMS_UID&psw=YOUR_SMS_PASSWORD&mobiles=$1&msgid=$2&msg=$3";
		// String.valueOf accepts any object and turns null into the text "null"; the values are
		// put into the URL unescaped, so the caller must supply URL-safe text.
		postUrl = postUrl.replace("$1", String.valueOf(params[0]))
				.replace("$2", String.valueOf(params[1]))
				.replace("$3", String.valueOf(params[2]));
		RespModel m = new RespModel();
		try {
			IHttpClient mClient = new IHttpClient();
			String returnCode = mClient.post(postUrl).asString();
			// Return code 100 means success and 103 an invalid phone number; any other code, a
			// null body or an exception gives the same generic send-failure message.
			if (returnCode != null) {
				if ("100".equals(returnCode)) {
					m.setSuccess(true);
				} else if ("103".equals(returnCode)) {
					m.setSuccess(false);
					m.setMsg("您输入的手机号码无效，请重新填写手机号！");
				} else {
					m.setSuccess(false);
					m.setMsg("验证码发送失败，请稍后重试。");
				}
			} else {
				m.setSuccess(false);
				m.setMsg("验证码发送失败，请稍后重试。");
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.setSuccess(false);
			m.setMsg("验证码发送失败，请稍后重试。");
		}
		return m;
	}

	public void setReponseListener(RespListener l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(RespModel result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onResponse(result.isSuccess(), result.getMsg());
		}
	}
}
