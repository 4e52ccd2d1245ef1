/*
 * Requests the next page of recommended friends when the list asks for more.
 */
package com.obbetia.irredkey.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendFriendsRefreshListener implements PullToRefreshBase.c<ListView> {
    @Override
    public void a(
            PullToRefreshBase<ListView> refreshView) {
        // load next page
        activity.page++;
        activity.requestFriends();
    }

    RecommendFriendsRefreshListener(RecommendFriendsActivity activity) {
        this.activity = activity;
    }

    final RecommendFriendsActivity activity;
}
