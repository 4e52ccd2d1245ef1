/*
 * Receives the article request's result and updates ArticleListActivity through its
 * package-private fields. Both callbacks first return if the activity is finishing. On success
 * with status 200 and a body, the response is parsed: an empty or unparsable result goes to
 * handleEmptyResult, otherwise rows are appended for a load-more or replaced for a first load or
 * refresh. A non-200 status or missing body goes to handleRequestFailure, and a network failure
 * shows the status code on the tips view or in a toast, depending on the flags.
 */
package com.obbetia.irredkey.activity.article;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ArticleListResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class ArticleListResponseHandler extends AsyncHttpResponseHandler {
    final ArticleListActivity activity;

    ArticleListResponseHandler(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.listView.j();
        // The body is decoded with the platform default charset. A null body becomes an empty
        // string only for the log line and is rejected just below.
        String responseString = responseBody == null ? "" : new String(responseBody);
        DebugLog.debug("ArticleListActivity","getArticleListData.onSuccess,statusCode: " + statusCode +
                ",responseBody:" + responseString);
        if (statusCode != 200 || responseBody == null) {
            this.activity.handleRequestFailure();
            return;
        }
        ArticleListResp response = this.activity.parseResponse(responseString);
        if (response == null || response.data.isEmpty()) {
            this.activity.handleEmptyResult();
        } else {
            // Any earlier empty or failure tip is hidden once real rows arrive.
            this.activity.loadTipsView.setVisibility(View.GONE);
            if (this.activity.loadingMore) {
                this.activity.loadingMore = false;
                this.activity.adapter.appendArticles(response.data);
                // pageIndex advances only after a page is actually appended, so an empty or failed
                // load-more asks for the same next page on the next pull-up.
                this.activity.pageIndex++;
            } else {
                // This branch covers both a first load and a pull-down refresh; clearing
                // refreshing when it is already false has no effect.
                this.activity.refreshing = false;
                this.activity.adapter.setArticles(response.data);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.activity.isFinishing()) {
            return;
        }
        DebugLog.debug("ArticleListActivity","getArticleListData.onFailure,statusCode:" + statusCode);
        error.printStackTrace();

        // With neither flag set, the request was a first load or a retry, so the status code goes
        // into the tips text instead of a toast.
        if (!this.activity.refreshing && !this.activity.loadingMore) {
            this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            this.activity.loadTipsView.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.refreshing = false;
            this.activity.loadingMore = false;
            this.activity.listView.j();
            ToastUtils.showShort(this.activity, "网络异常" + statusCode);
        }
    }
}
