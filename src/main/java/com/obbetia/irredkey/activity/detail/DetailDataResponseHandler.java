/*
 * Handles the main detail request for DetailActivity. A 200 reply with a body is parsed by the
 * activity. A result with non-null data switches the screen to content, stores the response in
 * detailResp for the click listeners to read, and binds it to the views. Any other reply shows a
 * failed tips state, and transport failures print the stack trace and show a network-error empty
 * state.
 */
package com.obbetia.irredkey.activity.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class DetailDataResponseHandler extends AsyncHttpResponseHandler {
    final DetailActivity activity;

    DetailDataResponseHandler(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("queryData.onSuccess,statusCode: ").append(statusCode).append(",responseBody:").append(s).toString());
        if (statusCode == 200 && responseBody != null) {
            DetailResp detailresp = activity.parseDetailResp(s);
            // Both the wrapper and its data are required, since the listeners read
            // detailResp.data.
            if (detailresp != null && detailresp.data != null) {
                activity.showContentState();
                // detailResp is replaced only after a good parse, so a failed reload leaves the
                // previous response in place.
                activity.detailResp = detailresp;
                activity.bindDetail(detailresp);
                return;
            }
        }
        activity.loadTipsView.showTips("\u4EB2\uFF0C\u6570\u636E\u51FA\u9519\u4E86\uFF01", LoadTipsView.STATUS_FAILED);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("onFailure,statusCode:").append(statusCode).toString());
        throwable.printStackTrace();
        activity.loadTipsView.showTips(activity.getResources().getString(R.string.pull_to_refresh_network_error), LoadTipsView.STATUS_EMPTY);
    }
}
