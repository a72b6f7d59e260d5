/*
 * Pulls exhibitor pages, activity lists and exhibition-hall booth shapes from the app server with
 * blocking HTTP posts, parses the JSON by hand into model objects, and reports to the caller
 * through an Android Handler. The exhibitor and hall-shape loaders call themselves once per page
 * or per hall id, writing each batch into the app's SQLite store inside a transaction before
 * moving on, so a whole sync runs as one nested chain on the caller's thread. Progress goes out as
 * message 1 and a thrown exception as message 0. The end of a chain or a failed response goes out
 * as message 2, which is sent together with clearing the shared isSyncing flag on the application
 * instance.
 */
package com.peltevia.android.cis.net;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisActivities;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异步线程管理类
 */
public class AsynTaskManager {
		
	/**
	 * Public entry for the exhibitor sync; it starts the page chain at pageNo.
	 */
	public static void queryExhibitorList(final Handler handler,final String uctime,final int pageNo,final int pageSize){
		queryExhibitorListByRecurse(handler, uctime, pageNo, pageSize);
	}
	
	/**
	 * Fetches one page, stores its exhibitors, then recurses for the next page while the server's
	 * currentPage is below totalPages. Because the recursive call happens inside this frame, only
	 * the deepest frame sees isFinished set or a failed reply and sends the completion message;
	 * the outer frames fall through without sending anything. uctime, when non-null, is sent
	 * unchanged with every page.
	 */
	private static void queryExhibitorListByRecurse(final Handler handler,final String uctime,final int pageNo,final int pageSize){
		String postUrl = "http://services.expo-app.example:9000/AppSupporter/app/op_appExhibitorQueryByDate.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		// A null uctime leaves the parameter out of the request entirely.
		if(uctime!=null)
		args.add(new BasicNameValuePair("uctime", uctime));
		args.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		args.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		Log.d(args.toString());
		ExhibitorListRespModel respModel = new ExhibitorListRespModel();
		boolean isFinished = false;
		try {
			IHttpClient client = new IHttpClient();
			JSONObject resultObj = client.post(postUrl, args).asJSONObject();
			Log.d(resultObj.toString());
			// respModel.isSuccess() below reflects whatever this helper reads from the common part
			// of the reply; the page payload is parsed separately.
			CisBizHelper.parseCommonJsonForRespModel(respModel,resultObj);
			// A failed reply ends the chain: no page is parsed, and message 2 with arg1 0 is sent
			// at the bottom.
			if(!respModel.isSuccess()){
			  isFinished = true;
			}
			if (respModel.isSuccess() && resultObj.has("exhibitorList")) {
				PageBean<CisExhibitor> exhibitorList = new PageBean<CisExhibitor>();
				resultObj = resultObj.getJSONObject("exhibitorList");
				// Each paging field is read only if present, so an absent key leaves whatever the
				// new PageBean holds by default.
				if (resultObj.has("currentPage")) {
					exhibitorList.setCurrentPage(resultObj.getInt("currentPage"));
				}
				if (resultObj.has("pageSize")) {
					exhibitorList.setPageSize(resultObj.getInt("pageSize"));
				}
				if (resultObj.has("startRow")) {
					exhibitorList.setStartRow(resultObj.getInt("startRow"));
				}
				if (resultObj.has("totalPages")) {
					exhibitorList.setTotalPages(resultObj.getInt("totalPages"));
				}
				if (resultObj.has("totalRows")) {
					exhibitorList.setTotalRows(resultObj.getInt("totalRows"));
				}
				if (resultObj.has("list")) {
					List<CisExhibitor> list = new ArrayList<CisExhibitor>();
					JSONArray arr = resultObj.getJSONArray("list");
					// Each list entry becomes one CisExhibitor. Keys absent from the entry leave
					// that property unset, and every present value is read as a string.
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						CisExhibitor model = new CisExhibitor();
						if (obj.has("uctime")) {
							model.setUtime(obj.getString("uctime"));
						}
						if (obj.has("_row_num")) {
							model.set_row_num(obj.getString("_row_num"));
						}
						if (obj.has("address")) {
							model.setAddress(obj.getString("address"));
						}
						if (obj.has("address_en")) {
							model.setAddress_en(obj.getString("address_en"));
						}
						if (obj.has("areaname")) {
							model.setAreaname(obj.getString("areaname"));
						}
						if (obj.has("barcode")) {
							model.setBarcode(obj.getString("barcode"));
						}
						if (obj.has("countryid")) {
							model.setCountryid(obj.getString("countryid"));
						}
						if (obj.has("countryname")) {
							model.setCountryname(obj.getString("countryname"));
						}
						if (obj.has("createdate")) {
							model.setCreatedate(obj.getString("createdate"));
						}
						if (obj.has("districtid")) {
							model.setDistrictid(obj.getString("districtid"));
						}
						if (obj.has("districtname")) {
							model.setDistrictname(obj.getString("districtname"));
						}
						if (obj.has("fathername_en")) {
							model.setFathername_en(obj.getString("fathername_en"));
						}
						if (obj.has("id")) {
							model.setId(obj.getString("id"));
						}
						if (obj.has("insertorcreate")) {
							model.setInsertorcreate(obj.getString("insertorcreate"));
						}
						if (obj.has("levelname")) {
							model.setLevelname(obj.getString("levelname"));
						}
						if (obj.has("logo")) {
							model.setLogo(obj.getString("logo"));
						}
						if (obj.has("memo")) {
							model.setMemo(obj.getString("memo"));
						}
						if (obj.has("memo_en")) {
							model.setMemo_en(obj.getString("memo_en"));
						}
						if (obj.has("name")) {
							model.setName(obj.getString("name"));
						}
						if (obj.has("name_en")) {
							model.setName_en(obj.getString("name_en"));
						}
						if (obj.has("provinceid")) {
							model.setProvinceid(obj.getString("provinceid"));
						}
						if (obj.has("provincename")) {
							model.setProvincename(obj.getString("provincename"));
						}
						if (obj.has("qq")) {
							model.setQq(obj.getString("qq"));
						}
						if (obj.has("registerdate")) {
							model.setRegisterdate(obj.getString("registerdate"));
						}
						if (obj.has("rownumm")) {
							model.setRownumm(obj.getString("rownumm"));
						}
						if (obj.has("savecgjh")) {
							model.setSavecgjh(obj.getString("savecgjh"));
						}
						if (obj.has("shzt")) {
							model.setShzt(obj.getString("shzt"));
						}
						if (obj.has("tradeid")) {
							model.setTradeid(obj.getString("tradeid"));
						}
						if (obj.has("tradename")) {
							model.setTradename(obj.getString("tradename"));
						}
						if (obj.has("website")) {
							model.setWebsite(obj.getString("website"));
						}
						if (obj.has("zwh")) {
							model.setZwh(obj.getString("zwh"));
						}
						if (obj.has("phone")) {
							model.setPhone(obj.getString("phone"));
						}
						if (obj.has("contact")) {
							model.setContact(obj.getString("contact"));
						}
						if (obj.has("lastAreaid")) {
							model.setLastAreaid(obj.getString("lastAreaid"));
						}
						if (obj.has("czzg")) {
							model.setCzzg(obj.getString("czzg"));
						}
						list.add(model);
					}
					
					// All rows of this page go into one transaction. endTransaction in the finally
					// block commits only if setTransactionSuccessful was reached, so an insert
					// that throws rolls back the whole page, and the exception reaches the catch
					// below as message 0.
					SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
					 db.beginTransaction();
					 try {
						 for(CisExhibitor model:list){
							 IApplication.mDb.insertExhibitor(db, model);
						 }
						 db.setTransactionSuccessful();
					 } finally {
						 db.endTransaction();
					 }
					// Progress message 1 carries this page's list.size() and the server's
					// totalRows, e.g. 20 and 135. It is sent only when the reply contained a list.
					Message msg = handler.obtainMessage(1, new ProgressModel(list.size(), exhibitorList.getTotalRows()));
					handler.sendMessage(msg);
				}
				// 还有下一页则继续加载
				if (exhibitorList.getCurrentPage() < exhibitorList.getTotalPages()) {
					// The decision uses the server-reported currentPage, not pageNo. With
					// currentPage 3 and totalPages 5, the next call asks for pageNo+1. The next
					// page is fetched before this frame returns, so stack depth grows with the
					// page count.
					queryExhibitorListByRecurse(handler,uctime,pageNo+1,pageSize);
				}else{
					// Last page reached, so this frame is the one that reports completion below.
					isFinished = true;
				}
			}
		} catch (Exception e) {
			// Any network, JSON, number or database failure in this frame sends message 0 and
			// returns before the completion block, leaving isSyncing as it was.
			e.printStackTrace();
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			return;
		}
		
