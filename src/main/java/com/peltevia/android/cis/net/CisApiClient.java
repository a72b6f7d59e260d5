/*
 * Thin Retrofit wrapper that points a RestAdapter at the fixed API endpoint and asynchronously
 * fetches the cis.json document as a ResultVo, delivering the result to the caller's Callback.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.ResultVo;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * @功能说明 ：CIS项目客户端接口
 */
public class CisApiClient { 
	private static final String API_URL = "https://secure.demo-api.example";

    /**
     * Create RestAdapter
     */
    private IStdApi getEndpoint() {
        // A new adapter and proxy are built on every getCisJson call; nothing is cached between
        // requests.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .build();
        IStdApi api = restAdapter.create(IStdApi.class);
        return api;
    }
    
    /**
     *  @param callback 回调
     */
    public void getCisJson(Callback<ResultVo> callback) {
        IStdApi api = getEndpoint();
        api.getCisJson(callback);
    }
}
