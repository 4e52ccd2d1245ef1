package com.velreren.video.api.http;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain HTTP client of the API requests. Headers are given as "Name: value" lines; a POST sends
 * the URL's query as a form body. The reply (2xx) or the failure goes to the callback on the
 * calling thread.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    public static HttpClient get() {
        return instance;
    }

    public void get(String url, List<String> headers, IHttpCallback callback, String cacheKey) {
        send("GET", url, headers, callback);
    }

    public void post(String url, List<String> headers, IHttpCallback callback, String cacheKey) {
        send("POST", url, headers, callback);
    }

    private void send(String method, String url, List<String> headers, IHttpCallback callback) {
        url = callback.onCalling(url);
        headers = callback.onHeader(headers == null ? new ArrayList<String>() : headers);
        List<Integer> times = new ArrayList<>();
        long start = SystemClock.elapsedRealtime();
        String httpCode = "";
        String body = "";
        try {
            String target = url;
            String form = null;
            if (method.equals("POST") && url.indexOf('?') > 0) {
                target = url.substring(0, url.indexOf('?'));
                form = url.substring(url.indexOf('?') + 1);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (String h : headers) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        conn.setRequestProperty(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
            }
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(form.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            httpCode = String.valueOf(status);
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            body = in == null ? "" : read(in);
            times.add((int) (SystemClock.elapsedRealtime() - start));
            if (status / 100 == 2) {
                callback.onSuccess(body, httpCode, times);
            } else {
                callback.onException(null, httpCode, body, times);
            }
        } catch (Exception e) {
            times.add((int) (SystemClock.elapsedRealtime() - start));
            callback.onException(e, httpCode, body, times);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
