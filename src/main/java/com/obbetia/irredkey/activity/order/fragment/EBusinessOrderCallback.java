/*
 * Receives the e-business order-list response and routes it to the fragment's display methods by
 * HTTP status, parsed response code and whether a refresh or load-more is running. A 200 body is
 * parsed with fragment.parseResponse. Code 0 with rows updates the list, code 0 without rows goes
 * to showEmptyState, and the invalid-token code opens the session-expired dialog. Anything else,
 * including an unparseable body, goes to showLoadError, while transport failures arrive in
 * onFailure.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.EBusinessResp;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class EBusinessOrderCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EBusinessOrderListFragment fragment;

    EBusinessOrderCallback(EBusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // responseStr stays null for a null body, and the status check below then sends that case
        // to showLoadError.
        String  responseStr = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("EBusinessOrderListFragment","e-business:getOrderList.onSuccess,statusCode: "+statusCode
                + ",responseBody:"+responseStr);
        if (200 == statusCode && responseBody != null) {
            String result = responseStr;
            EBusinessResp baseResp = null;
            baseResp = fragment.parseResponse(result);
            if (baseResp != null && baseResp.code == 0) {
                // The refresh is finished before the row check, so an empty refresh result reaches
                // showEmptyState with both flags false and shows the empty text, the same as a
                // first load would.
                if (fragment.refreshing) {
                    fragment.refreshing = false;
                    fragment.listView.j();
                    ToastUtils.showShort(fragment.context, "刷新成功！");
                }
                EBusinessResp resp = baseResp;
                if (resp.data != null && resp.data.size() > 0) {
                    // loadingMore is left set here because updateViews reads it to append instead
                    // of replace, and clears it there.
                    if (fragment.loadingMore) {
                        fragment.listView.j();
                        ToastUtils.showShort(fragment.context, "加载成功！");
                    }
                    fragment.updateViews(resp);
                }else{
                    fragment.showEmptyState();
                }

            } else if (baseResp != null && baseResp.code == OrderDetailConstant.CODE_INVALID_TOKEN) {
                // Both flags are cleared so that later requests start from the first-load path
                // after the login dialog.
                if (fragment.loadingMore || fragment.refreshing) {
                    fragment.loadingMore = false;
                    fragment.refreshing = false;
                }
                fragment.showSessionExpiredDialog();
            } else {
                fragment.showLoadError();
            }
        }else{
            fragment.showLoadError();//数据加载失败
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("EBusinessOrderListFragment","getOrderList,onFailure,statusCode:"+statusCode);
        error.printStackTrace();
        // A first load shows the status code in the tips view; refresh and load-more show it in a
        // toast instead, and a failed load-more's page is stepped back for the next pull-up.
        if (!fragment.refreshing && !fragment.loadingMore) {
            fragment.loadTipsView.showTips("网络有问题（"+statusCode+")", LoadTipsView.STATUS_FAILED);
            fragment.loadTipsView.setVisibility(View.VISIBLE);
        } else {
            if (fragment.loadingMore) {
                fragment.page--;
            }
            fragment.refreshing = false;
            fragment.loadingMore = false;
            fragment.listView.j();
            ToastUtils.showShort(fragment.context, "网络异常" + statusCode);
        }
    }
}
