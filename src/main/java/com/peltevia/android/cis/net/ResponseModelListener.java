/*
 * Callback that receives a whole RespModel instead of separate success and message arguments.
 */
package com.peltevia.android.cis.net;

/**
 * @功能说明 ：ResponseModelListener
 */
public interface ResponseModelListener{
	
	public void onResponse(RespModel model);
}
