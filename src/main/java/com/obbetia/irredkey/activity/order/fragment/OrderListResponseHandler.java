/*
 * Handles the HTTP reply to the fragment's order list request. A 200 with a body is parsed through
 * the fragment: code 0 shows the orders or the empty state, the invalid-token code opens the
 * session-expired dialog, and anything else becomes a load error. The fragment's refreshing and
 * loadingMore flags decide whether a result also ends the list view's pull state with a toast. A
 * transport failure is reported either as a toast or in the tips view.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderListResp;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

import java.net.HttpURLConnection;

class OrderListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final O2OOrderListFragment fragment;

    OrderListResponseHandler(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("O2OOrderListFragment", "getOrderList.onSuccess,statusCode: " + statusCode + ",responseBody:" + body);
        // A 200 with no body, or any other status reaching onSuccess, is handled the same way as
        // an unparseable reply.
        if (statusCode == HttpURLConnection.HTTP_OK && responseBody != null) {
            OrderListResp orderListParser = fragment.parseResponse(body);
            if (orderListParser != null && orderListParser.code == 0) {
                // The refresh flag is cleared and the list's pull state ended before the data is
                // checked, so a refresh that returns no orders still toasts success and then shows
                // the empty state.
                if (fragment.refreshing) {
                    fragment.refreshing = false;
                    fragment.listView.j();
                    ToastUtils.showShort(fragment.context, "刷新成功！");
                }
                if (orderListParser.data != null && orderListParser.data.size() > 0) {
                    // Unlike refreshing, loadingMore is not cleared on this path.
                    if (fragment.loadingMore) {
                        fragment.listView.j();
                        ToastUtils.showShort(fragment.context, "加载成功！");
                    }
                    fragment.updateViews(orderListParser);
                } else {
                    fragment.showEmptyState();
                }
            } else if (orderListParser != null && orderListParser.code == OrderDetailConstant.CODE_INVALID_TOKEN) {
                // Both flags are cleared before the dialog, and listView.j() is not called on this
                // path.
                if (fragment.loadingMore || fragment.refreshing) {
                    fragment.loadingMore = false;
                    fragment.refreshing = false;
                }
                fragment.showSessionExpiredDialog();
            } else {
                fragment.showLoadError();
            }
        } else {
            fragment.showLoadError();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("O2OOrderListFragment", "getOrderList,onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        // During a refresh or load-more, a failure is a toast, and a failed load-more's page is
        // stepped back for the next pull-up; on a first load it goes to the tips view.
        if (fragment.refreshing || fragment.loadingMore) {
            if (fragment.loadingMore) {
                fragment.page--;
            }
            fragment.refreshing = false;
            fragment.loadingMore = false;
            fragment.listView.j();
            ToastUtils.showShort(fragment.context, "网络异常" + statusCode);
        } else {
            fragment.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            fragment.loadTipsView.setVisibility(View.VISIBLE);
        }
    }
}
