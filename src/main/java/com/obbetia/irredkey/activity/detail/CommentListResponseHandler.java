/*
 * Handles the comment list reply for CommentListActivity. It ends any pull-to-refresh in progress
 * and parses the body through the activity. On success it shows the content, caches the raw JSON
 * under a per-service key unless refreshing, and binds the data. Bad status or parse failures show
 * a failed tips state, and network failures show an empty-state tips view. A toast appears only
 * when the loading flag was set.
 */
package com.obbetia.irredkey.activity.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.helper.JsonCacheManager;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class CommentListResponseHandler extends AsyncHttpResponseHandler {
    final CommentListActivity activity;

    CommentListResponseHandler(CommentListActivity commentlistactivity) {
        super();
        activity = commentlistactivity;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // The flag is read into a local before it is cleared, so the error branch below still
        // knows whether to toast.
        boolean wasLoading = activity.loading;
        if (wasLoading) {
            activity.loading = false;
            activity.refreshView.onRefreshComplete();
        }
        // A null body becomes a null string, which the log prints as "null" and the status check
        // below rejects.
        String s = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("CommentListActivity", (new StringBuilder()).append("queryData,.onSuccess,statusCode: ").append(statusCode).append(",responseBody:").append(s).toString());
        if (statusCode == 200 && responseBody != null) {
            // The parse result is stored before the null check, so a failed parse leaves
            // commentData null on the activity.
            activity.commentData = activity.parseResponse(s);
            if (activity.commentData != null) {
                activity.showContent();
                // Cache the raw response unless this is a pull-to-refresh reload
                if (!activity.refreshing) {
                    // The cache key adds the service id to a fixed prefix: serviceId 42 gives
                    // "CommentListActivity_42".
                    JsonCacheManager.getInstance().saveData((new StringBuilder()).append("CommentListActivity_").append(activity.serviceId).toString(), s);
                }
                activity.bindData();
                return;
            }
        }
        // Reached for a non-200 status, a null body or a body that parseResponse cannot turn into
        // data.
        activity.loadTipsView.showTips("\u4EB2\uFF0C\u6570\u636E\u51FA\u9519\u4E86\uFF01", LoadTipsView.STATUS_FAILED);
        if (wasLoading) {
            ToastUtils.showShort(activity, "\u4EB2\uFF0C\u6570\u636E\u51FA\u9519\u4E86\uFF01");
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        if (activity.loading) {
            activity.loading = false;
            activity.refreshView.onRefreshComplete();
            // The toast is limited to requests that had loading set, but the tips view below is
            // updated on every failure.
            ToastUtils.showShort(activity, activity.getResources().getString(R.string.pull_to_refresh_network_error));
        }
        DebugLog.debug("CommentListActivity", (new StringBuilder()).append("onFailure,statusCode:").append(statusCode).toString());
        activity.loadTipsView.showTips(activity.getResources().getString(R.string.pull_to_refresh_network_error), LoadTipsView.STATUS_EMPTY);
    }
}
