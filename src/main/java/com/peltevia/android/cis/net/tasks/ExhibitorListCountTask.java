/*
 * Requests a single exhibitor count on a worker thread with an empty form body. It delivers the
 * count as an Integer to an EntityRespListener on the UI thread.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.net.EntityRespListener;
import com.peltevia.android.cis.net.EntityRespModel;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExhibitorListCountTask extends AsyncTask<String,Void,EntityRespModel<Integer>>{
	private EntityRespListener<Integer> mListener;

	@Override
	protected EntityRespModel<Integer> doInBackground(String... params) {
		String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appExhibitorQueryByDateCount.pt";
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        Log.d(args.toString());
		EntityRespModel<Integer> m=new EntityRespModel<Integer>();
        try {
        	IHttpClient mClient = new IHttpClient();
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            CisBizHelper.parseCommonJsonForRespModel(m,obj);
            // The count is set only when the envelope reports success and czsCount is present.
            // Otherwise the listener gets the envelope's success and message with no data.
            if (m.isSuccess()&&obj.has("czsCount")){
            	m.setData(obj.getInt("czsCount"));
            }
        } catch (Exception e) {
            // An exception is only printed. Success and message stay as the envelope parse left
            // them, or in the model's initial state if the request itself failed.
            e.printStackTrace();
        }
		return m;
	}

	public void setReponseListener(EntityRespListener<Integer> l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(EntityRespModel<Integer> result) {
		super.onPostExecute(result);
		if (mListener!=null) {
			// The data may be absent here, so a listener that unboxes it to int has to check for
			// that first.
			mListener.onResponse(result.isSuccess(), result.getMsg(), result.getData());
		}
	}
}
