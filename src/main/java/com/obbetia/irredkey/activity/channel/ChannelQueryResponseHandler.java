/*
 * Receives the channel request result for ChannelActivity. A 200 response whose body parses into a
 * module list with non-null data is cached under the service-type key and drawn. Every other
 * outcome becomes a toast if a pull-to-refresh made the request. Otherwise it goes to showError,
 * which falls back to cached content.
 */
package com.obbetia.irredkey.activity.channel;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.helper.JsonCacheManager;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

// package-private
class ChannelQueryResponseHandler extends AsyncHttpResponseHandler {

    private final ChannelActivity activity;

    ChannelQueryResponseHandler(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        final String responseBody = bytes != null ? new String(bytes) : null;
        DebugLog.debug("ChannelActivity", "queryData.onSuccess,statusCode: " + statusCode + ",responseBody:" + responseBody);
        // A non-200 status, a null body, or a body that parses to null or to null data falls
        // through to the error handling below.
        if (statusCode == 200 && bytes != null) {
            activity.refreshScrollView.j();
            ModuleListResp resp = activity.parseResp(responseBody);
            if (resp != null && resp.data != null) {
                // Only bodies that parsed here are cached, so loadFromCache and showError read
                // back a response that once parsed successfully.
                JsonCacheManager.getInstance().saveData("ChannelActivity_" + activity.serviceType, responseBody);
                activity.updateViews(resp);
                return;
            }
        }
        if (activity.refreshing) {
            activity.refreshing = false;
            ToastUtils.showShort(activity, "刷新失败！");
        } else {
            activity.showError("服务器没给我数据嘞！", 2);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        DebugLog.debug("ChannelActivity", "onFailure,statusCode:" + statusCode);
        throwable.printStackTrace();
        activity.refreshScrollView.j();
        // A failed pull-to-refresh clears the flag and shows only a toast, keeping the content
        // already on screen instead of replacing it with cached data or error tips.
        if (activity.refreshing) {
            activity.refreshing = false;
            ToastUtils.showShort(activity, "刷新失败！");
        } else {
            activity.showError("网络有问题 (" + statusCode + ")", 1);
        }
    }
}
