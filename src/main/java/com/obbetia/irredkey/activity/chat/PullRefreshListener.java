/*
 * Swipe-refresh listener that schedules LoadMoreMessagesRunnable one second later on a Handler
 * bound to the calling thread's looper.
 */
package com.obbetia.irredkey.activity.chat;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new LoadMoreMessagesRunnable(PullRefreshListener.this), 1000L);
    }

	final ChatActivity owner;

    PullRefreshListener(ChatActivity activity) {
        this.owner = activity;
    }

}
