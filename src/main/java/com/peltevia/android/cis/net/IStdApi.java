/*
 * Retrofit interface mapping a GET of /cis.json onto an asynchronous ResultVo callback.
 */
package com.peltevia.android.cis.net;

import com.peltevia.android.cis.model.ResultVo;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * @功能说明 ：CIS API 接口
 */
public interface IStdApi {
	
	@GET("/cis.json")
	public void getCisJson(Callback<ResultVo> callback);

}
