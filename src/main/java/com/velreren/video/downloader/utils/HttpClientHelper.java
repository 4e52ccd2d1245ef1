/*
 * Sends a JSON body by HTTP POST and returns the response text, making at most two attempts. Each
 * attempt builds a fresh client from createHttpClient and shuts it down afterwards. Success is
 * judged with isSuccessResponse unless the URL is a getalltask request, where only the absence of
 * an exception counts. The returned string stays emptyResult when no 200 response is read.
 */
package com.velreren.video.downloader.utils;

import com.velreren.video.utils.LogUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpClientHelper {
    /**
     * Returned when the URL is null or no attempt gets a 200 response; its result value is not 1,
     * so isSuccessResponse reads it as failure.
     */
    private static String emptyResult = "{\"result\":\"0\"}";
    private static String tag = "HttpUtils";

    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        // Each connect and each socket read waits at most 2000 ms before throwing, which sends
        // postJson into its retry.
        HttpConnectionParams.setConnectionTimeout(params, 2000);
        HttpConnectionParams.setSoTimeout(params, 2000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        HttpProtocolParams.setUserAgent(params,
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
        return new DefaultHttpClient(params);
    }

    /**
     * True only when the body parses as JSON and its result field reads as 1; unparsable text or a
     * missing field counts as failure.
     */
    private static boolean isSuccessResponse(String json) {
        boolean result = true;
        try {

            int value = new JSONObject(json).getInt("result");
            if (value != 1) {
                result = false;
            }

        } catch (Exception e) {
            LogUtils.d(tag, e.toString());
            result = false;
        }
        return result;
    }

    // Tries at most twice: "getalltask" requests until no exception occurs, others until the response reports success.
    public static synchronized String postJson(String url, String json) {
        // The method is synchronized on the class, so concurrent posts run one after another.
        String result = HttpClientHelper.emptyResult;
        boolean isTimesBooleanValue = false;
        if (url != null) {
            isTimesBooleanValue = url.contains("getalltask");
            int flag = 0;
            int try_time = 0;
            // Loop trace: the first pass exits on success; otherwise try_time++ > 0 sees 0,
            // becomes 1 and loops again; the second pass sees 1 and exits whatever the outcome.
            do {
                DefaultHttpClient httpclient = null;
                try {
                    LogUtils.d("Downloader", "try " + (try_time + 1) + " times," + url + ":" + json);
                    httpclient = HttpClientHelper.createHttpClient();
                    HttpPost httpPost = new HttpPost(url);
                    StringEntity entity = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(entity);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json");

                    HttpResponse response = httpclient.execute(httpPost);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // A non-200 status throws nothing and leaves result as it was:
                        // emptyResult, or the body read by the first attempt.
                        result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    }
                    flag = 0;
                } catch (Exception e) {
                    LogUtils.d("Downloader", e.toString());
                    flag = 1;
                } finally {
                    if (httpclient != null) {
                        httpclient.getConnectionManager().shutdown();
                    }
                }
            } while (!((isTimesBooleanValue ? flag == 0 : isSuccessResponse(result)) || try_time++ > 0));
        } else {
            LogUtils.d(HttpClientHelper.tag, url + ":json is null!");
        }
        return result;
    }

}
