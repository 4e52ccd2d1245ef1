/*
 * Handles each goods request's reply for the activity. Both outcomes first clear isRequesting and
 * stop the grid's refresh spinner, so a new request can start whatever happens next. A body that
 * parses, with code 0 and non-null data, hides the load tips, records has_more and passes the list
 * to showGoods. Any other reply goes to showError with a parse, request or network message.
 */
package com.obbetia.ttg.channel;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGChannelResp;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class ChannelResponseHandler extends AsyncHttpResponseHandler {

    final TTGChannelActivity activity;

    ChannelResponseHandler(TTGChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.isRequesting = false;
        activity.gridView.onRefreshComplete();
        String response = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("TTGChannelActivity", "initData. onSuccess. response =" + response);
        TTGChannelResp resp = activity.parseResponse(response);
        if(resp != null) {
            if (resp.code == 0 && resp.data != null) {
                activity.loadTips.setVisibility(View.GONE);
                // hasMore changes only here, so after a failed reply the next pull-up still uses
                // the previous value.
                activity.hasMore = resp.has_more;
                activity.showGoods(resp.data);
            } else {
                // The request-error format string receives the server's code and msg, in that
                // order.
                activity.showError(String.format(activity.getResources().getString(R.string.error_request), resp.code, resp.msg));
            }
        }else{
            activity.showError(activity.getResources().getString(R.string.error_parse_data));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        DebugLog.debug("TTGChannelActivity", "initData. onFailure");
        activity.isRequesting = false;
        activity.gridView.onRefreshComplete();
        activity.showError(activity.getResources().getString(R.string.error_no_net));
    }
}
