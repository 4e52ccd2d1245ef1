/*
 * Opens an HttpURLConnection for a URL with optional request headers and fixed timeouts, and
 * returns the response body as a stream. post first writes one URL-encoded form field as the
 * request body. Callers own the returned stream: they read it with readString and close it with
 * closeQuietly.
 */
package com.shwy.jalrolor.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Blocking HTTP GET/POST that hand back the response body as a stream, and stream helpers. */
public class StreamUtils {
    public static InputStream open(String url, Map<String, String> headers) throws IOException {
        // getInputStream sends the request with the default GET method and blocks until the
        // response arrives. It throws IOException when the connect fails, when a timeout runs out,
        // or when the server returns an error status.
        return connect(url, headers).getInputStream();
    }

    public static InputStream openStream(String url, Map<String, String> headers) throws IOException {
        return open(url, headers);
    }

    /** POSTs one form field (key=value, URL-encoded). */
    public static InputStream post(String url, String key, String value, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = connect(url, headers);
        // Output, method and content type must all be set before getOutputStream, because the
        // connection is made at that point and these settings cannot change afterwards.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            // Only the value is encoded and the key goes as is: key "q" with value "a b" gives the
            // body "q=a+b".
            out.write((key + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return conn.getInputStream();
    }

    private static HttpURLConnection connect(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both values are in milliseconds: 15 s to connect, and 30 s for each wait on a read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // A null map adds no headers. setRequestProperty replaces any earlier value under the same
        // name.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads 4096-byte chunks until end of stream and decodes the bytes as UTF-8 only once at
        // the end, so a multibyte character split across two chunks still decodes correctly.
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static String readStream(InputStream in) throws IOException {
        return readString(in);
    }

    public static void close(Closeable c) {
        closeQuietly(c);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
