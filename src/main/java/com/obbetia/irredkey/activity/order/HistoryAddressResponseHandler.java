/*
 * Handles the response to the history address request for OrderAddressActivity. A 200 body is
 * parsed into the activity's addressListResp. An empty list hides the history section; otherwise
 * at most three recent entries are shown through a new adapter, and a "more" row appears when
 * there are more than three. A non-200 status or a network failure hides the history section.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import java.util.List;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.order.adapter.OrderAddressAdapter;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

/**
 * 历史可选地址信息
 */
class HistoryAddressResponseHandler extends AsyncHttpResponseHandler {

    final OrderAddressActivity activity;

    HistoryAddressResponseHandler(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String sHttpResult = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderAddressActivity", "getHistroyAddress.onSuccess,statusCode: " + statusCode + ",responseBody:" + sHttpResult);
        if (statusCode == 200) {
            if (sHttpResult != null) {
                // The parsed result is stored on the activity even when it is null, and it
                // replaces any earlier list.
                activity.addressListResp = activity.parseAddressListResp(sHttpResult);
                if (activity.addressListResp != null) {
                    if (activity.addressListResp.data != null) {

                        // 默认只显示最近三条
                        // Update historyLayout visibility.
                        if (activity.addressListResp.data.size() == 0) {
                            activity.historyLayout.setVisibility(View.GONE);
                        } else {
                            activity.historyLayout.setVisibility(View.VISIBLE);
                            // Update more-layout.
                            if (activity.addressListResp.data.size() > 3) {
                                activity.moreAddressLayout.setVisibility(View.VISIBLE);
                            } else {
                                activity.moreAddressLayout.setVisibility(View.GONE);
                            }
                        }

                        // The limit of 3 here matches the size checks above, so the more row
                        // appears only when entries are actually hidden.
                        List recentAddresses = activity.selectRecentAddresses(activity.addressListResp.data, 3);
                        // A new adapter is built on each response, so the list shows only this
                        // response's addresses.
                        activity.historyAdapter = new OrderAddressAdapter(activity);
                        activity.historyListView.setAdapter(activity.historyAdapter);
                        activity.historyAdapter.setAddresses(recentAddresses);
                    }
                }
            }
        } else {
            // Non-200 statuses hide the section, but a 200 with a missing or unparsable body
            // leaves its visibility as it was.
            activity.historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("OrderAddressActivity", "getHistroyAddress onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        activity.historyLayout.setVisibility(View.GONE);
    }
}
