/*
 * Retry click handler that requests the participation list again with the activity's current page
 * index and page size, leaving both unchanged.
 */
package com.obbetia.ttg.detail;

import android.view.View;

/**
 * 点击重新请求参与记录
 */
class OneselfPartakeClickListener implements View.OnClickListener {
    final TTGOneselfPartakeActivity activity;

    OneselfPartakeClickListener(TTGOneselfPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPartakeList(activity.pageIndex, activity.pageSize);
    }
}
