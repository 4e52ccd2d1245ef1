/*
 * Sends asynchronous POST and GET requests through the shared ApiRequestFactory client, after
 * appending a signed query string to the URL. The signature is the MD5 of "client_id=...&time=..."
 * followed by PRIVATEKEY, where time is the current Unix time in seconds. Optional key-value pairs
 * are appended after the signature.
 */
package com.obbetia.irredkey.queryapi;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.CipherUtil;

import java.util.Map;

public class SignedRequests {

	/**
	 * Used both as the signing suffix in buildSignedQuery and as the AES key that
	 * CoocaaUserCenter.login applies to passwords.
	 */
	public static final String PRIVATEKEY ="YOUR_CLIENT_SECRET";

	/**
	 * post请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// The url must carry no query string of its own, because the signed part always starts
		// with "?".
		url += buildSignedQuery(null);

		return ApiRequestFactory.getClient().post(url, params, responseHandler);
	}

	/**
	 * post请求，附加的键值对拼接到URL参数中
	 * @param url
	 * @param params
	 * @param headers
	 * @param responseHandler
	 * @return
	 */
	public static RequestHandle postWithHeaders(String url, RequestParams params, Map<String, String> headers, AsyncHttpResponseHandler responseHandler) {
		// The map entries become URL query parameters, not HTTP headers, and are not part of the
		// signed string.
		url += buildSignedQuery(headers);

		return ApiRequestFactory.getClient().post(url, params, responseHandler);
	}

	/**
	 * get请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 * @return
	 */
	public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		url += buildSignedQuery(null);
		return ApiRequestFactory.getClient().get(url, params, responseHandler);
	}

	private static String buildSignedQuery(Map<String, String> headers) {

		String mClientId = "YOUR_CLIENT_ID";
		// Seconds since the epoch; the same value goes into both the signed string and the URL.
		long time = System.currentTimeMillis() / 1000;
		String timestamp = String.valueOf(time);
		String signatureOriginal = "client_id=" + mClientId + "&time=" + timestamp;
		String signature = CipherUtil.md5(signatureOriginal + PRIVATEKEY);
		String extraString = "";
		if (headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, String> kv : headers.entrySet()) {
				// Entries appear in the map's iteration order.
				extraString += "&" + kv.getKey() + "=" + kv.getValue();
			}
		}
		// Example: with time 1000 and map {access_token=t}, the result is
		// "?client_id=<id>&time=1000&sign=<md5 of client_id=<id>&time=1000 plus
		// key>&access_token=t".
		return "?" + signatureOriginal + "&sign=" + signature + extraString;
	}
}
