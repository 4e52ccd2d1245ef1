/*
 * Links the SpringView callbacks to comment paging. a() sets hasMore. b() loads the next comment
 * page, or, when autoLoad is false, calls springView.a() and shows the no-more message.
 */
package com.obbetia.video.player;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class SpringRefreshListener implements SpringView.b {
    final DetailListFragment fragment;

    SpringRefreshListener(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a() {
        this.fragment.hasMore = true;
    }

    @Override
    public void b() {
        if (!fragment.autoLoad) {

            fragment.springView.a();
            ToastUtils.showGlobalShort(fragment.getResources().getString(R.string.pull_no_more_msg));
            return;
        }
        // Set so that CommentsCallback's failure path knows a page request was in progress and
        // resets it.
        fragment.isRefreshing = true;
        // The page number comes from the comments alone, not the other rows. With pageSize 10 and
        // 20 comments, 20/10+1 gives page 3.
        int nextPage = fragment.comments.size() / fragment.pageSize + 1;
        fragment.loadComments(fragment.videoId, nextPage, fragment.pageSize);
    }
}
