/*
 * Blocking HTTP calls. Both POST variants and get go through request, which opens a fresh
 * connection, writes an optional form body, checks the status and reads the whole reply into an
 * IHttpResponse. Each call holds the calling thread until the reply is read or a timeout fires.
 */
package com.peltevia.android.cis.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @功能说明 ：阻塞式HTTP客户端，基于HttpURLConnection（因此遵从JVM的代理设置）。非2xx的响应抛出IOException
 */
public class IHttpClient {

	private static final String CHARSET = "UTF-8";

	/**
	 * Milliseconds, applied separately to connecting and to each blocking read, so a slow reply
	 * can take longer than 15 s in total.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 以UTF-8表单提交参数，保持顺序和重复的键，跳过值为null的参数
	 */
	public IHttpResponse post(String url, List<? extends NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair p : params) {
			if (p.getValue() == null) {
				continue;
			}
			// A '&' is added only between kept pairs, so skipped nulls leave no empty separators:
			// [a=1, b=null, c=2] gives "a=1&c=2".
			if (form.length() > 0) {
				form.append('&');
			}
			// URLEncoder writes a space as '+', so "a b" becomes "a+b".
			form.append(URLEncoder.encode(p.getName(), CHARSET)).append('=').append(URLEncoder.encode(p.getValue(), CHARSET));
		}
		return request("POST", url, form.toString().getBytes(CHARSET));
	}

	/**
	 * 按原样提交URL（参数已编码在URL中），没有请求体
	 */
	public IHttpResponse post(String url) throws IOException {
		return request("POST", url, null);
	}

	public IHttpResponse get(String url) throws IOException {
		return request("GET", url, null);
	}

	private IHttpResponse request(String method, String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new IHttpResponse(buf.toString(CHARSET));
		} finally {
			// Runs even when the status check throws, so the connection is always disconnected.
			conn.disconnect();
		}
	}
}
