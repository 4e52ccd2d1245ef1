/*
 * Checks in the background whether a web page has a video that can be pushed. fetchParseResult
 * runs off the UI thread: it requests the page for its content type and length, then asks a parse
 * API with the URL-encoded page address and returns the JSON text. On the UI thread, progress
 * values 1, 30 and 99 go to the listener, and onPostExecute parses videoToken, title, skyRsId and
 * currentSegment and reports them through ParseUrlListener. Set the listener before calling
 * execute.
 */
package com.obbetia.skyclientcenter.web;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUrlTask extends AsyncTask {


    private ParseUrlListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask passes Object arrays, so params are cast to String[] with the page URL
        // first, and progress values are cast to Integer[].
        return fetchParseResult((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onProgress((Integer[]) values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        boolean cancelled = isCancelled();
    }

    protected String fetchParseResult(String... urls) {
        String url = urls[0];
        String contentType = null;
        long contentLength = 0;
        String resultJson = null;
        String result = resultJson;
        publishProgress(new Integer[]{1});
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // This first request is made only for the Content-Type and length headers, which
            // decide below whether the parse API is asked.
            HttpGet httpRequest = new HttpGet(server.Backend.url(url));
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            HttpResponse response = httpClient.execute(httpRequest);
            contentType = response.getEntity().getContentType().getValue();
            contentLength = response.getEntity().getContentLength();
            // The client holds one connection, which the parse request below needs back.
            response.getEntity().consumeContent();
            publishProgress(new Integer[]{30});
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Encoding lets the whole page URL, with its own ? and &, travel as the single htmlUrl
            // value appended to the API URL.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a text/html page, or any response under 100·1024 = 102,400 bytes, goes to the
        // parse API, while a 5 MB non-HTML file does not and the task returns null. If the first
        // request failed, contentLength stays 0, so the API is still asked.
        if ((contentType != null && contentType.contains("text/html")) || contentLength < 100 * 1024) {
            HttpGet httpRequest = new HttpGet(server.Backend.url(getApiUrl() + url));
            try {
                HttpResponse response = httpClient.execute(httpRequest);
                resultJson = EntityUtils.toString(response.getEntity(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, whether or not the API call was made, releasing the client's
        // connection.
        httpClient.getConnectionManager().shutdown();
        publishProgress(new Integer[]{99});
        // result is always null, so a cancelled task yields null; AsyncTask then calls onCancelled
        // rather than onPostExecute.
        return isCancelled() ? result : resultJson;

    }

    protected void onResult(String jsonString) {
        dispatchResult(jsonString);
        super.onPostExecute(jsonString);
    }

    protected void onProgress(Integer... param) {
        if (getListener() != null) {
            getListener().onProgress(param[0]);
        }
        super.onProgressUpdate(param);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public interface ParseUrlListener {
        void onProgress(int paramInt);

        void onTitle(String paramString);

        void onParseResult(boolean canPost, String videoToken, String skyRsId, String currentSegment);
    }

    /**
     * A missing key makes getString throw and leaves the fields after it null, e.g. JSON with only
     * videoToken reports canPost true with null skyRsId and currentSegment, then a null title.
     */
    private void dispatchResult(String json) {
        boolean canPost = false;
        String videoToken = null;
        String skyRsId = null;
        String title = null;
        String currentSegment = null;

        // Empty or null text, as after a failed fetch or a file that was too large, reports
        // canPost false with all fields null and sends no title.
        if (TextUtils.isEmpty(json)) {
            canPost = false;
            getListener().onParseResult(canPost, null, null, null);
        }else {
            try {
                JSONObject fromObject=new JSONObject(json);
                videoToken  =  fromObject.getString("videoToken");
                title = fromObject.getString("title");
                skyRsId = fromObject.getString("skyRsId");
                currentSegment = fromObject.getString("currentSegment");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (getListener() != null) {
                // A non-empty videoToken alone makes canPost true; onTitle always follows the
                // parse result.
                if (TextUtils.isEmpty(videoToken)) {
                    getListener().onParseResult(false, videoToken, skyRsId, currentSegment);
                } else {
                    canPost = true;
                    getListener().onParseResult(true, videoToken, skyRsId, currentSegment);
                }
                getListener().onTitle(title);
            }
        }
    }

    private final String primaryApiUrl = "http://parse-api.example/Framework/tvos/index.php?_r=aggregation/Api/GetParseUrl&_s=YOUR_API_KEY&htmlUrl=";
    private final String fallbackApiUrl = "http://parse-api-dev.example/Framework/tvos/index.php?_r=aggregation/Api/GetParseUrl&_s=YOUR_API_KEY&htmlUrl=";

    public ParseUrlListener getListener() {
        return listener;
    }

    public void setListener(ParseUrlListener listener) {
        this.listener = listener;
    }

    /**
     * The prefix that fetchParseResult joins with the encoded page URL.
     */
    public String getApiUrl() {
        return primaryApiUrl;
    }

}
