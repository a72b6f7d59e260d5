/*
 * Updates a visitor's profile on a background thread. doInBackground posts the org id plus
 * whichever of user id, name, company, phone and email are non-null, then converts the JSON reply
 * into a RespModel. onPostExecute reports that model's success flag and message to the listener
 * set before execute.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.RespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateProfileTask extends AsyncTask<String, Void, RespModel> {
	private RespListener mListener;

	@Override
	protected RespModel doInBackground(String... params) {
		String postUrl = "http://services.expo-center.example:9000/AppSupporter/app/op_appVisitorUpdate.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		// params must have six entries in the order orgid, userid, name, company, phone, email.
		// orgid is always sent, while a null in any other slot leaves that field out. For example,
		// (org, null, name, null, null, null) sends only orgid and name.
		args.add(new BasicNameValuePair("orgid", params[0]));
		if (params[1] != null)
			args.add(new BasicNameValuePair("userid", params[1]));
		if (params[2] != null)
			args.add(new BasicNameValuePair("name", params[2]));
		if (params[3] != null)
			args.add(new BasicNameValuePair("company", params[3]));
		if (params[4] != null)
			args.add(new BasicNameValuePair("phone", params[4]));
		if (params[5] != null)
			args.add(new BasicNameValuePair("email", params[5]));
		// The whole argument list, including phone and email, is written to the debug log.
		Log.d(args.toString());
		RespModel m = new RespModel();
		try {
			IHttpClient mClient = new IHttpClient();
			JSONObject obj = mClient.post(postUrl, args).asJSONObject();
			Log.d(obj.toString());
			CisBizHelper.parseCommonJsonForRespModel(m, obj);
		} catch (Exception e) {
			e.printStackTrace();
			m.setSuccess(false);
			m.setMsg("请检查网络连接是否正常，并稍后重试！");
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
