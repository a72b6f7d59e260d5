/*
 * Uploads a user's planned exhibitor visits on a background thread. It posts the user id followed
 * by one czsid field per CisTourPlan, and CisBizHelper reads the JSON reply into a RespModel.
 * onPostExecute hands the success flag and message to the listener set before execute.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.RespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VisitorSubmitAddTourPlanTask extends AsyncTask<Object, Void, RespModel> {
	private RespListener mListener;

	@Override
	protected RespModel doInBackground(Object... params) {
		String postUrl = "http://services.expo-center.example:9000/AppSupporter/app/op_appaddmyvisitplan.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // params[0] must be the user id string and params[1] a List of CisTourPlan; a wrong type,
        // or a null list in the loop, throws before the try block.
        args.add(new BasicNameValuePair("userid", (String) params[0]));
        List<CisTourPlan> plans = (List<CisTourPlan>) params[1];
        // The czsid field repeats once per plan, so two plans give userid, czsid, czsid in that
        // order, and an empty list sends only userid.
        for (CisTourPlan p : plans) {
        	args.add(new BasicNameValuePair("czsid", p.getExhibitorId()));
        }
        Log.d(args.toString());
		RespModel m = new RespModel();
		try {
			IHttpClient mClient = new IHttpClient();
			JSONObject obj = mClient.post(postUrl, args).asJSONObject();
			Log.d(obj.toString());
			CisBizHelper.parseCommonJsonForRespModel(m, obj);
		} catch (Exception e) {
			// Only the stack trace is printed; the returned model keeps whatever fields were set
			// before the error.
			e.printStackTrace();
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
