/*
 * Searches short videos by keyword and shows them in a list inside a SpringView. search stores the
 * keyword and, once the views exist, clears the list and posts the query through requestVideos,
 * whose response goes to VideoSearchCallback. applyData, showEmpty and showError settle each
 * outcome using the shared flags refreshing and loadingMore: loadingMore chooses appending over
 * replacing, and either flag chooses a toast over the full-screen tip.
 */
package com.obbetia.video.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.VideoSearchListResp;
import com.zcl.zredkey.R;

/**
 * Short videos found for the keyword, paged (pages count from 0), with pull to refresh and
 * load more.
 */
public class VideoResultFragment extends Fragment implements SearchResultFragment.ResultPage {
    static final String SEARCH_URL = "https://videoapi.example/search/videoSearch.jss";

    /**
     * Kept so onActivityCreated can run a search that arrived before the views existed.
     */
    String keyword;
    int pageIndex = 0;
    int pageSize = 10;
    boolean refreshing;
    boolean loadingMore;
    /**
     * True only when the last applied page had has_more equal to exactly 1; cleared when a load
     * more comes back empty.
     */
    boolean hasMore;
    VideoSearchListResp searchData;
    VideoSearchAdapter adapter;
    ListView listView;
    SpringView springView;
    LoadTipsView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_list, container, false);
        listView = (ListView) root.findViewById(R.id.search_list_view);
        adapter = new VideoSearchAdapter(getActivity(), TVShowListAdapterType.HOME);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
        listView.setOnScrollListener(new VideoScrollListener(this));
        springView = (SpringView) root.findViewById(R.id.search_list_spring);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new com.liaoinstan.springview.a.d(getContext()));
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(getContext()));
        springView.setListener(new VideoRefreshListener(this));
        tipsView = (LoadTipsView) root.findViewById(R.id.search_list_tips);
        tipsView.setLoadTipsOnClickListener(new VideoRetryClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // search may be called before onCreateView; then it only stores the keyword, and the query
        // runs here instead.
        if (keyword != null) {
            search(keyword);
        }
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // tipsView is null until onCreateView has run, which is how search tells that the views
        // are not ready yet.
        if (tipsView != null) {
            adapter.clearData();
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
            // Uses the fields pageIndex and pageSize, so with the defaults the first page of 10
            // items is asked for.
            requestVideos(keyword, pageIndex, pageSize);
        }
    }

    final void requestVideos(String keyword, int pageIndex, int pageSize) {
        ParamsBuilder params = new ParamsBuilder(SEARCH_URL);
        params.addParam("keyword", keyword);
        params.addParam("type", 0);
        params.addParam("pageIndex", pageIndex);
        params.addParam("pageSize", pageSize);
        ApiClient.postFormNoParams(params.buildUrl(), new VideoSearchCallback(this));
    }

    final void applyData() {
        // A load more adds the page after the rows already shown; a search or refresh replaces
        // them.
        if (loadingMore) {
            adapter.appendData(searchData.data);
        } else {
            adapter.setData(searchData.data);
        }
        refreshing = false;
        loadingMore = false;
        hasMore = searchData.has_more == 1;
        springView.a();
        tipsView.setVisibility(View.GONE);
    }

    final void showEmpty() {
        springView.a();
        // An empty load more keeps the rows already shown and only reports that there is no more;
        // an empty search or refresh clears the list and shows the empty tip.
        if (loadingMore) {
            loadingMore = false;
            hasMore = false;
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.pull_no_more_msg));
            return;
        }
        refreshing = false;
        adapter.clearData();
        tipsView.setVisibility(View.VISIBLE);
        tipsView.showTips("没有找到相关视频", LoadTipsView.STATUS_EMPTY);
    }

    final void showError() {
        springView.a();
        // While rows may be on screen the error is only a toast; a first load with nothing to keep
        // shows the full tip.
        if (refreshing || loadingMore) {
            refreshing = false;
            loadingMore = false;
            ToastUtils.showShort(getActivity(), "服务器繁忙，请稍后重试！");
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        }
    }
}
