/*
 * Streams one HTTP response into a local file, with the connection and both streams held in fields
 * shared by init, pumpData and close. A positive offset resumes an earlier download through a
 * Range header, and pumpData needs a successful init first.
 */
package com.obbetia.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a URL into a file a block at a time: init(), pumpData() until it returns 0 (the end) or -1 (an error), close(). */
public class HttpFileDownloader {
    private final String url;
    private final String path;
    private final long offset;
    private HttpURLConnection conn;
    private InputStream in;
    private OutputStream out;
    private final byte[] buf = new byte[8192];

    public HttpFileDownloader(String url, String path, long offset) {
        this.url = url;
        this.path = path;
        this.offset = offset;
    }

    public boolean init() {
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect waits up to 15 s and each read up to 30 s; a timeout surfaces as an
            // IOException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            // Any status other than 200 or 206 fails init.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return false;
            }
            in = conn.getInputStream();
            // Appends only when resuming and the server answered 206. A 200 means the whole file
            // came back, so the file is rewritten from its start.
            out = new FileOutputStream(path, offset > 0 && code == HttpURLConnection.HTTP_PARTIAL);
            return true;
        } catch (IOException e) {
            Logger.e("HttpFileDownloader", "init " + url, e);
            close();
            return false;
        }
    }

    public long getContentLenth() {
        // Returns -1 before init or when the server sent no length; on a 206 it counts only the
        // remaining bytes.
        return conn == null ? -1 : conn.getContentLength();
    }

    public String getContentType() {
        return conn == null ? null : conn.getContentType();
    }

    /** Copies the next block into the file: its length, or -1 at the end or on failure. */
    public int pumpData() {
        try {
            // Before a successful init, in is still null and this throws a NullPointerException,
            // which the catch does not handle.
            int n = in.read(buf);
            if (n > 0) {
                out.write(buf, 0, n);
            }
            // End of stream maps to 0, so 0 means done and -1 means an error.
            return n < 0 ? 0 : n;
        } catch (IOException e) {
            Logger.e("HttpFileDownloader", "pumpData " + url, e);
            return -1;
        }
    }

    public void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        // The null checks let close run after an init that failed part way.
        if (conn != null) conn.disconnect();
    }
}
