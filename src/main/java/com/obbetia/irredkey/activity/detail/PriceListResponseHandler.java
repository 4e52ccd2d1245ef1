/*
 * Delivers the price detail reply to PriceListActivity: a 200 reply with a body is parsed into
 * priceDetailResp, and the price views are refreshed. Every other outcome is only logged, so the
 * views keep their previous state and the user sees no message.
 */
package com.obbetia.irredkey.activity.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class PriceListResponseHandler extends AsyncHttpResponseHandler {
    final PriceListActivity activity;

    PriceListResponseHandler(PriceListActivity pricelistactivity) {
        super();
        activity = pricelistactivity;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("PriceListActivity", (new StringBuilder()).append("queryData.onSuccess,statusCode: ").append(statusCode).append(",responseBody:").append(s).toString());
        if (statusCode == 200 && responseBody != null) {
            // The parse result is stored and the views are updated without a null check, so
            // whatever parsePriceDetailResp returns reaches updatePriceViews.
            activity.priceDetailResp = activity.parsePriceDetailResp(s);
            activity.updatePriceViews();
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        DebugLog.debug("PriceListActivity", (new StringBuilder()).append("onFailure,statusCode:").append(statusCode).toString());
    }
}
