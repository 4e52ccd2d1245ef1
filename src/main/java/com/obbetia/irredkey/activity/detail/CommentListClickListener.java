/*
 * Click handler that reloads the comment list by asking the activity to query its current page
 * index with its current page size.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.View;

class CommentListClickListener implements View.OnClickListener {
    final CommentListActivity activity;

    CommentListClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 刷新
        activity.queryData(activity.pageIndex, activity.pageSize);
    }
}
