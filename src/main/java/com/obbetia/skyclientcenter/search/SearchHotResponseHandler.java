/*
 * Receives the hot keyword HTTP response. It forwards the body to SearchActivity.renderHotSearch
 * only when the status is 200 and the JSON field result equals the string "1", and logs failures.
 */
package com.obbetia.skyclientcenter.search;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SearchHotResponseHandler extends AsyncHttpResponseHandler
{
    final SearchActivity activity;

    SearchHotResponseHandler(SearchActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header headers[], byte response[])
    {
        // A non-200 status, a null body or unparsable JSON leads to no rendering and no log beyond
        // the success line.
        if (statusCode == 200 && response != null)
            try
            {
                Log.d(SearchActivity.TAG, (new StringBuilder()).append("getSearchResultByType.onSuccess:").append(new String(response)).toString());
                JSONObject jo = new JSONObject(new String(response));
                // A numeric 1 also matches, since optString converts it to the text "1".
                boolean ret = "1".equals(jo.optString("result"));
                if (ret)
                    activity.renderHotSearch(new String(response));
            }
            catch (Exception exception) { }
    }

    public void onFailure(int statusCode, Header headers[], byte errorResponse[], Throwable e)
    {
        Log.d(SearchActivity.TAG, (new StringBuilder()).append("getSearchResultByType.onFailure:").append(e.getMessage()).toString());
    }
}
