/*
 * addRequest hands each item to the base class's dispatch, and createWorker gives a new HttpWorker
 * on each call. A worker carries one ApiRequest, set through setRequest, which must come before
 * execute. execute calls the request's listener, if there is one, once per run. That happens
 * whether the transfer failed, returned a status other than 200 or carried unparseable JSON, with
 * start and end times recorded around the transfer. POST requests send their query as a form body,
 * and other requests carry it in the URL.
 */
package com.obbetia.network;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.network.base.BaseRequestDispatcher;
import com.obbetia.network.base.IRequestItem;
import com.obbetia.network.base.ProtocolType;
import com.obbetia.network.base.RequestWorker;
import com.obbetia.network.base.ResponseDataType;
import com.obbetia.network.response.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The dispatcher that submitted requests go to: each ApiRequest is sent over HTTP on the calling
 * thread, and its NetworkResponse is handed to the request's listener with a SUCCESS or ERROR
 * event.
 */
public class HttpRequestDispatcher extends BaseRequestDispatcher {
    /**
     * Created when the class loads; every caller shares this one dispatcher.
     */
    private static final HttpRequestDispatcher INSTANCE = new HttpRequestDispatcher();

    public static HttpRequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void addRequest(IRequestItem request) {
        dispatch(request);
    }

    @Override
    public RequestWorker createWorker() {
        return new HttpWorker();
    }

    /**
     * One worker carries one request; calling execute without setRequest leaves request null.
     */
    static class HttpWorker implements RequestWorker {
        private ApiRequest request;

        @Override
        public void setRequest(IRequestItem request) {
            // The cast assumes every item given to this dispatcher is an ApiRequest; any other
            // IRequestItem throws ClassCastException here.
            this.request = (ApiRequest) request;
        }

        @Override
        public void execute() {
            NetworkResponse response = new NetworkResponse();
            response.setStartTime(System.currentTimeMillis());
            // IOExceptions from a bad URL, a timeout or a dropped connection become an error with
            // code "net". Runtime exceptions are not caught and leave execute without calling the
            // listener.
            try {
                send(response);
            } catch (IOException e) {
                response.setError("net", String.valueOf(e));
            }
            // The end time is set even after a failure, so the response always carries both
            // timestamps.
            response.setEndTime(System.currentTimeMillis());
            if (request.getListener() != null) {
                // The listener sees ERROR for a network failure, for a status other than 200 and
                // for a JSON error, because each of these calls setError.
                request.getListener().onEvent(response.isSuccess() ? ProtocolType.ResponseEvent.SUCCESS
                        : ProtocolType.ResponseEvent.ERROR, response);
            }
        }

        private void send(NetworkResponse response) throws IOException {
            boolean post = request.getHttpMethod() == ResponseDataType.HttpMethod.POST;
            // POST goes to the base URL with the query written as the body; any other method puts
            // the query into the full URL.
            URL url = new URL(post ? request.getBaseUrl() : request.getFullUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 15 seconds each for connecting and for reading; going past either throws an
            // IOException, which becomes the "net" error.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (post) {
                    byte[] form = request.getQuery().getBytes("UTF-8");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form);
                    out.close();
                }
                int status = conn.getResponseCode();
                // Case-insensitive, so "content-type" and "Content-Type" name one header. Only the
                // first value of each header is kept, and the null key that HttpURLConnection uses
                // for the status line is skipped.
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
                }
                // Android's HttpURLConnection reports where an answer came from; RequestHandler
                // reads it to tell a server's answer from a failed connection.
                if (!headers.containsKey("X-Android-Response-Source")) {
                    // For example, a 200 answer without that header gets "NETWORK 200".
                    headers.put("X-Android-Response-Source", "NETWORK " + status);
                }
                response.setHeaders(headers);
                // From 400 up, the body comes from the error stream, which may be null and then
                // gives a null body.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String body = in == null ? null : new String(readAll(in), "UTF-8");
                response.setData(body);
                // Any status other than 200, including 201 or 204, is an error. The status becomes
                // the code and the body the message.
                if (status != HttpURLConnection.HTTP_OK) {
                    response.setError(String.valueOf(status), body);
                    return;
                }
                try {
                    // A 200 answer without a body fails to parse and becomes a "json" error.
                    response.setResultItem(new ResultItem(new JSONObject(body == null ? "" : body)));
                } catch (JSONException e) {
                    response.setError("json", e.getMessage());
                }
            } finally {
                conn.disconnect();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until read returns 0 or -1, then closes the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toByteArray();
        }
    }
}
