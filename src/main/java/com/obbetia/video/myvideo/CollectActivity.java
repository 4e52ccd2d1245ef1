/*
 * Shows the user's collected videos in a pull-to-refresh list, with the current count in the
 * title. Without an access token the list is built from locally stored collect entries. With a
 * token, a page is requested from the server with CollectResponseCallback, and onDataLoaded reads
 * the response field. The paging fields and flags are package-private so the listener and callback
 * classes can share this state. showLoadTips and showContent switch the screen between the tips
 * view and the refresh layout.
 */
package com.obbetia.video.myvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.detail.widget.NoScrollListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoListResp;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.views.VideoItemListAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActionBarActivity {

    private NoScrollListView listView;
    VideoListResp response;
    VideoItemListAdapter adapter;
    PullToRefreshScrollView refreshLayout;
    LoadTipsView loadTips;
    int page = 1;
    int pageSize = 10;
    /**
     * onDataLoaded reads these flags to decide whether to replace or append rows, and whether an
     * empty reply shows the empty tip.
     */
    boolean isLoadingMore = false;
    boolean isRefreshing = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setWhiteActionBar();
        // The title shows a zero count until a load finishes.
        setTitleCount(0);
        initViews();
    }

    private void setTitleCount(int count) {
        setTitle("收藏(" + String.valueOf(count) + ")");
    }

    private void initViews() {
        listView = (NoScrollListView) findViewById(R.id.lv_collect);
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_collect);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_collect);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new VideoItemListAdapter(CollectActivity.this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        refreshLayout.setOnRefreshListener(new CollectRefreshListener(this));
        loadTips.setLoadTipsOnClickListener(new CollectReloadClickListener(this));

        // The screen starts on the tips view. loadPage must come after the lookups above because
        // it uses loadTips and adapter.
        showLoadTips();
        loadPage(page, pageSize);
    }

    /**
     * Requires response and response.data to be non-null; only response.data.list may be null or
     * empty.
     */
    final void onDataLoaded() {
        if (response.data.list != null && response.data.list.size() > 0) {
            // For example, page 1 of totalPage 3 leaves hasMore true, while page 3 of 3 sets it
            // false.
            if (response.data.pager.page < response.data.pager.totalPage) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            // With isLoadingMore set, this page replaces the adapter's rows; otherwise it is
            // appended to them. The title then shows the adapter's new count.
            if (isLoadingMore) {
                adapter.replaceData(response.data.list);
            } else {
                adapter.appendData(response.data.list);
            }
            setTitleCount(adapter.getCount());
        } else {
            // An empty page during load-more or refresh leaves the current list and view as they
            // are; only a first load switches to the empty tip.
            if (!isLoadingMore && !isRefreshing) {     //如果是请求下一页：返回为空不刷新列表
                showLoadTips();
                loadTips.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
            }
        }
    }

    private void showLoadTips() {
        loadTips.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    final void showContent() {
        loadTips.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }


    public void loadPage(int page, int pageSize) {
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {
            List<Video> videoList = new ArrayList<>();
            Map<Integer, Video> collectMap = LocalDataManager.getInstance().getCollectMap(MyApplication.getAppContext());
            if (collectMap != null) {
                Iterator<Map.Entry<Integer, Video>> iterator = collectMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Video> entry = iterator.next();
                    Video video = entry.getValue();
                    // Only entries whose collectState is 1 are listed; null values and other
                    // states are skipped.
                    if (video != null && video.collectState == 1) {
                        videoList.add(video);
                    }
                }
                if (videoList.size() > 0) {
                    // The whole local map is read at once and replaces the list, so page and
                    // pageSize are not used on this path.
                    adapter.replaceData(videoList);
                    setTitleCount(adapter.getCount());
                    showContent();
                } else {
                    showLoadTips();
                    loadTips.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
                }
            } else {
                showLoadTips();
                loadTips.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
            }
            refreshLayout.j();
        } else {
            // Logged-in users request the given page and pageSize from the collection endpoint,
            // and CollectResponseCallback receives the reply.
            ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/videoCollectionList.jss");
            builder.addParam("page", page);
            builder.addParam("pageSize", pageSize);
            String url = builder.build();
            ApiClient.get(url, new CollectResponseCallback(this));
        }

    }

}
