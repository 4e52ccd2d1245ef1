/*
 * Fragment that shows a paged list of mall entries in a pull-to-refresh list. requestData records
 * the type and page, then posts the request with a response handler bound to this fragment.
 * parseMallList turns the JSON body into a MallListBean, and onListLoaded stores hasMore and
 * passes the result to showMallList. showMallList clears the list for page 0, appends otherwise,
 * and switches between the empty text, the loading tips and the list.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.MallListBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class ObbetiaMallList extends Fragment {
	/**
	 * These are static, so all instances share them. showMallList uses the page this instance last
	 * requested to decide whether it replaces or appends.
	 */
	public static int lastPage = 0;
	public static int lastTypeId = 0;
	private int requestedPage = 0;

	Context context;
	private View rootView;

	PullToRefreshListView pullRefreshList;
	private ListView listView;
	private View loadingMask;
	private TextView emptyView;
	protected String logTag = "ObbetiaMallList";
	LoadTipsView loadTipsView;
	private MallListAdapter mallAdapter;
	boolean hasMore = true;
	Handler handler = new Handler();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		// inflate the layout
		if (container == null) {
			// With no container, no views are created and every view field stays null; requestData
			// and showMallList check for that before touching them.
			return null;
		}
		rootView = inflater.inflate(R.layout.fragment_mall_list, container, false);
		context = rootView.getContext();

		mallAdapter = new MallListAdapter(context);
		emptyView = (TextView)rootView.findViewById(R.id.tv_no_data);
		loadingMask = rootView.findViewById(R.id.loadding_mask);
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_mall_list);
		listView = pullRefreshList.getRefreshableView();
		loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_mall_view);
		bindListeners();
		setupListView();
		return rootView;
	}


	private void setupListView(){
		// BOTH lets the user pull from either end of the list.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(mallAdapter);
	}

	private void bindListeners(){
		pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
		loadTipsView.setLoadTipsOnClickListener(new ReloadClickListener(this));
		listView.setOnItemClickListener(new MallItemClickListener(this));
	}

	public void requestData(int typeId, int page){
		if(loadTipsView != null){
			loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		}
		// The list is reset only when switching to a different type on its first page. lastTypeId
		// is compared here before it is overwritten below.
		if(lastTypeId != typeId && page == 0){
			// emptyView is null when no view was created, and this check also covers the other
			// views used in the block.
			if(emptyView != null) {
				emptyView.setVisibility(View.GONE);
				pullRefreshList.setVisibility(View.GONE);
				loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
				loadTipsView.setVisibility(View.VISIBLE);
				mallAdapter.clearItems();
			}
		}
		// These are recorded before the response arrives. showMallList reads requestedPage to choose
		// between replacing and appending.
		lastTypeId = typeId;
		lastPage = page;
		requestedPage = page;

		String paramUrl = ApiRequestFactory.serviceListRequest(page, typeId).getUrl();
		DebugLog.debug(logTag, paramUrl);
		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), paramUrl, null, "application/json",
					new MallListResponseHandler(this));
	}

	void onListLoaded(MallListBean result){
		// hasMore is true only for a parsed result whose has_more is exactly 1; a null result
		// counts as no more pages.
		hasMore = result != null && result.has_more == 1;
		showMallList(result);
	}

	MallListBean parseMallList(String res){
		MallListBean result = null;
		GsonBuilder builder = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		// The serializer is registered for both the boxed and the primitive type, because Gson
		// looks up adapters for each type separately.
		builder.registerTypeAdapter(Boolean.class, serializer);
		builder.registerTypeAdapter(boolean.class, serializer);
		Gson gson = builder.create();
		try{
			result = gson.fromJson(res, MallListBean.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	private void showMallList(MallListBean result){
		if(pullRefreshList == null){
			return;
		}
		// Clearing comes before the empty check, so an empty first page shows the empty text while
		// an empty later page keeps the items already listed.
		if(requestedPage == 0 && mallAdapter != null){
			mallAdapter.clearItems();
		}
		if(result == null || result.data == null || result.data.size() < 1){
			DebugLog.error(logTag, "data error");
			if(mallAdapter.getCount() == 0){
				emptyView.setVisibility(View.VISIBLE);
				pullRefreshList.setVisibility(View.GONE);
				loadTipsView.setVisibility(View.GONE);
			} else {
				pullRefreshList.j();
			}
		} else {
			loadTipsView.setVisibility(View.GONE);
			pullRefreshList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// New entries are appended after the existing ones. After a page-0 request the adapter
			// was cleared just above, so the list is replaced.
			mallAdapter.addItems(result.data);
			mallAdapter.notifyDataSetChanged();
			pullRefreshList.j();
		}
	}
}
