/*
 * Downloads the recommended route lines, parses each into a CisRecommendLine and swaps them into
 * local storage inside one SQLite transaction. The request carries no parameters. The listener
 * receives only the success flag and message on the UI thread, so callers read the lines back from
 * IApplication.mDb. Parsing happens entirely before the database write, and the write clears then
 * refills the table as one unit.
 */
package com.peltevia.android.cis.net.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.RespListener;
import com.peltevia.android.cis.net.RespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendLineListTask extends AsyncTask<String, Void, RespModel> {
    
    private RespListener mListener;

    @Override
    protected RespModel doInBackground(String... params) {
        String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appzbfvisitline.pt";
        
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // The argument list stays empty, so the endpoint is always called the same way and
        // execute() arguments have no effect.
        Log.d(args.toString());
        
        RespModel m = new RespModel();
        try {
            IHttpClient mClient = new IHttpClient();
            
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            
            // parse common JSON object
            CisBizHelper.parseCommonJsonForRespModel(m, obj);
            
            // Without success or without the "zbfvisitline" key, local lines are left untouched
            // and only the status is reported.
            if (m.isSuccess() && obj.has("zbfvisitline")) {
                JSONArray a = obj.getJSONArray("zbfvisitline");
                List<CisRecommendLine> list = new ArrayList<CisRecommendLine>();
                for (int i=0;i<a.length();i++) {
                    CisRecommendLine item = new CisRecommendLine();
                    JSONObject o = a.getJSONObject(i);
                    // Each line field is optional; a missing key leaves that CisRecommendLine
                    // field unset.
                    if (o.has("utime")) {
                        item.setUtime(o.getString("utime"));
                    }
                    if (o.has("ctime")) {
                        item.setCtime(o.getString("ctime"));
                    }
                    if (o.has("id")) {
                        item.setId(o.getString("id"));
                    }
                    if (o.has("name")) {
                        item.setName(o.getString("name"));
                    }
                    list.add(item);
                }
                
                // store locally
                SQLiteDatabase mDb = IApplication.mDb.getWritableDatabase();
                // The clear and the inserts commit together. An exception before
                // setTransactionSuccessful makes endTransaction roll back, keeping the old lines,
                // and the error falls to the outer catch.
                mDb.beginTransaction();
                try {
                    IApplication.mDb.clearRecommendedLine(mDb);
                    Iterator<CisRecommendLine> iter = list.iterator();
                    while (iter.hasNext()) {
                        IApplication.mDb.insertRecommendLine(mDb, iter.next());
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the flag changes on failure, so the listener may get a null or server-supplied
            // message rather than a network hint.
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
