/*
 * Lists nearby messages around a location passed in the starting intent, shown in a
 * pull-to-refresh list loaded page by page. onCreate reads the latitude and longitude, which
 * default to 0 when absent, and the address string. It passes them to NearMessageAdapter and loads
 * page 0. loadPage sends a nearby-message request through one RequestHelper with requestCallback,
 * a NearMessageResponseCallback built with this activity. showResult maps each item to a
 * NearMessageBean holding thumbnails and a store bean, clears the adapter when the static page is
 * 0, appends the rows and updates the more-data flag through updateLoadState.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.adapter.NearMessageAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.NearMessageBean;
import com.obbetia.irredkey.bean.ObbetiaStoreBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近消息
 */
public class NearMessageActivity extends BaseActionBarActivity {

	Context context;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private NearMessageAdapter adapter;
	public BDLocation location;
	private TextView emptyText;
	private String address;

	/**
	 * Static, so every instance of this activity shares it. onCreate resets it to 0, and
	 * showResult reads it, not the loadPage argument, to decide whether to clear the list.
	 */
	public static int page = 0;

	private RequestHelper requester = null;
	/**
	 * Becomes false after the first request, so only that request goes through requestCancelable
	 * and all later ones go through requestSilently.
	 */
	private boolean firstLoad = true;

	private RequestCallback requestCallback = new NearMessageResponseCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_near_message);
		setTitle(R.string.nearby_message_title);
		MyApplication.applyScreenOrientation(this);
		requester = new RequestHelper(context);

		Intent intent = getIntent();
		double latitude = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		address = intent.getStringExtra("addrStr");

		// The field is always null on a newly created activity, so a new BDLocation is built here.
		if (location == null) {
			location = new BDLocation();
		}
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		initViews();
		page = 0;
		loadPage(page);
	}

	private void initViews() {

		pullListView = (PullToRefreshListView) findViewById(R.id.nearmessage_list_view);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new NearMessageRefreshListener(this));
		listView = pullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(true);

		adapter = new NearMessageAdapter(context);
		adapter.setMyAddress(address);
		adapter.setLatitude(location.getLatitude());
		adapter.setLongitude(location.getLongitude());
		listView.setAdapter(adapter);

		emptyText = (TextView) findViewById(R.id.tv_no_data);
	}

	/**
	 * The parameter hides the static page field, and only the argument goes into the request.
	 */
	void loadPage(int page) {

		ApiRequest apir = ApiRequestFactory.nearMessageRequest(
				location.getLatitude(), location.getLongitude(), page);
		apir.setToken(getResources().getString(R.string.system_load_message));
		if (firstLoad) {
			requester.requestCancelable(apir, requestCallback,
					5000);
			firstLoad = false;
		} else {
			requester.requestSilently(apir, requestCallback,
					5000);
		}
	}

	@SuppressWarnings("unchecked")
	void showResult(List<ResultItem> result) {

		// Null and empty results are treated the same way. With no rows yet, the empty text
		// replaces the list. Otherwise the existing rows stay and updateLoadState(false) is
		// called.
		if (result == null || result.size() < 1) {
			if (adapter.getCount() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.GONE);
			} else {
				updateLoadState(false);
			}
			return;
		}
		emptyText.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
		List<NearMessageBean> data = new ArrayList<NearMessageBean>();

		for (int i = 0; i < result.size(); i++) {
			ResultItem item = result.get(i);

			NearMessageBean messageBean = new NearMessageBean();

			messageBean.setId(item.getString("id"));
			messageBean.setContent(item.getString("summary"));
			messageBean.setTime(item.getString("release_time"));
			// The thumbnail value is skipped when it is absent or equal to the text "null".
			// Otherwise it is cast to a list of strings and copied, and an empty list leaves the
			// bean without image urls.
			if(item.get("thumbnail")!= null&&!"null".equals(item.get("thumbnail"))){
				List<String> thumbnail =(List<String>) item.get("thumbnail");
				if(thumbnail!=null&&thumbnail.size()>0){
					List<String> imgUrls = new ArrayList<String>();
					for(int j=0;j<thumbnail.size();j++){
						imgUrls.add(thumbnail.get(j));
					}
					messageBean.setImageUrls(imgUrls);
				}
			}
			ObbetiaStoreBean storeBean = new ObbetiaStoreBean();
			// The store bean receives the whole result item, not selected fields.
			storeBean.setData(item);
			messageBean.setStoreBean(storeBean);
			data.add(messageBean);
		}
		// On page 0 the new rows replace the old ones, and on any other page they are appended.
		if(page==0){
			adapter.clearMessages();
		}
		adapter.addMessages(data);
		adapter.notifyDataSetChanged();
		// A page that returned rows always passes true, so the list keeps allowing pull-up
		// loading.
		updateLoadState(true);
	}

	/**
	 * 更新下拉列表的加载状态
	 */
	private void updateLoadState(boolean flag) {
		// With rows present, the pull list's j() is called before the more-data flag is set. With
		// none, the empty text replaces the list.
		if (adapter.getCount() > 0) {
			pullListView.j();
			// 设置是否需要加载更多
			pullListView.setHasMoreData(flag);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
		}
	}
}
