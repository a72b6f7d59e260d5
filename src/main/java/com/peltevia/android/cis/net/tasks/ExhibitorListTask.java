/*
 * Fetches one page of exhibitors filtered by a uctime value on a worker thread and reports them to
 * an ExhibitorListRespListener. The three string params (uctime, page number and page size) are
 * posted unchanged. CisBizHelper reads the envelope, and the exhibitorList object becomes a
 * PageBean of CisExhibitor with its paging counters. The page is stored with setExhibitorList
 * rather than setData and is read back with getExhibitorList in onPostExecute. Errors are only
 * printed, so the listener sees the envelope's status and whatever page was stored.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.net.ExhibitorListRespListener;
import com.peltevia.android.cis.net.ExhibitorListRespModel;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.PageBean;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitorListTask extends AsyncTask<String,Void,ExhibitorListRespModel>{
	private ExhibitorListRespListener mListener;

	@Override
	protected ExhibitorListRespModel doInBackground(String... params) {
		String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appExhibitorQueryByDate.pt";
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // All three params are required. With fewer, the index throws here, outside the try.
        args.add(new BasicNameValuePair("uctime", params[0]));
		args.add(new BasicNameValuePair("pageNo", params[1]));
		args.add(new BasicNameValuePair("pageSize", params[2]));
        Log.d(args.toString());
        ExhibitorListRespModel m = new ExhibitorListRespModel();
        try {
        	IHttpClient mClient = new IHttpClient();
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            CisBizHelper.parseCommonJsonForRespModel(m,obj);
            // No page is stored unless both the success flag and the exhibitorList key are
            // present.
            if (m.isSuccess()&&obj.has("exhibitorList")){
            	PageBean<CisExhibitor> exhibitorList= new PageBean<CisExhibitor>();
				obj = obj.getJSONObject("exhibitorList");
				// The counters are optional. A non-numeric value makes getInt throw, which skips
				// the rest and stores no page, because setExhibitorList runs last.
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
				if (obj.has("list")){
					List<CisExhibitor> list=new ArrayList<CisExhibitor>();
					JSONArray a = obj.getJSONArray("list");
					for (int i = 0; i < a.length(); i++) {
						JSONObject o = a.getJSONObject(i);
						CisExhibitor exhibitor=new CisExhibitor();
						// The entry's uctime value goes into the field set by setUtime, so code
						// reading it back must use that field.
						if (o.has("uctime")) {
							exhibitor.setUtime(o.getString("uctime"));
						}
						// Each present key is copied as a string. Android's JSONObject.getString
						// coerces numbers and booleans, so a numeric value for keys like _row_num
						// arrives in its text form.
						if (o.has("_row_num")) {
							exhibitor.set_row_num(o.getString("_row_num"));
						}
						if (o.has("address")) {
							exhibitor.setAddress(o.getString("address"));
						}
						if (o.has("address_en")) {
							exhibitor.setAddress_en(o.getString("address_en"));
						}
						if (o.has("areaname")) {
							exhibitor.setAreaname(o.getString("areaname"));
						}
						if (o.has("barcode")) {
							exhibitor.setBarcode(o.getString("barcode"));
						}
						if (o.has("countryid")) {
							exhibitor.setCountryid(o.getString("countryid"));
						}
						if (o.has("countryname")) {
							exhibitor.setCountryname(o.getString("countryname"));
						}
						if (o.has("createdate")) {
							exhibitor.setCreatedate(o.getString("createdate"));
						}
						if (o.has("districtid")) {
							exhibitor.setDistrictid(o.getString("districtid"));
						}
						if (o.has("districtname")) {
							exhibitor.setDistrictname(o.getString("districtname"));
						}
						if (o.has("fathername_en")) {
							exhibitor.setFathername_en(o.getString("fathername_en"));
						}
						if (o.has("id")) {
							exhibitor.setId(o.getString("id"));
						}
						if (o.has("insertorcreate")) {
							exhibitor.setInsertorcreate(o.getString("insertorcreate"));
						}
						if (o.has("levelname")) {
							exhibitor.setLevelname(o.getString("levelname"));
						}
						if (o.has("logo")) {
							exhibitor.setLogo(o.getString("logo"));
						}
						if (o.has("memo")) {
							exhibitor.setMemo(o.getString("memo"));
						}
						if (o.has("memo_en")) {
							exhibitor.setMemo_en(o.getString("memo_en"));
						}
						if (o.has("name")) {
							exhibitor.setName(o.getString("name"));
						}
						if (o.has("name_en")) {
							exhibitor.setName_en(o.getString("name_en"));
						}
						if (o.has("provinceid")) {
							exhibitor.setProvinceid(o.getString("provinceid"));
						}
						if (o.has("provincename")) {
							exhibitor.setProvincename(o.getString("provincename"));
						}
						if (o.has("qq")) {
							exhibitor.setQq(o.getString("qq"));
						}
						if (o.has("registerdate")) {
							exhibitor.setRegisterdate(o.getString("registerdate"));
						}
						if (o.has("rownumm")) {
							exhibitor.setRownumm(o.getString("rownumm"));
						}
						if (o.has("savecgjh")) {
							exhibitor.setSavecgjh(o.getString("savecgjh"));
						}
						if (o.has("shzt")) {
							exhibitor.setShzt(o.getString("shzt"));
						}
						if (o.has("tradeid")) {
							exhibitor.setTradeid(o.getString("tradeid"));
						}
						if (o.has("tradename")) {
							exhibitor.setTradename(o.getString("tradename"));
						}
						if (o.has("website")) {
							exhibitor.setWebsite(o.getString("website"));
						}
						if (o.has("zwh")) {
							exhibitor.setZwh(o.getString("zwh"));
						}
						if (o.has("lastAreaid")) {
							exhibitor.setLastAreaid(o.getString("lastAreaid"));
						}
						if (o.has("czzg")) {
							exhibitor.setCzzg(o.getString("czzg"));
						}
						if (o.has("contact")) {
							exhibitor.setContact(o.getString("contact"));
						}
						if (o.has("phone")) {
							exhibitor.setPhone(o.getString("phone"));
						}
						// Entries are kept in server order, one exhibitor per entry, even when
						// every key is absent.
						list.add(exhibitor);
					}
					exhibitorList.setList(list);
				}
                m.setExhibitorList(exhibitorList);
            }
        } catch (Exception e) {
            // A failure only prints the trace. Success and message stay as the envelope parse left
            // them, which can mean success with no stored page if the exception came during list
            // parsing.
            e.printStackTrace();
        }
		return m;
	}

	public void setReponseListener(ExhibitorListRespListener l) {
		mListener = l;
	}

	@Override
	protected void onPostExecute(ExhibitorListRespModel result) {
		super.onPostExecute(result);
		if (mListener!=null) {
			// The page is passed as stored. It is absent whenever the success check or the
			// exhibitorList key failed, or when parsing threw.
			mListener.onResponse(result.isSuccess(), result.getMsg(), result.getExhibitorList());
		}
	}
}
