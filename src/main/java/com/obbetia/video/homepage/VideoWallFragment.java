package com.obbetia.video.homepage;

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
import com.obbetia.video.data.ShortVideoListResp;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.homepage.view.VideoListAdapter;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * One page of the home video tab: the wall of video cards of one category (0 is the recommended
 * wall), paged from the server, with pull to refresh and load more.
 */
public class VideoWallFragment extends Fragment {
    static final String VIDEO_LIST_URL = "https://videoapi.example/video/getVideoList.jss";

    private View rootView;
    ListView listView;
    SpringView springView;
    LoadTipsView loadTipsView;
    VideoListAdapter adapter;
    ShortVideoListResp response;

    int classifyId;
    int pageSize = 10;
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * Known once the first page has come. Until then no next page is asked for: the scroll
     * listener fires as soon as it is set, on the empty list, and its request would race the
     * first load (whichever answer came first would be taken as the next page).
     */
    boolean hasMore;

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_wall, container, false);
        listView = (ListView) rootView.findViewById(R.id.video_wall_list);
        adapter = new VideoListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        springView = (SpringView) rootView.findViewById(R.id.video_wall_spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new com.liaoinstan.springview.a.d(getContext()));
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(getContext()));
        springView.setListener(new RefreshListener(this));
        loadTipsView = (LoadTipsView) rootView.findViewById(R.id.video_wall_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new RetryClickListener(this));
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        loadVideoList(classifyId, 1, pageSize);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A card changed on another screen (approve, tread, reserve): show its new state here too. */
    public void onEventMainThread(VideoUpdateEvent event) {
        if (adapter != null && event.video != null) {
            adapter.replaceVideo(event.video);
        }
    }

    final void loadVideoList(int classifyId, int page, int pageSize) {
        ParamsBuilder params = new ParamsBuilder(VIDEO_LIST_URL);
        params.addParam("classifyId", classifyId);
        params.addParam("page", page);
        params.addParam("pageSize", pageSize);
        ApiClient.postFormNoParams(params.buildUrl(), new VideoListCallback(this));
    }

    /** response holds a non-empty list: a load-more appends, a first load or refresh replaces. */
    final void showVideoList() {
        if (loadingMore) {
            loadingMore = false;
            adapter.appendVideos(response.data);
        } else {
            refreshing = false;
            adapter.setVideos(response.data);
        }
        hasMore = response.data.size() >= pageSize;
        springView.a();
        loadTipsView.setVisibility(View.GONE);
    }

    /** The reply parsed to no videos: the end of the list, or an empty category. */
    final void showNoData() {
        hasMore = false;
        if (refreshing || loadingMore) {
            refreshing = false;
            loadingMore = false;
            springView.a();
            if (adapter.getCount() > 0) {
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.pull_no_more_msg));
                return;
            }
        }
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.showTips("暂无视频", LoadTipsView.STATUS_EMPTY);
    }

    /** The server answered with an empty body. */
    final void handleEmptyResponse() {
        if (refreshing || loadingMore) {
            refreshing = false;
            loadingMore = false;
            springView.a();
            ToastUtils.showShort(getActivity(), "服务器繁忙，请稍后重试！");
        } else {
            loadTipsView.setVisibility(View.VISIBLE);
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        }
    }
}
