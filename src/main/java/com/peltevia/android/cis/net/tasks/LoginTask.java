/*
 * Sends an account and password to the login endpoint in the background and builds a CisUser from
 * the reply. The reply holds up to three optional sections: account details, an exhibitor profile
 * and a visitor profile. CisBizHelper first sets the common status. Only on success are the
 * sections read, either from a nested "result" object or from the top level. onPostExecute runs on
 * the UI thread and hands the flag, message and user to the listener registered through
 * setReponseListener.
 */
package com.peltevia.android.cis.net.tasks;

import android.os.AsyncTask;

import com.peltevia.android.cis.model.CisAccount;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisUser;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.net.IHttpClient;
import com.peltevia.android.cis.net.LoginRespListener;
import com.peltevia.android.cis.net.LoginRespModel;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, LoginRespModel> {
    
    /**
     * Registered before execute(); when null, the login outcome is not delivered anywhere.
     */
    private LoginRespListener mListener;

    @Override
    protected LoginRespModel doInBackground(String... params) {
        String postUrl = "http://services.expo.example:9000/AppSupporter/app/op_appLogin.pt";
        
        ArrayList<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
        // Argument zero is the account and argument one the password, both sent as plain form
        // fields.
        args.add(new BasicNameValuePair("account", params[0]));
        args.add(new BasicNameValuePair("password", params[1]));
        
        LoginRespModel m = new LoginRespModel();
        try {
            IHttpClient mClient = new IHttpClient();
            
            JSONObject obj = mClient.post(postUrl, args).asJSONObject();
            Log.d(obj.toString());
            
            // parse common JSON object
            CisBizHelper.parseCommonJsonForRespModel(m, obj);
            
            // parse user entity
            if (m.isSuccess()) {
                // A user object is created only after a successful status, so a failed login
                // leaves the model's user at its default.
                CisUser user = new CisUser();
                
                // gets real data part
                if (obj.has("result")) {
                    // Replies may wrap the payload in "result" or return it flat. Reassigning obj
                    // lets the section lookups below work for both shapes.
                    obj = obj.getJSONObject("result");
                }
                
                // Account details are optional. When present, each field is copied only if its key
                // exists, so missing keys leave CisAccount defaults.
                if (obj.has("accountInfo")) {
                    JSONObject o = obj.getJSONObject("accountInfo");
                    CisAccount account = new CisAccount();
                    if (o.has("account")) {
                        account.setAccount(o.getString("account"));
                    }
                    if (o.has("email")) {
                        account.setEmail(o.getString("email"));
                    }
                    if (o.has("orgid")) {
                        account.setOrgid(o.getString("orgid"));
                    }
                    if (o.has("orgtype")) {
                        account.setOrgtype(o.getString("orgtype"));
                    }
                    if (o.has("phone")) {
                        account.setPhone(o.getString("phone"));
                    }
                    if (o.has("userid")) {
                        account.setUserid(o.getString("userid"));
                    }
                    // "zt" is stored as the raw string the server sends, with no mapping to other
                    // values.
                    if (o.has("zt")) {
                        account.setZt(o.getString("zt"));
                    }
                    user.setAccountInfo(account);
                }
                
                // The exhibitor profile is optional and copied key by key. An exhibitor account
                // may therefore have any subset of these fields filled.
                if (obj.has("exhibitor")) {
                    CisExhibitor exhibitor = new CisExhibitor();
                    JSONObject o = obj.getJSONObject("exhibitor");
                    // The JSON key here is "uctime", while the setter used is setUtime.
                    if (o.has("uctime")) {
                        exhibitor.setUtime(o.getString("uctime"));
                    }
                    // "_row_num" and "rownumm" below are separate keys stored in separate fields.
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
                    // "lastAreaid", "czzg", "contact" and "phone" are read the same way as the
                    // earlier fields; only keys present in the reply reach the exhibitor.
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
                    user.setExhibitor(exhibitor);
                }
                
                // The visitor profile supplies only company, id and name.
                if (obj.has("visitor")) {
                    CisVisitor visitor = new CisVisitor();
                    JSONObject o = obj.getJSONObject("visitor");
                    if (o.has("company")) {
                        visitor.setCompany(o.getString("company"));
                    }
                    if (o.has("id")) {
                        visitor.setId(o.getString("id"));
                    }
                    if (o.has("name")) {
                        visitor.setName(o.getString("name"));
                    }
                    user.setVisitor(visitor);
                    // Email and phone for the visitor come from the account details parsed above,
                    // not from the visitor object. This step therefore depends on the accountInfo
                    // block having run first in this method.
                    user.getVisitor().setEmail(user.getAccountInfo().getEmail());
                    user.getVisitor().setPhone(user.getAccountInfo().getPhone());
                }
                
                // The user is attached even if none of the three sections was present, so a
                // successful login always delivers a user object.
                m.setUser(user);
            }
        } catch (Exception e) {
        	// setUser is reached only at the end of the try, so an exception mid-parse discards
        	// the partly built user. The failure is reported with the network-check message
        	// regardless of cause.
        	e.printStackTrace();
        	m.setSuccess(false);
        	m.setMsg("请检查网络连接是否正常，并稍后重试！");
        }
        
        return m;
    }
    
    public void setReponseListener(LoginRespListener l) {
        mListener = l;
    }
    
    @Override
    protected void onPostExecute(LoginRespModel result) {
        super.onPostExecute(result);
        if (mListener != null) {
            // The listener is the only consumer of the parsed user; nothing here stores it.
            mListener.onResponse(result.isSuccess(), result.getMsg(), result.getUser());
        }
    }
    
}
