/*
 * Turns the list's pull gestures into article requests. A pull-down resets pageIndex to 0 and sets
 * refreshing, so the result replaces all rows. A pull-up sets loadingMore and asks for pageIndex +
 * 1, leaving the response handler to advance pageIndex only when that page arrives.
 */
package com.obbetia.irredkey.activity.article;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ArticleListActivity activity;

    RefreshListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMode = 0;
        this.activity.refreshing = true;
        this.activity.pageIndex = 0;
        this.activity.loadArticles(this.activity.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMode = 1;
        this.activity.loadingMore = true;
        this.activity.loadArticles(this.activity.pageIndex + 1);
    }
}
