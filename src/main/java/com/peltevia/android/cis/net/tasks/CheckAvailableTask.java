/*
 * Probes a fixed HTTPS JSON address on a worker thread. It reports true to an EntityRespListener
 * when the reply is a JSON object holding a result key.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.net.EntityRespListener;
import com.peltevia.android.cis.net.EntityRespModel;
import com.peltevia.android.cis.net.IHttpClient;
import com.google.gson.JsonObject;

/**
 * Http client to check if good internet available
 *
 */
public class CheckAvailableTask extends AsyncTask<String,Void,EntityRespModel<Boolean>>{
	private EntityRespListener<Boolean> mListener;

	@Override
	protected EntityRespModel<Boolean> doInBackground(String... params) {
		String get = "https://secure.expocheck.example/cis.json";
		EntityRespModel<Boolean> m = new EntityRespModel<Boolean>();
		try {
			IHttpClient mClient = new IHttpClient();
			JsonObject obj = mClient.get(get).asGsonObject();
			// Only the presence of result counts and its value is ignored. A reply without it
			// leaves the model untouched, with no data and no message.
			if (obj!=null&&obj.has("result")) {
				m.setSuccess(true);
				m.setData(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A network or parse error marks failure without a message, so the listener gets
			// success false and no data.
			m.setSuccess(false);
		}
		return m;
	}

	public void setReponseListener(EntityRespListener<Boolean> l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(EntityRespModel<Boolean> result) {
		super.onPostExecute(result);
		if (mListener!=null)
			mListener.onResponse(result.isSuccess(), result.getMsg(), result.getData());
	}
}
