/*
 * Holds one HTTP reply: a status line, a MIME type, a body stream, a pending count and extra
 * headers. The text constructor encodes its body as UTF-8 bytes into an in-memory stream.
 */
package com.obbetia.skyclientcenter.base.service;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class Response {
    public String status;
    public String mimeType;
    public InputStream data;
    public long pending = 0;
    public Properties header = new Properties();

    public Response() {
        // Only the status is set; mimeType and data stay null.
        this.status = "200 OK";
    }

    public Response(String status, String mimeType, InputStream data, long pending) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.pending = pending;
    }

    public Response(String status, String mimeType, String txt) {
        this.status = status;
        this.mimeType = mimeType;
        try {
            this.data = new ByteArrayInputStream(txt.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void addHeader(String key, String value) {
        header.put(key, value);
    }
}
