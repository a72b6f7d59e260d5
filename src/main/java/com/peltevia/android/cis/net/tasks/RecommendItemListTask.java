/*
 * Downloads the recommended item list, parses each entry into a CisRecommendItem and replaces the
 * locally stored items in one SQLite transaction. The parsed list is not returned. The listener
 * only learns success and message on the UI thread, and readers are expected to query
 * IApplication.mDb afterwards. Parsing finishes before the database is touched, and the write step
 * clears the table before inserting, so local data is either left as it was or fully replaced.
 */
package com.peltevia.android.cis.net.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisRecommendItem;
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

public class RecommendItemListTask extends AsyncTask<String, Void, RespModel> {
    
    private RespListener mListener;

    @Override
    protected RespModel doInBackground(String... params) {
        String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appzbfvisitlineczs.pt";
        
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // No form fields are added, so any strings passed to execute() are ignored and the request
        // is the same every time.
        Log.d(args.toString());
        
        RespModel m = new RespModel();
        try {
            IHttpClient mClient = new IHttpClient();
            
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            
            // parse common JSON object
            CisBizHelper.parseCommonJsonForRespModel(m, obj);
            
            // The local table is touched only on a successful status with the "zbfvisitlineczs"
            // array present. Otherwise previously stored items stay as they are.
            if (m.isSuccess() && obj.has("zbfvisitlineczs")) {
                JSONArray a = obj.getJSONArray("zbfvisitlineczs");
                List<CisRecommendItem> list = new ArrayList<CisRecommendItem>();
                // The whole array is parsed into memory first, so a malformed entry aborts before
                // any local change. An empty array still proceeds and clears the table.
                for (int i=0;i<a.length();i++) {
                    CisRecommendItem item = new CisRecommendItem();
                    JSONObject o = a.getJSONObject(i);
                    if (o.has("linename")) {
                        item.setLinename(o.getString("linename"));
                    }
                    if (o.has("area")) {
                        item.setArea(o.getString("area"));
                    }
                    if (o.has("lxczsid")) {
                        item.setLxczsid(o.getString("lxczsid"));
                    }
                    if (o.has("lineid")) {
                        item.setLineid(o.getString("lineid"));
                    }
                    if (o.has("zsname")) {
                        item.setZsname(o.getString("zsname"));
                    }
                    if (o.has("zwh")) {
                        item.setZwh(o.getString("zwh"));
                    }
                    if (o.has("sftz")) {
                        item.setSftz(o.getString("sftz"));
                    }
                    if (o.has("mj")) {
                        item.setMj(o.getString("mj"));
                    }
                    list.add(item);
                }
                
                // store locally
                SQLiteDatabase mDb = IApplication.mDb.getWritableDatabase();
                // Clearing and inserting share one transaction. If any insert throws,
                // endTransaction runs without setTransactionSuccessful and the earlier rows come
                // back. The exception then reaches the outer catch.
                mDb.beginTransaction();
                try {
                    IApplication.mDb.clearRecommendedItem(mDb);
                    Iterator<CisRecommendItem> iter = list.iterator();
                    while (iter.hasNext()) {
                        IApplication.mDb.insertRecommendItem(mDb, iter.next());
                    }
                    // Marking success must follow the last insert; only then does endTransaction
                    // commit the cleared-and-refilled table.
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is forced to false, but the message stays whatever the common parsing set,
            // possibly none.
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
