/*
 * Shows the play history in a pull-to-refresh list, with the entry count in the title. Without an
 * access token the list comes from the locally stored history map. With a token, a page is
 * requested from the server with HistoryResponseCallback, and onDataLoaded reads the response
 * field. The paging fields and flags are package-private so the listener and callback classes
 * share them with this activity. showLoadTips and showContent switch the screen between the tips
 * view and the list.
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

public class HistoryActivity extends BaseActionBarActivity {

    private NoScrollListView listView;
    VideoListResp response;
    VideoItemListAdapter adapter;
    PullToRefreshScrollView refreshLayout;
    LoadTipsView loadTips;
    int page = 1;
    int pageSize = 10;
    boolean isLoadingMore = false;
    boolean isRefreshing = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setWhiteActionBar();
        // The title reads 播放记录(0) until a load finishes.
        setTitleCount(0);
        initViews();
    }

    private void setTitleCount(int count) {
        setTitle("播放记录(" + String.valueOf(count) + ")");
    }

    private void initViews() {
        listView = (NoScrollListView) findViewById(R.id.lv_history);
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_history);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_history);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new VideoItemListAdapter(HistoryActivity.this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        loadTips.setLoadTipsOnClickListener(new HistoryReloadClickListener(this));

        // The screen starts on the tips view. loadPage needs loadTips and adapter, so it must run
        // after they are assigned.
        showLoadTips();
        loadPage(page, pageSize);
    }

    private void showLoadTips() {
        loadTips.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    final void showContent() {
        loadTips.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires response and response.data to be non-null; only response.data.list may be null or
     * empty.
     */
    final void onDataLoaded() {
        if (response.data.list != null && response.data.list.size() > 0) {
            // For example, page 1 of totalPage 2 gives hasMore true, and page 2 of 2 gives false.
            if (response.data.pager.page < response.data.pager.totalPage) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            // With isLoadingMore set, this page replaces the rows; otherwise it is appended. The
            // title then takes the adapter's new count.
            if (isLoadingMore) {
                adapter.replaceData(response.data.list);
            } else {
                adapter.appendData(response.data.list);
            }
            setTitleCount(adapter.getCount());
        } else {
            // An empty page during load-more or refresh changes nothing on screen; only a first
            // load shows the empty tip.
            if (!isLoadingMore && !isRefreshing) {     //如果是请求下一页：返回为空不刷新列表
                showLoadTips();
                loadTips.showTips("暂无播放记录！", LoadTipsView.STATUS_EMPTY);
            }
        }
    }

    public void loadPage(int page, int pageSize) {
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {
            List<Video> videoList = new ArrayList<>();
            Map<Integer, Video> historyMap = LocalDataManager.getInstance().getHistoryMap(MyApplication.getAppContext());
            // A null map and a map with no non-null values both end on the empty tip.
            if (historyMap != null) {
                Iterator<Map.Entry<Integer, Video>> iterator = historyMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Video> entry = iterator.next();
                    Video video = entry.getValue();
                    // Every non-null history entry is listed; no state field is checked here.
                    if (video != null) {
                        videoList.add(video);
                    }
                }
                if (videoList.size() > 0) {
                    // The whole local map replaces the list in one step, so page and pageSize are
                    // unused on this path.
                    adapter.replaceData(videoList);
                    setTitleCount(adapter.getCount());
                    showContent();
                } else {
                    showLoadTips();
                    loadTips.showTips("暂无播放记录！", LoadTipsView.STATUS_EMPTY);
                }
            } else {
                showLoadTips();
                loadTips.showTips("暂无播放记录！", LoadTipsView.STATUS_EMPTY);
            }
            refreshLayout.j();
        } else {
            // Logged-in users request the given page and pageSize from the play-record endpoint,
            // and HistoryResponseCallback receives the reply.
            ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/playRecord.jss");
            builder.addParam("page", page);
            builder.addParam("pageSize", pageSize);
            String url = builder.build();
            ApiClient.get(url, new HistoryResponseCallback(this));
        }

    }
}
