/*
 * Shows the user's collected long videos in a ListView inside a SpringView, taken either from
 * local storage or from a paged server list. onCreateView builds the views and wires the retry,
 * item-click and refresh listeners, and onActivityCreated then starts the first load, so the views
 * exist before any request. requestPage picks the source from the access token. On the server path
 * CollectLongCallback stores resp and calls showData, showEmptyState or showErrorState. The
 * refreshing, loadingMore and hasMore flags are shared with the listener and callback classes and
 * decide whether results replace or extend the list.
 */
package com.obbetia.video.myvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoListResp;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.views.VideoListAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectLongFragment extends Fragment
{
	private View rootView;
	
	private ListView listView;
	LoadTipsView loadTipsView;
	SpringView springView;

	VideoListAdapter adapter;
	VideoListResp resp;
	
	/**
	 * Rows per request. CollectLongRefreshListener also divides the adapter count by it to derive
	 * the next page number.
	 */
	int pageSize = 10;
	/**
	 * Set by CollectLongRefreshListener before a request and cleared by showData, showEmptyState,
	 * showErrorState or the callback. When both flags are false, a result is handled as a first
	 * load.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	/**
	 * Updated by showData from the pager. While it is false, the load-more listener sends no
	 * request.
	 */
	boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_collect_long, container, false);

		initViews();

		return rootView;
	}
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		loadData();
    }
	
	private void initViews() 
	{
		loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
		loadTipsView.setLoadTipsOnClickListener(new CollectLongRetryListener(this));
		listView = (ListView) rootView.findViewById(R.id.lv_collect_long);
		adapter = new VideoListAdapter(getContext(), TVShowListAdapterType.COLLECT);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectLongItemClickListener(this));
		springView = (SpringView) rootView.findViewById(R.id.spring_view);
		springView.setType(SpringView.Type.FOLLOW);
		springView.setHeader(new com.liaoinstan.springview.a.d(getContext()));
		springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(getContext()));
		springView.setListener(new CollectLongRefreshListener(this));

	}

	/**
	 * Needs resp.data with a non-null list and pager. A load-more result is appended; any other
	 * result, including the first load, replaces the adapter contents.
	 */
	final void showData() {
		if(loadingMore)
		{
			loadingMore = false;
			adapter.appendVideos(resp.data.list);
		}
		else
		{
			refreshing = false;
			adapter.replaceVideos(resp.data.list);
		}

		// For example, page 2 of 3 keeps hasMore true, while page 3 of 3 sets it false.
		if(resp.data.pager.page < resp.data.pager.totalPage){
			hasMore = true;
		}else{
			hasMore = false;
		}

		loadTipsView.setVisibility(View.GONE);
	}

	public void loadData() 
	{
		// Shows the loading image and asks for page 1; the retry listener also calls this.
		loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		requestPage(1, pageSize);
	}

	public void requestPage(int page, int size)
	{
		loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		// A null or empty access token selects the local collection map; any other token goes to
		// the server.
		if(TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken()))
		{
			// Not logged in: show the locally stored collection
			List<Video> videos = new ArrayList<>();
			Map<String, Video> videoMap = LocalDataManager.getInstance().getLongVideoCollectMap(MyApplication.getAppContext());
			// Only entries with collectState 1 are listed. A map with none of them clears the
			// adapter and shows the empty tip, while a null map shows the tip without clearing the
			// adapter.
			if(videoMap != null)
			{
				for(Map.Entry<String, Video> entry: videoMap.entrySet())
				{
					Video value = entry.getValue();
					if(value != null && value.collectState == 1)
						videos.add(value);
				}
				if(videos.size() > 0)
				{
					adapter.replaceVideos(videos);
					loadTipsView.setVisibility(View.GONE);
				}
				else
				{
					adapter.clearVideos();
					loadTipsView.setVisibility(View.VISIBLE);
					loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
				}
			}
			else
			{
				loadTipsView.setVisibility(View.VISIBLE);
				loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
			}
			// The local path never reaches CollectLongCallback, so springView.a() is called here
			// instead.
			springView.a();
		}
		else
		{
			ParamsBuilder params = new ParamsBuilder("https://videoapi.app.example/users/videoCollectionList.jss");
			// Unlike CollectShortFragment, this request adds type 1. The page and size come from
			// the caller, for example 1 and 10 on the first load.
			params.addParam("type", 1);
			params.addParam("page", page);
			params.addParam("pageSize", size);
			ApiClient.postFormNoParams(params.buildUrl(), new CollectLongCallback(this));
		}
	}

	/**
	 * Reached from the callback when the parse result is null, has no data or has an empty list.
	 */
	final void showEmptyState() {
		if(refreshing || loadingMore)
		{
			boolean wasLoadingMore = loadingMore;
			// When data is present, showData runs first so the pager updates hasMore and an empty
			// refresh clears the adapter. Because showData also clears loadingMore or refreshing,
			// the old loadingMore is saved beforehand to choose between the toast and the empty
			// tip.
			if(resp != null && resp.data != null)
				showData();
			if(wasLoadingMore)
			{
				loadingMore = false;
				ToastUtils.showShort(getContext(), "没有更多了！");
			}
			else
			{
				refreshing = false;
				loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
				loadTipsView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			loadTipsView.showTips("暂无收藏记录！", LoadTipsView.STATUS_EMPTY);
			loadTipsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reached when the response body is null or empty. During a refresh or load-more, both flags
	 * are cleared and a toast appears; a first load shows the tip view with an empty status
	 * instead.
	 */
	final void showErrorState() {
		if(refreshing || loadingMore)
		{
			refreshing = false;
			loadingMore = false;
			springView.a();
			ToastUtils.showShort(getContext(), "服务器繁忙，请稍后重试！");
		}
		else
		{
			loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
			loadTipsView.setVisibility(View.VISIBLE);
		}
	}
}
