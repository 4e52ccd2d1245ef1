/*
 * Sends a UTF-8 text body by HTTP POST and reads the whole response body into a byte array. A
 * status other than 200, an exception or a timeout gives null, and the finally block disconnects
 * whenever a connection was opened.
 */
package com.obbetia.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Util {
    /** POSTs the text and returns the answer's body, or null on failure. */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A connect or a read that stalls for 15 seconds throws, and the catch turns that into
            // null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(entity.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success, so 204 or a redirect status also returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                // read gives -1 at the end of the stream, and the loop stops on any count not
                // above zero.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return buf.toByteArray();
            }
        } catch (Exception e) {
            Logger.e("Util", "httpPost " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
