/*
 * Wraps a response body string and parses it again on every call, as an org.json JSONObject, as
 * trimmed text, or as a Gson JsonObject. Nothing is cached.
 */
package com.peltevia.android.cis.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能说明 ：IHttpClient 的响应正文，按需解析。正文无法解析时抛出异常
 */
public class IHttpResponse {

	private String body;

	public IHttpResponse(String body) {
		this.body = body;
	}

	public JSONObject asJSONObject() throws JSONException {
		return new JSONObject(body);
	}

	public String asString() {
		// Only this accessor trims; the JSON parsers get the raw body.
		return body.trim();
	}

	public JsonObject asGsonObject() {
		return JsonParser.parseString(body).getAsJsonObject();
	}
}
