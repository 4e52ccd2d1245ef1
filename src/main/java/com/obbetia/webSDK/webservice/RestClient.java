/*
 * Sends one JSON-RPC request per callFunc over HttpURLConnection and wraps the reply in a
 * RestCallResult. Failures inside the request also come back as a RestCallResult instead of an
 * exception. The URL is fixed per instance, while the session and the request-id counter are
 * static and shared by all instances.
 */
package com.obbetia.webSDK.webservice;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * JSON-RPC client of one controller of the platform: POSTs
 * {"jsonrpc":"2.0","id":n,"method":func,"params":{...},"session":sid} to
 * http://HOST/NAMESPACE/CONTROLLER, where HOST is the entry point with "/Framework/tvos/".
 * The session set with setSession goes with every call.
 */
public class RestClient {
	private static String session = "";
	/**
	 * Request ids start at 1 and rise across all clients; incrementAndGet keeps them distinct
	 * across threads.
	 */
	private static final AtomicInteger ids = new AtomicInteger();
	private final String url;

	public RestClient(String host, String namespace, String controller) {
		String base = host.startsWith("http") ? host : "http://" + host;
		if (!base.endsWith("/")) {
			base += "/";
		}
		url = base + namespace + (controller == null || controller.isEmpty() ? "" : "/" + controller);
	}

	public static void setSession(String sessionId) {
		session = sessionId == null ? "" : sessionId;
	}

	public RestCallResult callFunc(String func, Map<String, String> params) {
		JSONObject call = new JSONObject();
		call.put("jsonrpc", "2.0");
		call.put("id", ids.incrementAndGet());
		call.put("method", func);
		call.put("params", params);
		call.put("session", session);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(call.toJSONString().getBytes("utf-8"));
			out.close();
			int status = conn.getResponseCode();
			// Any status outside 200-299 becomes an HttpException; for example, 404 / 100 is 4. It
			// is caught below and turned into a result whose code is the status.
			if (status / 100 != 2) {
				throw new HttpException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				for (int n; (n = in.read(buf)) > 0; ) {
					body.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return new RestCallResult(body.toString("utf-8"));
		} catch (HttpException e) {
			return new RestCallResult(e.statusCode, e.reasonPhrase);
		} catch (SocketTimeoutException e) {
			return new RestCallResult(600, e.getMessage());
		} catch (Exception e) {
			return new RestCallResult(700, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
