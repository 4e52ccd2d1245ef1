/*
 * Lists the wallet's money records page by page in a pull-to-refresh list that loads more only
 * when pulled from the end. onCreate builds the list and fires the first request, whose response
 * goes to a WalletDetailResponseHandler given this activity; later pages are driven by
 * WalletDetailRefreshListener. appendDetails adds a page that arrived and showLoadError handles
 * one that failed. Rows live in dataList, which the SimpleAdapter reads directly, so pages are
 * only ever appended.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.WallteDetailResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.AmountUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包详情
 * 
 */
public class WalletDetialActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	Context	context;
	private PullToRefreshListView refreshListView;
	private ListView	listView;
	private SimpleAdapter adapter;

	/**
	 * Backing list of the adapter; each map holds the name, time and money keys that initViews
	 * binds to the three row text views.
	 */
	private ArrayList<HashMap<String, String>>	dataList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Page index sent with each request, starting at 0, with pageSize rows per page. A pull-up
	 * advances it before its request, and a failed request steps it back.
	 */
	int pageNo = 0;
	private int pageSize = 15;
	/**
	 * Makes the loading indicator appear only for the first request, not for later pages.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_detials);
		this.setTitle(R.string.detials);
		
		MyApplication.applyScreenOrientation(this);

		
		context = this;
		
		initViews();
		requestDetails();
	}

	private void initViews() {

		refreshListView = (PullToRefreshListView) findViewById(R.id.wallet_detials_listview);
		// PULL_FROM_END allows only pulling up at the bottom of the list, the gesture used for the
		// next page.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new WalletDetailRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setScrollbarFadingEnabled(false);

		adapter = new SimpleAdapter(this, dataList,R.layout.activity_wallet_detials_list_item, 
				new String[]{"name","time","money"}, new int[]{R.id.tv_title,R.id.tv_time,R.id.tv_money});
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.GRAY));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.DIMEN_2PX));
	
	}
	
	@Override
	public void onClick(View v) {
		
	}

	final void requestDetails() {
		// 查询加载用户的额度
		if (firstLoad) {
			showLoading("正在查询余额...");
			firstLoad = false;
		}
		
		ApiRequest apiRequest;

		// The request asks for page pageNo with pageSize rows, so the first call after onCreate
		// uses page 0 with 15 rows.
		apiRequest= ApiRequestFactory.moneyDetailRequest(pageNo, pageSize);
		String fullUrl = apiRequest.buildUrl();
		Log.d(TAG, "getWallteDetailList.fullUrl: " + fullUrl);
		ApiRequestFactory.getClient().get(this, fullUrl, null, "application/json", new WalletDetailResponseHandler(this));
	}

	/**
	 * A failed request ends the pull-up and steps the page back, so the next pull-up asks for it again.
	 */
	final void showLoadError() {
		pageNo--;
		refreshListView.j();
	}

	public void appendDetails(WallteDetailResp walletResponse) {
		int size = walletResponse.data.size();
		for (int i = 0; i < size; i++) {
			WallteDetailResp.WallteDetailBean wallteDetailBean = walletResponse.data.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", wallteDetailBean.detail);
			map.put("time", wallteDetailBean.time);
			// Amounts are integer strings: a positive one such as 150 gets a leading plus before
			// the changeF2Y result, while zero and negatives are shown as converted; a non-integer
			// value throws NumberFormatException.
			if(Integer.parseInt(wallteDetailBean.money) > 0)
				map.put("money", "+"+AmountUtils.changeF2Y(wallteDetailBean.money));
			else
				map.put("money", AmountUtils.changeF2Y(wallteDetailBean.money));
			dataList.add(map);
		}
		
		// Refresh UI content
		adapter.notifyDataSetChanged();
		refreshListView.j();
		refreshListView.setHasMoreData(walletResponse.has_more);
	}
}
