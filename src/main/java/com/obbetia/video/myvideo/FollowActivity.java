/*
 * Lists the users being followed in a pull-to-refresh list, with the count shown in a two-size
 * title. Without an access token the list comes from the locally stored attention map. With a
 * token, a page is requested from the server with FollowResponseCallback, and onDataLoaded reads
 * the response field. The paging fields and flags are package-private so the refresh, reload and
 * callback classes can share them with this activity.
 */
package com.obbetia.video.myvideo;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.detail.widget.NoScrollListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.UserInfoListResp;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.views.UserInfoListAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FollowActivity extends BaseActionBarActivity {

    private NoScrollListView listView;
    UserInfoListResp response;
    UserInfoListAdapter adapter;
    PullToRefreshScrollView refreshLayout;
    LoadTipsView loadTips;
    String checkUserId;
    int page = 1;
    int pageSize = 10;
    boolean isLoadingMore = false;
    boolean isRefreshing = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        setWhiteActionBar();
        setTitleCount(0);
        initViews();
        initData();

    }

    private void setTitleCount(int count) {
        // For a count of 5 the text is 关注(5), which buildTitle then styles.
        setTitle(buildTitle("关注(" + count + ")"));
    }

    /**
     * The first two characters get the text_size_l dimension and the rest get text_size_s14. For
     * 关注(5), which has length 5, indices 0 to 2 are large and 2 to 5 are small. msg must be at
     * least two characters long, or setSpan throws.
     */
    private CharSequence buildTitle(String msg) {
        Spannable sp = new SpannableString(msg);
        // getDimension returns pixels as a float; the int casts below truncate them.
        float size_l = getResources().getDimension(R.dimen.text_size_l);
        float size_sl = getResources().getDimension(R.dimen.text_size_s14);
        sp.setSpan(new AbsoluteSizeSpan((int) size_l), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) size_sl), 2, msg.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private void initViews() {
        listView = (NoScrollListView) findViewById(R.id.lv_follow);
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_follow);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_follow);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new UserInfoListAdapter(FollowActivity.this);

        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new FollowRefreshListener(this));
        loadTips.setLoadTipsOnClickListener(new FollowReloadClickListener(this));

        // initViews starts the first load itself, so loadTips and adapter must already be assigned
        // above.
        showLoadTips();
        loadPage(checkUserId, page, pageSize);
    }

    private void initData() {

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
            // For example, page 2 of totalPage 4 keeps hasMore true, while page 4 of 4 makes it
            // false.
            if (response.data.pager.page < response.data.pager.totalPage) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            // With isLoadingMore set, this page replaces the adapter's rows; otherwise it is
            // appended to them.
            if (isLoadingMore) {
                adapter.replaceData(response.data.list);
            } else {
                adapter.appendData(response.data.list);
            }

        } else {
            // An empty page during load-more or refresh keeps the current list on screen; only a
            // first load shows the empty tip.
            if (!isLoadingMore && !isRefreshing) {     //如果是请求下一页：返回为空不刷新列表
                showLoadTips();
                loadTips.showTips("暂无关注记录！", LoadTipsView.STATUS_EMPTY);
            }
        }
        // The title is refreshed from the adapter's count after every reply, including an empty
        // one.
        setTitleCount(adapter.getCount());
    }

    /**
     * Shows the loading state, then builds the list locally when no access token is set, and asks
     * the server otherwise.
     */
    public void loadPage(String checkId, int page, int pageSize) {
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        if (TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {   //未登录
            List<UserInfo> userInfoList = new ArrayList<>();

            Map<Integer, UserInfo> attentionMap = LocalDataManager.getInstance().getAttentionMap(MyApplication.getAppContext());
            // An empty map is treated like a missing one and goes straight to the empty tip.
            if (attentionMap != null && !attentionMap.isEmpty()) {
                Iterator<Map.Entry<Integer, UserInfo>> iterator = attentionMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, UserInfo> entry = iterator.next();
                    UserInfo userInfo = entry.getValue();
                    // Only users whose followState is 1 are listed; null values and other states
                    // are skipped.
                    if (userInfo != null && userInfo.followState == 1) {
                        userInfoList.add(userInfo);
                    }
                }
                if (userInfoList.size() > 0) {
                    // The full local list replaces any rows already shown, so page and pageSize do
                    // not apply on this path.
                    adapter.replaceData(userInfoList);
                    setTitleCount(adapter.getCount());
                    showContent();
                } else {
                    showLoadTips();
                    loadTips.showTips("暂无关注记录！", LoadTipsView.STATUS_EMPTY);
                }
            } else {
                showLoadTips();
                loadTips.showTips("暂无关注记录！", LoadTipsView.STATUS_EMPTY);
            }
            refreshLayout.j();
        } else {
            ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/attentionList.jss");
            // checkId is sent as given, together with page and pageSize, and the full URL is
            // written to the debug log before the request.
            builder.addParam("checkUserId", checkId);
            builder.addParam("page", page);
            builder.addParam("pageSize", pageSize);
            String url = builder.build();
            DebugLog.debug("FollowActivity", "queryData,url:" + url);
            ApiClient.get(url, new FollowResponseCallback(this));
        }

    }
}
