/*
 * Fetches the details of one activity on a worker thread and hands them to a listener on the UI
 * thread. doInBackground posts the id from params[0] and lets CisBizHelper fill the shared success
 * and message fields. It then walks the optional result and activityInfo objects into a
 * CisActivities that holds a guest list and a topic list, where each topic carries its own guests.
 * onPostExecute receives the same SingleRespModel built in doInBackground, so setReponseListener
 * must be called before the task finishes for the result to reach anyone.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.model.CisActivitiesTopic;
import com.peltevia.android.cis.model.CisHonouredGuest;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.SingleRespListener;
import com.peltevia.android.cis.net.SingleRespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesDetailTask  extends AsyncTask<String,Void,SingleRespModel<CisActivities>>{
	/**
	 * Receives the outcome. It stays null until setReponseListener is called, and while it is null
	 * onPostExecute drops the result.
	 */
	private SingleRespListener<CisActivities> mListener;

	@Override
	protected SingleRespModel<CisActivities> doInBackground(String... params) {
        String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appActQueryInfo.pt";
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // params[0] is read outside the try block, so executing the task with no arguments throws
        // here instead of returning a failed model.
        args.add(new BasicNameValuePair("hdid", params[0]));
        Log.d(args.toString());
        // The model is created before the request, so every path that reaches the try, including a
        // caught exception, returns a model object to onPostExecute.
        SingleRespModel<CisActivities> m = new SingleRespModel<CisActivities>();
        try {
        	IHttpClient mClient = new IHttpClient();
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            // Sets the success flag and message from the common envelope fields. The activity is
            // only parsed when this step reports success.
            CisBizHelper.parseCommonJsonForRespModel(m,obj);
			if (m.isSuccess()){
                // activityInfo is looked up inside result when that wrapper exists, and otherwise
                // at the top level of the response.
                if(obj.has("result")){
                    obj=obj.getJSONObject("result");
                }
                if (obj.has("activityInfo")){
                    obj=obj.getJSONObject("activityInfo");
                    CisActivities activity=new CisActivities();
                    // The activity is attached before its fields are read, so a JSONException
                    // partway through still leaves a partly filled activity on the model.
                    m.setData(activity);
                    if(obj.has("id")){
                        activity.setId(obj.getString("id"));
                    }
                    if(obj.has("background")){
                        activity.setBackground(obj.getString("background"));
                    }
                    if(obj.has("zbdw")){
                        activity.setZbdw(obj.getString("zbdw"));
                    }
                    if(obj.has("honouredGuestList")){
                        List<CisHonouredGuest> guestList=new ArrayList<CisHonouredGuest>();
                        JSONArray gary=obj.getJSONArray("honouredGuestList");
                        // Each array entry becomes one guest, in the same order. A missing name or
                        // post leaves that field unset; the guest is still added.
                        for (int i = 0; i <gary.length() ; i++) {
                            CisHonouredGuest guest=new CisHonouredGuest();
                            JSONObject go=gary.getJSONObject(i);
                            if(go.has("name")){
                                guest.setName(go.getString("name"));
                            }
                            if(go.has("post")){
                                guest.setPost(go.getString("post"));
                            }
                            guestList.add(guest);
                        }
                        activity.setHonouredGuestList(guestList);
                    }
                    if(obj.has("ytList")){
                        List<CisActivitiesTopic> topicList=new ArrayList<CisActivitiesTopic>();
                        JSONArray tary=obj.getJSONArray("ytList");
                        for (int j = 0; j <tary.length() ; j++) {
                            CisActivitiesTopic topic=new CisActivitiesTopic();
                            JSONObject to=tary.getJSONObject(j);
                            if(to.has("title")){
                                topic.setTitle(to.getString("title"));
                            }
                            // Topic guests are parsed the same way as the activity-level guests
                            // but stored on the topic, so the two lists are independent of each
                            // other.
                            if(to.has("honouredGuestList")){
                                List<CisHonouredGuest> guestList=new ArrayList<CisHonouredGuest>();
                                JSONArray tgary=to.getJSONArray("honouredGuestList");
                                for (int i = 0; i <tgary.length() ; i++) {
                                    CisHonouredGuest guest=new CisHonouredGuest();
                                    JSONObject go=tgary.getJSONObject(i);
                                    if(go.has("name")){
                                        guest.setName(go.getString("name"));
                                    }
                                    if(go.has("post")){
                                        guest.setPost(go.getString("post"));
                                    }
                                    guestList.add(guest);
                                }
                                topic.setHonouredGuestList(guestList);
                            }
                            topicList.add(topic);
                        }
                        activity.setYtList(topicList);
                        return  m;
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the request or the parsing is only printed. The model keeps whatever
            // success flag and data were set before the exception, and no message is added here.
            e.printStackTrace();
        }
		return m;
	}

	public void setReponseListener(SingleRespListener<CisActivities> l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(SingleRespModel<CisActivities> result) {
		super.onPostExecute(result);
		if (mListener!=null) {
			// Runs on the UI thread and passes the three model fields separately. The data is
			// whatever activity was attached, or nothing if activityInfo was never reached.
			mListener.onResponse(result.isSuccess(), result.getMsg(), result.getData());
		}
	}
}
