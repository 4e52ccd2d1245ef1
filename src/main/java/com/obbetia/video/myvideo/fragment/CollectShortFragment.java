/*
 * Shows the user's collected short videos in a NoScrollListView held by a PullToRefreshScrollView,
 * switching between that scroll view and the tip view so only one of them is visible. Setup wires
 * the item-click, refresh and retry listeners and shows the tip first. onActivityCreated then
 * requests pageIndex, and CollectShortCallback handles the answer by calling showList and
 * showData. The refreshing, loadingMore and hasMore flags are shared with the listener and
 * callback classes and decide whether a page replaces or extends the adapter.
 */
package com.obbetia.video.myvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.detail.widget.NoScrollListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.Page;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoListResp;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.views.VideoItemListAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectShortFragment extends Fragment
{
	private View rootView;

	private NoScrollListView listView;
	LoadTipsView loadTipsView;
	PullToRefreshScrollView refreshView;

	VideoItemListAdapter adapter;
	VideoListResp resp;

	/**
	 * Stays 1, so the first load, refresh and retry all request page 1; load-more computes its own
	 * page number.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_collect_short, container, false);
		initViews();

		return rootView;
	}
	
	private void initViews() 
	{
		listView = (NoScrollListView) rootView.findViewById(R.id.lv_collect);
		loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_collect);
		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_collect);
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new VideoItemListAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectShortItemClickListener(this));

		refreshView.setOnRefreshListener(new CollectShortRefreshListener(this));
		loadTipsView.setLoadTipsOnClickListener(new CollectShortRetryListener(this));
		// The tip view starts visible with the list hidden, until showList runs after a valid
		// result.
		showLoadTips();
	}
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestPage(pageIndex, pageSize);
    }

	/**
	 * A non-empty page sets hasMore from the pager (for example, page 1 of 2 keeps it true). The
	 * page is appended unless refreshing is set, so the first load appends to the empty adapter.
	 */
	final void showData() {
		if(resp.data.list != null && resp.data.list.size() > 0)
		{
			Page page = resp.data.pager;
			if(page.page < page.totalPage){
				hasMore = true;
			}else{
				hasMore = false;
			}
			if(refreshing)
				adapter.replaceData(resp.data.list);
			else
				adapter.appendData(resp.data.list);
		}
		else if(!refreshing && !loadingMore)
		{
			showLoadTips();
			loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
		}
	}

	private void showLoadTips()
	{
		loadTipsView.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);
	}

	final void showList()
	{
		loadTipsView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}

	public void requestPage(int page, int size)
	{
		loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		if(TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken()))
		{
			// Not logged in: show the locally stored collection
			List<Video> videos = new ArrayList<>();
			Map<Integer, Video> videoMap = LocalDataManager.getInstance().getCollectMap(MyApplication.getAppContext());
			if(videoMap != null)
			{
				for(Map.Entry<Integer, Video> entry: videoMap.entrySet())
				{
					Video value = entry.getValue();
					// Only entries with collectState 1 count; finding none of them, or a null map,
					// switches to the empty tip.
					if (value != null && value.collectState == 1)
						videos.add(value);
				}
				if(videos.size() > 0)
				{
					adapter.replaceData(videos);
					showList();
				}
				else
				{
					showLoadTips();
					loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
				}
			}
			else
			{
				showLoadTips();
				loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
			}
			// The local path bypasses CollectShortCallback, so refreshView.j() is called here
			// unconditionally.
			refreshView.j();
		}
		else
		{
			ParamsBuilder params = new ParamsBuilder("https://videoapi.app.example/users/videoCollectionList.jss");
			// Unlike the long-video fragment, no type parameter is sent.
			params.addParam("page", page);
			params.addParam("pageSize", size);
			ApiClient.postFormNoParams(params.buildUrl(), new CollectShortCallback(this));
		}
	}
}
