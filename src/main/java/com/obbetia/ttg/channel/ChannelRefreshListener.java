/*
 * Turns the grid's pull gestures into page requests on the activity. Pulling down restarts at page
 * 0. Pulling up asks for the next page only while the last response reported more; otherwise it
 * ends the spinner and shows a no-more-data toast.
 */
package com.obbetia.ttg.channel;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class ChannelRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final TTGChannelActivity activity;

    ChannelRefreshListener(TTGChannelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.page = 0;
        activity.isRequesting = true;
        activity.requestGoods(activity.page,20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // hasMore holds has_more from the last good response, and only exactly 1 allows another
        // page. page is raised before the request so that showError can step it back on failure.
        if(activity.hasMore == 1){
            activity.loadingMore = true;
            activity.isRequesting = true;
            activity.page ++;
            activity.requestGoods(activity.page,20);
        }else{
            activity.gridView.onRefreshComplete();
            ToastUtils.showGlobalShort(activity.getResources().getString(R.string.no_more_data));
        }
    }
}
