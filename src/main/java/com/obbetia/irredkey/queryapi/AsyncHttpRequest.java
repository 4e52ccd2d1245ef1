/*
 * Sends a GET, or a POST with a JSON body, through the shared ApiRequestFactory client, and
 * reports a parsed response of type T to a ResultCallback. GetResponseHandler or
 * PostResponseHandler checks the HTTP status and body, then starts a ResponseTask that parses the
 * bytes off the main thread. ResponseTask's onPostExecute turns the outcome into a QueryError code
 * and passes it back through notifyResult. The callback is held only weakly, so once it has been
 * collected, no result or error reaches anyone.
 */
package com.obbetia.irredkey.queryapi;

import android.os.AsyncTask;

import com.loopj.android.http.RequestHandle;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.entity.StringEntity;

public class AsyncHttpRequest<T> {

    String logTag = "SimpleAsyncHttpClient";

    /** 结果回调 */
    WeakReference<ResultCallback<T>> callbackRef;
    /**
     * Class handed to BaseResp.load so the JSON is parsed into the caller's type.
     */
    private Class<T> responseType;

    public AsyncHttpRequest(ResultCallback<T> call, Class<T> responseType) {
        this.callbackRef = new WeakReference<ResultCallback<T>>(call);
        this.responseType = responseType;
    }

    public RequestHandle sendGet(String url) {
        return ApiRequestFactory.getClient().get(url, new GetResponseHandler(this));
    }

    public RequestHandle sendPost(String url, Object param) {
        String contentType = "application/json";
        StringEntity entity = null;
        try {
            // Gson serializes whatever object is passed, so the request body is that object's JSON
            // form, sent as UTF-8.
            String json = new Gson().toJson(param);
            entity = new StringEntity(json, "utf-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ApiRequestFactory
                .getClient()
                .post(MyApplication.getAppContext(), url, entity, contentType,
                        new PostResponseHandler(this));
    }

    class ResponseTask extends AsyncTask<Void, Void, T> {
        private byte[] data;
        private int statusCode = 0;

        @Override
        protected T doInBackground(Void... params) {
            return parseResponse(params);
        }

        public ResponseTask(byte[] data, int statusCode) {
            this.data = data;
            this.statusCode = statusCode;
        }

        /**
         * Decodes the bytes with the platform default charset and skips parsing if the task was
         * already cancelled, so a cancelled or unparsable body yields null.
         */
        protected T parseResponse(Void... params) {
            T result = null;
            String json = null;
            try {
                json = new String(data);
            } catch (Exception e) {

            }
            if (json != null && !this.isCancelled())
                result = BaseResp.load(json, responseType);
            return result;
        }

        /**
         * Maps the outcome to a code: 2626 when cancelled, 1 when parsing gave null, and 0 with
         * the HTTP status on success.
         */
        protected void onPostExecute(T result) {
            if (this.isCancelled()) {
                notifyError(new QueryError(2626));
            } else if (result == null) {
                notifyError(new QueryError(1));
            } else//请求成功
            {
                notifyResult(new QueryError(0,statusCode),result);
            }
        }
    }

    /**
     * Reads the weak reference at delivery time and silently drops the result if the callback is
     * gone.
     */
    private void notifyResult(QueryError error, T resp) {
        ResultCallback<T> cb=callbackRef.get();
        if (cb != null) {
            cb.onResult(error, resp);
        }
    }

    void notifyError(QueryError error) {
        notifyResult(error,null);
    }

}
