/*
 * Connects SpringView's pull callbacks to UserDetailActivity. a() only marks the activity as
 * refreshing. b() asks for the next page of released videos, or, when hasMore is false, calls
 * springView.a() and shows a no-more toast.
 */
package com.obbetia.video.userdetail;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class UserDetailSpringListener implements SpringView.b {
    final UserDetailActivity activity;

    UserDetailSpringListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.refreshing = true;
    }

    @Override
    public void b() {
        if (activity.hasMore) {
            activity.loadingMore = true;
            // next page number derived from the items already in the adapter
            int page = activity.adapter.getCount() / activity.pageSize + 1;
            activity.loadReleaseVideos(activity.userId, page, activity.pageSize);
        } else {
            activity.springView.a();
            ToastUtils.showGlobalShort(activity.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
