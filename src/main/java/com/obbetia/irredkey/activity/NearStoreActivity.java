/*
 * Lists stores near a chosen point, with pull-up paging for more results. onCreate builds a
 * BDLocation from the "latitude"/"longitude" extras (0 when absent) and requests page 0. Tapping
 * the address row opens SelectAddressActivity under request code 4001, and onActivityResult
 * reloads from page 0 only when the returned coordinates differ from the current ones. showStores
 * turns result items into store beans for the adapter, clearing it first when pageIndex is 0.
 * Leaving by either back path returns the current address and coordinates as the result.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.adapter.StoreListAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.ObbetiaStoreBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.map.SelectAddressActivity;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class NearStoreActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	Context context;
	
	private TextView locationText;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private StoreListAdapter storeAdapter;
	private TextView emptyView;
	
	private LocationProvider locationHelper;
	
	/**
	 * The query point: loadStores reads its coordinates, onClick passes them to the picker, and
	 * setResultData returns them.
	 */
	public BDLocation location;
	
	/**
	 * Static, so the value is shared by every instance of this activity; each fresh query resets
	 * it to 0, which also makes showStores drop earlier rows.
	 */
	public static int pageIndex = 0;
	
	private RequestHelper requestManager = null;
	/**
	 * Chooses between a cancelable request with a loading prompt and a silent one; set to true
	 * before every fresh query from page 0.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Set just before the picker opens so that onRestart skips its own reload when the picker
	 * returns.
	 */
	boolean fromAddressSelect = false;
	
    private RequestCallback responseListener = new NearStoreResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_nearstore);
        this.setTitle(R.string.nearby_store_title);
        MyApplication.applyScreenOrientation(this);
        
        locationHelper = LocationProvider.getInstance();
        
        Intent intent = getIntent();
        String address = intent.getStringExtra("addrStr");
        double lat = intent.getDoubleExtra("latitude", 0);
        double lng = intent.getDoubleExtra("longitude", 0);
        if(BeanUtils.isEmpty(address)) {
        	address = getString(R.string.select_address_title);
        }
        // The field starts null on a new instance, so a BDLocation is created here; missing extras
        // leave both coordinates at 0.
        if(location == null) {
        	location = new BDLocation();
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        
        locationText = ((TextView) findViewById(R.id.tv_myLocation));
        locationText.setText(address);
        locationText.setOnClickListener(this);
        
        findViewById(R.id.rl_myLocation).setOnClickListener(this);
        findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
        
        requestManager = new RequestHelper(context);
        initListView();
        
        pageIndex = 0;
        loadStores(pageIndex);
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.nearbystore_list_view);
		// Only pulling up at the bottom of the list fires the listener, which is used to load
		// further pages rather than to refresh.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new NearStoreLoadMoreListener(this));
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
		storeAdapter = new StoreListAdapter(context);
		// The adapter starts with the address and point from the intent; onActivityResult updates
		// all three when a new address is picked.
		storeAdapter.setMyAddress(locationText.getText().toString());
		storeAdapter.setLatitude(location.getLatitude());
		storeAdapter.setLongitude(location.getLongitude());
		listView.setAdapter(storeAdapter);
		emptyView = (TextView) findViewById(R.id.tv_no_data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Every return to this screen reloads page 0 with the loading prompt, except a return
		// from the address picker, which onActivityResult handles.
		if (!fromAddressSelect) {
			firstLoad = true;
			pageIndex = 0;
			loadStores(pageIndex);
		}
		// Reset on every restart so that a later return from another screen reloads again.
		fromAddressSelect = false;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_myLocation || id == R.id.rl_myLocation) {
			// When GPS is off, isGpsEnabled shows the settings dialog and the picker does not
			// open.
			if(isGpsEnabled()) {
				Bundle bundle = new Bundle();
				bundle.putString("addrStr", locationText.getText().toString());
				if(location != null) {
					bundle.putDouble("latitude", location.getLatitude());
					bundle.putDouble("longitude", location.getLongitude());
				}
				fromAddressSelect = true;
				// 4001 is the code that onActivityResult matches to read back the picked address.
				UIHelper.forwardTargetActivityForResult(context, SelectAddressActivity.class, bundle, 4001);
			}
		}
	}

	/**
	 * 检查GPS是否开启
	 */
	private boolean isGpsEnabled() {
		// 先判断GPS是否可用
		if (!locationHelper.isGpsEnabled()) {
			// 定位服务未开启，提示用户开启
			UIHelper.showSetGpsDialog(context);
			return false;
		}

		return true;
	}

	/**
	 * 获取附近门店
	 */
	void loadStores(int pageIndex) {
		// Empty strings are sent for token and user id when no user is logged in.
		String token = "";
		String userID = "";

		UserInfo user = UserInfoCenter.getInstance().getUserInfo();
		if (user != null) {
			token = user.getAccessToken();
			userID = user.getUserId();
		}

		BDLocation location = this.location;
		ApiRequest request = ApiRequestFactory.nearStoreRequest(pageIndex, token, userID, location.getLatitude(), location.getLongitude());
		request.setToken(getResources().getString(R.string.system_load_message));
		// 加载提示只在第一页加载时显示。
		if (firstLoad) {
			requestManager.requestCancelable(request, responseListener, 4000);
			// Later calls use requestSilently until a fresh query sets firstLoad back to true.
			firstLoad = false;
		} else {
			requestManager.requestSilently(request, responseListener, 4000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 4001:
				if(resultCode == Activity.RESULT_OK && data != null) {
					locationText.setText(data.getStringExtra("address"));
					storeAdapter.setMyAddress(data.getStringExtra("address"));
					storeAdapter.setLatitude(data.getDoubleExtra("latitude", 0));
					storeAdapter.setLongitude(data.getDoubleExtra("longitude", 0));
					
					LatLng point = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
					
					boolean load = false;
					// Exact double comparison: picking the same point yields equal values, so load
					// stays false and the list is kept; any change restarts from page 0 with the
					// prompt.
					if(location.getLatitude() != point.latitude || location.getLongitude() != point.longitude) {
						load = true;
					}
					
					// Stored before loadStores runs, because loadStores reads its query point from
					// this.location.
					location.setLatitude(point.latitude);
					location.setLongitude(point.longitude);
					
					if(load) {
						firstLoad = true;
						pageIndex = 0;
						loadStores(pageIndex);
					}
				}
				break;
		}
	}
	
	/**
	 * 填充列表
	 */
	void showStores(List<ResultItem> data) {
		if (pageIndex == 0) {
			storeAdapter.clear();
		}
		// An empty page with no earlier rows swaps the list for the empty view; with earlier rows
		// they stay and updateFooter(false) reports that no more data follows.
		if (data == null || data.size() < 1) {
			// 没有数据提示
			if (storeAdapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
				storeAdapter.notifyDataSetChanged();
			} else {
				updateFooter(false);
				storeAdapter.notifyDataSetChanged();
			}
		} else {
			emptyView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			// 有数据填充列表
			List<ObbetiaStoreBean> storeList = new ArrayList<ObbetiaStoreBean>();
			for (int i = 0; i < data.size(); i++) {
				ResultItem resultItem = data.get(i);
				ObbetiaStoreBean store = new ObbetiaStoreBean();
				store.setData(resultItem);
				storeList.add(store);
			}
			storeAdapter.addStores(storeList);
			storeAdapter.notifyDataSetChanged();

			// Every non-empty page passes true; only an empty page passes false.
			updateFooter(true);
		}
	}
	
	private void updateFooter(boolean hasNext) {
		// With rows present, setHasMoreData tells the list whether more pages follow; with none,
		// the empty view replaces the list.
		if (storeAdapter.getCount() > 0) {
			refreshListView.j();
			refreshListView.setHasMoreData(hasNext);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackClicked() {
    	setResultData();
        finish();
        return true;
    }

	@Override
	public void onLeftClicked(View v) {
		setResultData();
		finish();
	}
	
	/**
	 * Both back paths call this before finish, so the caller receives the last picked address and
	 * point with RESULT_OK.
	 */
	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("address", locationText.getText().toString());
		if(location != null) {
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
		}
		setResult(Activity.RESULT_OK, intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops locating on the shared LocationProvider instance when this screen is destroyed.
		locationHelper.stopLocate();
	}
}
