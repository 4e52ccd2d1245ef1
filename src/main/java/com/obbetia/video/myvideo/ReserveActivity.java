/*
 * Lists reserved shows in a SpringView with a header and a footer. loadPage has no login check and
 * always asks the server, sending page and pageSize with ReserveResponseCallback. onDataLoaded,
 * onLoadError and onRefreshError then update the list, title and tips based on the isRefreshing
 * and isLoadingMore flags. These fields are package-private so listener classes in the package can
 * read and set them.
 */
package com.obbetia.video.myvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.VideoListResp;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.views.VideoListAdapter;
import com.zcl.zredkey.R;

public class ReserveActivity extends BaseActionBarActivity {

    private ListView listView;
    VideoListResp response;
    VideoListAdapter adapter;
    SpringView springView;
    LoadTipsView loadTips;
    /**
     * No page field is kept; the first load asks for page 1 directly.
     */
    int pageSize = 10;
    boolean isLoadingMore = false;
    boolean isRefreshing = false;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        setWhiteActionBar();
        setTitleCount(0);
        initViews();
        loadPage(1, pageSize);
    }

    private void setTitleCount(int count){
        setTitle("追剧预定("+ String.valueOf(count) +")");
    }

    private void initViews() {
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTips.setLoadTipsOnClickListener(new ReserveReloadClickListener(this));
        listView = (ListView) findViewById(R.id.lv_reserve);
        adapter = new VideoListAdapter(ReserveActivity.this, TVShowListAdapterType.RESERVE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReserveItemClickListener(this));

        springView = (SpringView) findViewById(R.id.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new com.liaoinstan.springview.a.d(ReserveActivity.this));
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(ReserveActivity.this));
        springView.setListener(new ReserveRefreshListener(this));
    }

    /**
     * Requires response, response.data and response.data.pager to be non-null. During a refresh
     * the page is appended and isRefreshing is cleared; otherwise isLoadingMore is cleared and the
     * list is replaced. In both cases the title takes the adapter's count and the tips view is
     * hidden.
     */
    final void onDataLoaded(){
        if (isRefreshing){
            isRefreshing = false;
            adapter.appendVideos(response.data.list);
        } else{
            isLoadingMore = false;
            adapter.replaceVideos(response.data.list);
        }
        // For example, page 1 of totalPage 2 gives hasMore true, and page 2 of 2 gives false.
        if (response.data.pager.page < response.data.pager.totalPage){
            hasMore = true;
        }
        else{
            hasMore = false;
        }
        setTitleCount(adapter.getCount());
        loadTips.setVisibility(View.GONE);
    }

    public void loadPage(int page, int pageSize) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/videoReserveList.jss");
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        ApiClient.get(builder.build(), new ReserveResponseCallback(this));
    }

    /**
     * During a refresh this shows a "no more" toast. During load-more or a first load it shows the
     * empty tip. onDataLoaded is called first when the response holds data.
     */
    final void onLoadError() {
        if (isLoadingMore || isRefreshing) {
            // isRefreshing is saved first because onDataLoaded clears it, and the branch below
            // still needs the original value.
            boolean wasRefreshing = isRefreshing;
            // onDataLoaded runs only when a response with data is present, so that page still
            // reaches the adapter before the toast or tip appears.
            if (response != null && response.data != null) {
                onDataLoaded();
            }
            if (wasRefreshing) {
                isRefreshing = false;    //到底部时显示到底部提示
                ToastUtils.showShort(ReserveActivity.this, "没有更多了！");
            } else {
                isLoadingMore = false;
                loadTips.showTips("暂无预定记录！", LoadTipsView.STATUS_EMPTY);
                loadTips.setVisibility(View.VISIBLE);
            }

        }
        else {
            loadTips.showTips("暂无预定记录！", LoadTipsView.STATUS_EMPTY);
            loadTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure during refresh or load-more clears both flags and calls springView.a() before the
     * busy toast. A failure on the first load shows the tip instead.
     */
    final void onRefreshError() {
        if (isLoadingMore || isRefreshing) {
            isLoadingMore = false;
            isRefreshing = false;
            springView.a();
            ToastUtils.showShort(ReserveActivity.this, "服务器繁忙，请稍后重试！");
        }
        else {
            loadTips.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            loadTips.setVisibility(View.VISIBLE);
        }
    }

}
