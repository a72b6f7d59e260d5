/*
 * Loads the activity list as a single page on a worker thread and reports it to a
 * PageListRespListener on the UI thread. The request always asks for page 1 with 500 rows and a
 * fixed px value. CisBizHelper checks the envelope, and then the activityList object is copied
 * into a PageBean, with its paging counters and one CisActivities per list entry. Any exception
 * turns the result into a failure carrying a fixed retry message, which onPostExecute passes on
 * together with the data.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.net.PageListRespListener;
import com.peltevia.android.cis.net.PageListRespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesListTask extends AsyncTask<String,Void,PageListRespModel<CisActivities>>{
	private PageListRespListener<CisActivities> mListener;

	@Override
	protected PageListRespModel<CisActivities> doInBackground(String... params) {
		String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appActQuery.pt";
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // The paging arguments are fixed, so callers cannot choose a page. Comparing totalRows
        // with the size of the returned list shows whether rows exist beyond the first 500.
        args.add(new BasicNameValuePair("px", "Zbdw"));
		args.add(new BasicNameValuePair("pageNo", String.valueOf(1)));
		args.add(new BasicNameValuePair("pageSize", String.valueOf(500)));
        Log.d(args.toString());
        PageListRespModel<CisActivities> m = new PageListRespModel<CisActivities>();
        try {
        	IHttpClient mClient = new IHttpClient();
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            CisBizHelper.parseCommonJsonForRespModel(m,obj);
            // Data stays unset unless the call succeeded and activityList is present. A success
            // without that key yields a successful response with no page.
            if (m.isSuccess()&&obj.has("activityList")){
            	PageBean<CisActivities> activitiesList=new PageBean<CisActivities>();
				obj = obj.getJSONObject("activityList");
				// Each counter is copied only if it is present. getInt throws when the value is
				// not numeric, which lands in the catch and marks the whole call as failed.
				if (obj.has("currentPage")) {
					activitiesList.setCurrentPage(obj.getInt("currentPage"));
				}
				if (obj.has("pageSize")) {
					activitiesList.setPageSize(obj.getInt("pageSize"));
				}
				if (obj.has("startRow")) {
					activitiesList.setStartRow(obj.getInt("startRow"));
				}
				if (obj.has("totalPages")) {
					activitiesList.setTotalPages(obj.getInt("totalPages"));
				}
				if (obj.has("totalRows")) {
					activitiesList.setTotalRows(obj.getInt("totalRows"));
				}
				if (obj.has("list")){
					List<CisActivities> list=new ArrayList<CisActivities>();
					JSONArray a = obj.getJSONArray("list");
					// Entries map one to one into the list, in server order. An absent key leaves
					// the matching CisActivities field unset.
					for (int i = 0; i < a.length(); i++) {
						JSONObject o = a.getJSONObject(i);
						CisActivities activities=new CisActivities();
						if (o.has("id")) {
							activities.setId(o.getString("id"));
						}
						if (o.has("parentid")) {
							activities.setParentid(o.getString("parentid"));
						}
						if (o.has("hdname")) {
							activities.setHdname(o.getString("hdname"));
						}
						if (o.has("hdaddress")) {
							activities.setHdaddress(o.getString("hdaddress"));
						}
						if (o.has("hdkssj")) {
							activities.setHdkssj(o.getString("hdkssj"));
						}
						if (o.has("hdjssj")) {
							activities.setHdjssj(o.getString("hdjssj"));
						}
						if (o.has("url")) {
							activities.setUrl(o.getString("url"));
						}
						if (o.has("utime")) {
							activities.setUtime(o.getString("utime"));
						}
						if (o.has("zbdw")) {
							activities.setZbdw(o.getString("zbdw"));
						}
						if (o.has("hdcylb")) {
							activities.setHdcylb(o.getString("hdcylb"));
						}
						if (o.has("typename")) {
							activities.setTypename(o.getString("typename"));
						}
						list.add(activities);
					}
					activitiesList.setList(list);
				}
				// The page is attached only after every entry is parsed, so an exception midway
				// leaves the model without data.
				m.setData(activitiesList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This overrides any success set by the envelope parse, so a parse error reports
            // failure with the fixed message.
            m.setSuccess(false);
            m.setMsg("当前网络不稳定，请稍后重试！");
        }
		return m;
	}

	public void setReponseListener(PageListRespListener<CisActivities> l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(PageListRespModel<CisActivities> result) {
		super.onPostExecute(result);
		if (mListener!=null) {
			// Runs on the UI thread. The data is null-checked nowhere here, so listeners receive
			// it exactly as set, possibly absent.
			mListener.onResponse(result.isSuccess(), result.getMsg(), result.getData());
		}
	}
}