		// arg1 0 tells the handler that the finished chain was the exhibitor sync; the hall-shape
		// loaders use 1.
		if(!respModel.isSuccess() || isFinished){
			IApplication.instance.isSyncing = false;
			Message msg = handler.obtainMessage(2,null);
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Fetches a single page of activities and answers with message 2 carrying the
	 * ActivitiesListRespModel, whether the call succeeded, failed on the server or threw. Nothing
	 * is written to the database and no further pages are requested.
	 */
	public static void queryActivitiesList(final Handler handler,final String uctime,final int pageNo,final int pageSize){
		String postUrl = "http://services.expo-app.example:9000/AppSupporter/app/op_appActQuery.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		if(uctime!=null)
		args.add(new BasicNameValuePair("uctime", uctime));
		args.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		args.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		Log.d(args.toString());
		ActivitiesListRespModel respModel = new ActivitiesListRespModel();
		try {
			IHttpClient client = new IHttpClient();
			JSONObject resultObj = client.post(postUrl, args).asJSONObject();
			Log.d(resultObj.toString());
			CisBizHelper.parseCommonJsonForRespModel(respModel,resultObj);
			// The page is attached only when the reply succeeded and contains activityList;
			// otherwise the handler receives the model with a null list.
			if (respModel.isSuccess() && resultObj.has("activityList")) {
				PageBean<CisActivities> exhibitorList = new PageBean<CisActivities>();
				resultObj = resultObj.getJSONObject("activityList");
				if (resultObj.has("currentPage")) {
					exhibitorList.setCurrentPage(resultObj.getInt("currentPage"));
				}
				if (resultObj.has("pageSize")) {
					exhibitorList.setPageSize(resultObj.getInt("pageSize"));
				}
				if (resultObj.has("startRow")) {
					exhibitorList.setStartRow(resultObj.getInt("startRow"));
				}
				if (resultObj.has("totalPages")) {
					exhibitorList.setTotalPages(resultObj.getInt("totalPages"));
				}
				if (resultObj.has("totalRows")) {
					exhibitorList.setTotalRows(resultObj.getInt("totalRows"));
				}
				if (resultObj.has("list")) {
					List<CisActivities> list = new ArrayList<CisActivities>();
					JSONArray arr = resultObj.getJSONArray("list");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						CisActivities model = new CisActivities();
						if (obj.has("id")) {
							model.setId(obj.getString("id"));
						}
						if (obj.has("parentid")) {
							model.setParentid(obj.getString("parentid"));
						}
						if (obj.has("hdname")) {
							model.setHdname(obj.getString("hdname"));
						}
						if (obj.has("hdaddress")) {
							model.setHdaddress(obj.getString("hdaddress"));
						}
						if (obj.has("hdkssj")) {
							model.setHdkssj(obj.getString("hdkssj"));
						}
						if (obj.has("hdjssj")) {
							model.setHdjssj(obj.getString("hdjssj"));
						}
						if (obj.has("url")) {
							model.setUrl(obj.getString("url"));
						}
						// Activities carry their timestamp under utime, whereas exhibitor entries
						// use uctime.
						if (obj.has("utime")) {
							model.setUtime(obj.getString("utime"));
						}
						list.add(model);
					}
					exhibitorList.setList(list);
				}
				respModel.setActivitiesList(exhibitorList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception becomes a failed model with a user-facing retry message, so the handler
			// sees the same message 2 shape as for a server-side failure.
			respModel.setSuccess(false);
			respModel.setMsg("当前网络不稳定，请稍后重试！");
		}
		// isSyncing is cleared on every path of this method, exceptions included.
		IApplication.instance.isSyncing = false;
		Message msg = handler.obtainMessage(2,respModel);
		handler.sendMessage(msg);
	}
	
	/**
	 * Public entry for the hall-shape sync that reads separate coordinate fields; index selects
	 * the hall id to start from.
	 */
	public static void queryHallShapeList2015(final Handler handler,final String[] hallIds, final int index){
		queryHallShapeListByRecurse2015(handler, hallIds, index);
	}
	
	/**
	 * Fetches the booth shapes of hallIds[index], stores them, then recurses with index+1 until
	 * the last id. For three ids the calls run 0, 1, 2, and the call for index 2 reports
	 * completion. An index at or past the end sends the request without a zgid and then finishes
	 * the chain, so an empty array makes one request with no zgid.
	 */
	private static void queryHallShapeListByRecurse2015(final Handler handler,final String[] hallIds, final int index){
		String postUrl = "http://services.expo-app.example:9000/AppSupporter/app/op_appzwhMapshape.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		if(index<hallIds.length)
		args.add(new BasicNameValuePair("zgid", hallIds[index]));
		Log.d(args.toString());
		// Only the common success and message fields of this model are used here; it is never
		// given a list.
		ActivitiesListRespModel respModel = new ActivitiesListRespModel();
		boolean isFinished = false;
		try {
			IHttpClient client = new IHttpClient();
			JSONObject resultObj = client.post(postUrl, args).asJSONObject();
			Log.d(resultObj.toString());
			CisBizHelper.parseCommonJsonForRespModel(respModel,resultObj);
			if(!respModel.isSuccess()){
			  isFinished = true;
			}
			if (respModel.isSuccess()) {
				// A successful reply without zwhshapeList stores nothing but still moves on to the
				// next hall.
				if(resultObj.has("zwhshapeList")){
					List<CisZwh> list = new ArrayList<CisZwh>();
					JSONArray arr = resultObj.getJSONArray("zwhshapeList");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						CisZwh model = new CisZwh();
						if (obj.has("id")) {
							// In this variant the entry's id becomes the refId, while the other
							// hall-shape loader takes refId from orgid.
							model.setRefId(obj.getString("id"));
						}
						if (obj.has("orgid")) {
							model.setOrgid(obj.getString("orgid"));
						}
						if (obj.has("name")) {
							model.setName(obj.getString("name"));
						}
						if (obj.has("zgh")) {
							model.setZgh(obj.getString("zgh"));
						}
						if (obj.has("zwh")) {
							model.setZwh(obj.getString("zwh"));
						}
						if (obj.has("typeid")) {
							model.setTypeid(obj.getString("typeid"));
						}
						// Coordinates default to 0 when a key is absent, so an entry missing x2
						// and y2 is stored with its to point at (0,0).
						float x1 = 0;
						float x2 = 0;
						float y1 = 0;
						float y2 = 0;
						if (obj.has("x1")) {
							// Values are read as strings and parsed. A non-numeric value throws
							// NumberFormatException, which ends the chain through the catch as
							// message 0.
							x1 = Float.valueOf(obj.getString("x1"));
						}
						if (obj.has("x2")) {
							x2 = Float.valueOf(obj.getString("x2"));
						}
						if (obj.has("y1")) {
							y1 = Float.valueOf(obj.getString("y1"));
						}
						if (obj.has("y2")) {
							y2 = Float.valueOf(obj.getString("y2"));
						}
						// from is (x1,y1) and to is (x2,y2): x1 10, y1 20, x2 110, y2 60 gives
						// from (10,20) and to (110,60).
						GPoint from = new GPoint(x1,y1);
						GPoint to = new GPoint(x2,y2);
						model.setFrom(from);
						model.setTo(to);
						list.add(model);
					}
					
					// Same per-batch transaction as the exhibitor sync: one hall's shapes are
					// committed together or not at all.
					SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
					 db.beginTransaction();
					 try {
						 for(CisZwh model:list){
							 IApplication.mDb.insertZwh(db, model);
						 }
						 db.setTransactionSuccessful();
					 } finally {
						 db.endTransaction();
					 }
					 
				}
				// 继续加载下一个展馆
				if (index < hallIds.length-1) {
					// The next hall is loaded inside this frame, so only the last hall's frame
					// reaches the completion block.
					queryHallShapeListByRecurse2015(handler,hallIds,index+1);
				}else{
					isFinished = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			return;
		}
		
		if(!respModel.isSuccess() || isFinished){
			IApplication.instance.isSyncing = false;
			Message msg = handler.obtainMessage(2,null);
			// arg1 1 marks the finished chain as a hall-shape sync for the handler.
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Public entry for the hall-shape sync that reads one combined shape string per booth.
	 */
	public static void queryHallShapeList(final Handler handler,final String[] hallIds, final int index){
		queryHallShapeListByRecurse(handler, hallIds, index);
	}
	
	/**
	 * Same hall-by-hall chain, request and completion reporting as the loader above; only the
	 * per-entry parsing differs.
	 */
	private static void queryHallShapeListByRecurse(final Handler handler,final String[] hallIds, final int index){
		String postUrl = "http://services.expo-app.example:9000/AppSupporter/app/op_appzwhMapshape.pt";
		ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		if(index<hallIds.length)
		args.add(new BasicNameValuePair("zgid", hallIds[index]));
		Log.d(args.toString());
		ActivitiesListRespModel respModel = new ActivitiesListRespModel();
		boolean isFinished = false;
		try {
			IHttpClient client = new IHttpClient();
			JSONObject resultObj = client.post(postUrl, args).asJSONObject();
			Log.d(resultObj.toString());
			CisBizHelper.parseCommonJsonForRespModel(respModel,resultObj);
			if(!respModel.isSuccess()){
			  isFinished = true;
			}
			if (respModel.isSuccess()) {
				if(resultObj.has("zwhshapeList")){
					List<CisZwh> list = new ArrayList<CisZwh>();
					JSONArray arr = resultObj.getJSONArray("zwhshapeList");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						CisZwh model = new CisZwh();
						if (obj.has("orgid")) {
							// Here refId comes from orgid.
							model.setRefId(obj.getString("orgid"));
						}
						if (obj.has("zwh")) {
							model.setZwh(obj.getString("zwh"));
						}
						if (obj.has("shape")) {
							// 形如 "x1-y1-x2-y2"，格式不符的跳过
							String shapeStr = obj.getString("shape").trim();
							// The shape must split on '-' into exactly four parts ordered x1, y1,
							// x2, y2, so "10-20-110-60" gives from (10,20) and to (110,60). Any
							// other count skips the entry, which is then neither added to the list
							// nor stored.
							String[] strs = shapeStr.split("-");
							if(strs.length != 4){
								continue;
							}
							// A part that is not a number throws and ends the chain with message
							// 0.
							float x1 = Float.valueOf(strs[0].trim());
							float y1 = Float.valueOf(strs[1].trim());
							float x2 = Float.valueOf(strs[2].trim());
							float y2 = Float.valueOf(strs[3].trim());
							GPoint from = new GPoint(x1,y1);
							GPoint to = new GPoint(x2,y2);
							model.setFrom(from);
							model.setTo(to);
							
						}
						// An entry without a shape key is still stored, with from and to never
						// set.
						list.add(model);
					}
					
					SQLiteDatabase db = IApplication.mDb.getWritableDatabase();
					 db.beginTransaction();
					 try {
						 for(CisZwh model:list){
							 IApplication.mDb.insertZwh(db, model);
						 }
						 db.setTransactionSuccessful();
					 } finally {
						 db.endTransaction();
					 }
					 
				}
				// 继续加载下一个展馆
				if (index < hallIds.length-1) {
					queryHallShapeListByRecurse(handler,hallIds,index+1);
				}else{
					isFinished = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			return;
		}
		
		if(!respModel.isSuccess() || isFinished){
			IApplication.instance.isSyncing = false;
			Message msg = handler.obtainMessage(2,null);
			// This uses the same arg1 1 as the other hall-shape loader, so the handler receives
			// identical completion messages from both.
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}
	
}
