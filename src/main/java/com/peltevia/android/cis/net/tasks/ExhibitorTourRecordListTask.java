/*
 * Fetches one page of tour records for an organisation and turns the JSON reply into a PageBean of
 * CisTourRecord, each wrapping a CisVisitor. The three string arguments are organisation id, page
 * number and page size. doInBackground posts them, parses the common status fields and then the
 * page envelope under "cglsCzsList". onPostExecute passes success, message and page to the
 * listener on the UI thread. An exception while posting or parsing turns into a failed response
 * with a network-error message.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisTourRecord;
import com.peltevia.android.cis.model.CisVisitor;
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

public class ExhibitorTourRecordListTask extends AsyncTask<String, Void, PageListRespModel<CisTourRecord>> {
    
    /**
     * Set through setReponseListener before execute(); when null, onPostExecute delivers nothing.
     */
    private PageListRespListener<CisTourRecord> mListener;

    @Override
    protected PageListRespModel<CisTourRecord> doInBackground(String... params) {
        String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appcglsList.pt";
        
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // Expects exactly these three positional strings. The reads come before the try, so a
        // short argument array is not turned into a failure response.
        args.add(new BasicNameValuePair("orgid", params[0]));
        args.add(new BasicNameValuePair("pageNo", params[1]));
        args.add(new BasicNameValuePair("pageSize", params[2]));
        Log.d(args.toString());
        
        PageListRespModel<CisTourRecord> m = new PageListRespModel<CisTourRecord>();
        try {
            IHttpClient mClient = new IHttpClient();
            
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            
            // parse common JSON object
            CisBizHelper.parseCommonJsonForRespModel(m, obj);
            
            // The page is built only when the common status reports success and the envelope key
            // exists. Otherwise m's data stays at the model's default.
            if (m.isSuccess() && obj.has("cglsCzsList")) {
                PageBean<CisTourRecord> exhibitorList = new PageBean<CisTourRecord>();
                obj = obj.getJSONObject("cglsCzsList");
                // Every paging field is optional; an absent key leaves the PageBean's own default
                // for that field.
                if (obj.has("currentPage")) {
                    exhibitorList.setCurrentPage(obj.getInt("currentPage"));
                }
                if (obj.has("pageSize")) {
                    exhibitorList.setPageSize(obj.getInt("pageSize"));
                }
                if (obj.has("startRow")) {
                    exhibitorList.setStartRow(obj.getInt("startRow"));
                }
                if (obj.has("totalPages")) {
                    exhibitorList.setTotalPages(obj.getInt("totalPages"));
                }
                if (obj.has("totalRows")) {
                    exhibitorList.setTotalRows(obj.getInt("totalRows"));
                }
                
                // Without a "list" key the page carries paging numbers, but setList is never
                // called.
                if (obj.has("list")) {
                    List<CisTourRecord> list = new ArrayList<CisTourRecord>();
                    JSONArray a = obj.getJSONArray("list");
                    for (int i=0;i<a.length();i++) {
                        JSONObject o = a.getJSONObject(i);
                        CisTourRecord record = new CisTourRecord();
                        // The exhibitor id comes from the request argument rather than the reply,
                        // so every record on the page shares it.
                        record.setExhibitorId(params[0]);
                        
                        CisVisitor visitor = new CisVisitor();
                        record.setVisitor(visitor);
                        // visitorId is filled only when the entry has an "id", mirroring the
                        // visitor's id. The other visitor fields are copied independently and may
                        // stay unset.
                        if (o.has("id")) {
                            visitor.setId(o.getString("id"));
                            record.setVisitorId(visitor.getId());
                        }
                        if (o.has("name")) {
                            visitor.setName(o.getString("name"));
                        }
                        if (o.has("phone")) {
                            visitor.setPhone(o.getString("phone"));
                        }
                        if (o.has("email")) {
                            visitor.setEmail(o.getString("email"));
                        }
                        if (o.has("company")) {
                            visitor.setCompany(o.getString("company"));
                        }
                        
                        list.add(record);
                    }
                    exhibitorList.setList(list);
                }
                
                m.setData(exhibitorList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            m.setSuccess(false);
            // User-facing text asking to check the network connection and retry later. It replaces
            // any message the server sent.
            m.setMsg("请检查网络连接是否正常，并稍后重试！");
        }
        
        return m;
    }
    
    public void setReponseListener(PageListRespListener<CisTourRecord> l) {
        mListener = l;
    }
    
    @Override
    protected void onPostExecute(PageListRespModel<CisTourRecord> result) {
        super.onPostExecute(result);
        if (mListener != null) {
            mListener.onResponse(result.isSuccess(), result.getMsg(), result.getData());
        }
    }
    
}
