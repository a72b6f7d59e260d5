/*
 * Fetches a user's tour plan on a background thread and replaces the local copy with it.
 * doInBackground posts the user id and reads the myvisitplan array into CisTourPlan records marked
 * as synced. It then clears the tour plan table and inserts those records inside one SQLite
 * transaction. onPostExecute passes only the success flag and message to the listener, so the
 * records reach the UI only through the database.
 */
package com.peltevia.android.cis.net.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisTourPlan;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.RespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;
import com.peltevia.android.cis.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorTourPlanListTask extends AsyncTask<String, Void, RespModel> {
	private RespListener mListener;

	@Override
	protected RespModel doInBackground(String... params) {
		String postUrl = "http://services.expo-center.example:9000/AppSupporter/app/op_appmyvisitplan.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("userid", params[0]));
		Log.d(args.toString());
		RespModel m = new RespModel();
		try {
			IHttpClient mClient = new IHttpClient();
			JSONObject obj = mClient.post(postUrl, args).asJSONObject();
			Log.d(obj.toString());
			CisBizHelper.parseCommonJsonForRespModel(m, obj);
			// The local table is touched only on a successful reply that has myvisitplan, so a
			// failed request leaves the stored plan as it was.
			if (m.isSuccess() && obj.has("myvisitplan")) {
				List<CisTourPlan> list = new ArrayList<CisTourPlan>();
				JSONArray a = obj.getJSONArray("myvisitplan");
				// The reply carries no time, so every downloaded plan is stamped with the single
				// moment of download.
				String tourTime = TimeUtil.toStringFormat_1(new Date());
				for (int i = 0; i < a.length(); i++) {
					JSONObject o = a.getJSONObject(i);
					CisTourPlan record = new CisTourPlan();
					// An entry without lxczsid is still stored, just without an exhibitor id.
					if (o.has("lxczsid")) {
						record.setExhibitorId(o.getString("lxczsid"));
					}
					record.setSynced(1);
					record.setTourTime(tourTime);
					list.add(record);
				}
				
				// 保存参观计划
				SQLiteDatabase mDb = IApplication.mDb.getWritableDatabase();
				// Clearing and inserting share one transaction, so a failure part-way rolls back
				// to the old plan instead of leaving the table empty or half filled.
				// endTransaction in finally commits only if setTransactionSuccessful was reached.
				mDb.beginTransaction();
				try {
					IApplication.mDb.clearTourPlan(mDb);
					for (CisTourPlan p : list) {
						IApplication.mDb.insertTourPlan(mDb, p);
					}
					mDb.setTransactionSuccessful();
				} finally {
					mDb.endTransaction();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures set success to false but leave the message as it was.
			m.setSuccess(false);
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
