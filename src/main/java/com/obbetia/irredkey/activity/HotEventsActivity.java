/*
 * Shows hot events in a pull-to-refresh list, for logged-in users only. Users who are not logged
 * in are sent to login with this class name stored as jumpClassName, and onCreate returns before
 * any layout is set. The request URL of the hot-activity request is kept as cacheKey and fetched
 * with force=true, which also shows the loading view. HotEventsResponseHandler receives the URL
 * and the flag, and HotEventsRefreshListener handles pulls from the top.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.obbetia.irredkey.activity.adapter.HotEventsAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.HotEventsBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.List;

public class HotEventsActivity extends BaseActionBarActivity{

    PullToRefreshListView pullToRefreshList;
    ListView              listView;

    HotEventsAdapter      adapter ;
    List<HotEventsBean.HotEventsData>   hotEvents ;
    String cacheKey ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The early return leaves the activity without a layout, so nothing below may run for a
        // user who is not logged in.
        if(!UIHelper.isLogin( UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName",getLocalClassName());
            UIHelper.toLogin(HotEventsActivity.this);
            return;
        }
        MyApplication.applyScreenOrientation(this);

        setTitle(R.string.str_hot_events);
        setContentView(R.layout.activity_hot_events_list);

        initListView();
        
        // The built request URL is both what gets fetched and the key kept for caching.
        cacheKey = ApiRequestFactory.hotActivityRequest().buildUrl();
        loadHotEvents( cacheKey, true );
    }

    final void loadHotEvents( String url, boolean force ) {

        // Only forced loads show the loading view. Other loads fetch silently in the background.
        if ( force ) {
            showLoading();
        }

        ApiRequestFactory.getClient().get(url, new HotEventsResponseHandler(this, url, force ));
    }

    private void initListView() {

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.hot_events_listview);

        // The list starts hidden and can be pulled only from the top.
        pullToRefreshList.setVisibility(View.INVISIBLE);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pullToRefreshList.setOnRefreshListener( new HotEventsRefreshListener(this) ) ;

        listView = pullToRefreshList.getRefreshableView();

        listView.setClipChildren(false);
        listView.setClipToPadding(false);
        listView.setPadding(0, 0, 0, 10);
        listView.setVerticalScrollBarEnabled(false);
        // Image loading pauses while the list is scrolled or flung, as the two true flags request.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setFastScrollEnabled(false);
        listView.setScrollbarFadingEnabled(false);
        UIHelper.setListViewProperty( listView );
    }

}
