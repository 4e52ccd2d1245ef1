/*
 * Handles the service-detail reply for a ValidWarrantyActivity, the first of two chained requests.
 * A 200 reply with data supplies product_type_id, and requestWarranties then asks for warranty
 * cards of that product type and the activity's brandId. Every other outcome stops the chain and
 * shows an empty or failed tip on the activity's load-tips view.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DetailResp;

import org.apache.http.Header;

/**
 * 获取服务详情回调
 */
class WarrantyServiceDetailHandler extends AsyncHttpResponseHandler {
    final ValidWarrantyActivity activity;

    WarrantyServiceDetailHandler(ValidWarrantyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("ValidWarrantyActivity", "getServiceDetailData.onSuccess,statusCode: " + statusCode + ",responseBody:" + result);
        if (statusCode == 200 && responseBody != null) {

            DetailResp detailResp = BaseResp.load(result, DetailResp.class);
            // detailResp.data is checked first because product_type_id is read from it; the
            // warranty request also passes the fixed values 0 and 100.
            if (detailResp != null && detailResp.data != null) {
                //retrieve product_type_id from detailResp
                activity.requestWarranties(0, 100, detailResp.data.product_type_id, activity.brandId);
            } else {
                // A response without data shows the empty tip and requests no warranties.
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }
        }else {
            // A non-200 status or a null body reaching onSuccess shows the failed tip with that
            // status.
            activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            activity.loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("ValidWarrantyActivity", "onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
