/*
 * Sends report data to the report hosts by HTTP POST and turns their JSON replies into results.
 * postForm URL-encodes a map into a form body, and postLog sends already gzip'd bytes as they are.
 * Both go through post, which opens one connection per call, writes the body, reads the whole
 * reply as UTF-8 and disconnects. No state is shared between calls. The public methods catch every
 * exception, including network errors and replies that are not JSON, and return "-1" or false
 * instead, so callers never see one.
 */
package com.velreren.report.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts report records and their gzip'd logs to the report hosts. */
public final class Uploader {
    private Uploader() {
    }

    /** Posts a form; the reply {code, data:{id, url}} becomes the result ("-1" when not reached). */
    public static UploadResult postForm(String url, Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            // Entries are joined in the map's iteration order, with '&' before each entry but the
            // first. Only values are URL-encoded; keys go in as they are, and a null value becomes
            // empty. For example, {uid=7, content=a b} gives "uid=7&content=a+b".
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            String reply = post(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
            // A reply without a data object still yields its code, with a null id and url.
            JSONObject o = JSON.parseObject(reply);
            JSONObject data = o.getJSONObject("data");
            return new UploadResult(o.getString("code"), data == null ? null : data.getString("id"), data == null ? null : data.getString("url"));
        } catch (Exception e) {
            return new UploadResult("-1", null, null);
        }
    }

    /** Posts the gzip'd log of a record; true when the host took it. */
    public static boolean postLog(String url, byte[] gzip) {
        try {
            JSONObject o = JSON.parseObject(post(url, "application/gzip", gzip));
            // Only the exact code "A00000" counts as taken. Any other code, a missing code, or an
            // unreachable host gives false.
            return "A00000".equals(o.getString("code"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String post(String url, String type, byte[] body) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            // Statuses of 400 and up are read from the error stream, so the host's error body
            // still reaches the JSON parsing. A null error stream is read as an empty reply.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    b.write(buf, 0, n);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            return b.toString("UTF-8");
        } finally {
            // Disconnect also runs when writing or reading throws.
            c.disconnect();
        }
    }
}
