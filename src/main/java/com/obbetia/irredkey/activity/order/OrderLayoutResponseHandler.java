/*
 * Handles the reply to the order layout request for OrderFrameActivity. Both callbacks do nothing
 * once the activity is finishing, so a late reply does not touch the views of a closing screen. A
 * 200 reply with a body is parsed into the activity's layoutResp and, if it has data, passed to
 * the summary view. For the e-business service type, the service list is then loaded for the
 * activity's regionId. Missing data and failures show the load tips view so the user can retry.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class OrderLayoutResponseHandler extends AsyncHttpResponseHandler {
    final OrderFrameActivity activity;

    OrderLayoutResponseHandler(OrderFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (!this.activity.isFinishing()) {
            String result = responseBody != null ? new String(responseBody) : null;
            DebugLog.debug("OrderFrameActivity", "getOrderLayout.onSuccess,statusCode: " + statusCode + ",responseBody:" + result);
            // A non-200 status or an empty body on the success path leaves every view as it was.
            if (statusCode == 200 && responseBody != null) {
                // layoutResp is stored before the data check, so a reply without data still
                // replaces the earlier response.
                this.activity.layoutResp = this.activity.parseLayoutResp(result);
                if (this.activity.layoutResp == null || this.activity.layoutResp.data == null) {
                    // Missing data uses the empty tip, while failures use the failed tip.
                    this.activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                    this.activity.loadTipsView.setVisibility(View.VISIBLE);
                    return;
                }
                this.activity.loadTipsView.setVisibility(View.GONE);
                this.activity.orderSummaryView.updateViews(this.activity.layoutResp);
                // The service type is set after updateViews, so the summary view already holds the
                // layout when it receives the type.
                this.activity.orderSummaryView.setServiceType(this.activity.serviceType);
                if (this.activity.serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                    this.activity.loadServiceList(this.activity.regionId);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (!this.activity.isFinishing()) {
            DebugLog.debug("OrderFrameActivity", "getOrderLayout.onFailure,statusCode:" + statusCode);
            error.printStackTrace();
            this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            this.activity.loadTipsView.setVisibility(View.VISIBLE);
        }
    }
}
