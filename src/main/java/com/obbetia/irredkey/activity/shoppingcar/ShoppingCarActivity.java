/*
 * Shows the user's shopping cart fetched from the server, with a loading-tips view covering the
 * list until ShoppingCarQueryHandler fills orderItems. The activity has a normal mode (1) and an
 * edit mode (2), toggled by the right action-bar button or left through back. The compute view
 * shows price and order button in mode 1 and the delete button in mode 2. Pull-to-refresh, the
 * retry tip and any activity result all call requestData again, and each successful response
 * replaces the whole item list.
 */
package com.obbetia.irredkey.activity.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.shoppingcar.widget.ShoppingCarAdapter;
import com.obbetia.irredkey.activity.shoppingcar.widget.ShoppingCarComputeCountView;
import com.obbetia.irredkey.activity.shoppingcar.widget.ShoppingCarNoGoodView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarActivity extends BaseActionBarActivity implements
		ShoppingCarComputeCountView.OnComputeViewClickListener,
		ShoppingCarAdapter.AdapterChangeListener {

	protected String TAG = "ShoppingCarActivity";
	ShoppingCarComputeCountView computeCountView;
	private ShoppingCarNoGoodView noGoodView;
	PullToRefreshListView listView;

	private View dividerView;
	LoadTipsView loadTipsView;
	ShoppingCarAdapter adapter;
	/**
	 * Replaced outright by each successful response, so the adapter and compute view are handed
	 * the new list every time.
	 */
	List<OrderServiceItem> orderItems = new ArrayList<OrderServiceItem>();
	// 1: 普通模式, 2: 编辑模式
	public int mode = 1;

	private boolean isLoaded = false;
	/**
	 * Copied from the response's has_more field on each successful load.
	 */
	int hasMore;
	/**
	 * Set by the pull-to-refresh listener; the query handler shows an extra toast on failure only
	 * while it is true.
	 */
	boolean isRefreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_shopping_car);

		initViews();
		// The request is asynchronous, so listeners are bound before any response can arrive on
		// the main thread.
		requestData();
		bindListeners();

	}

	@Override
	protected void onStart() {
		super.onStart();
		mRightButton.setTextColor(getResources().getColor(R.color.text_black_333333));
		mRightButton.setBackgroundResource(R.drawable.bg_shopping_car_btn_selector);
	}

	private void initViews() {

		computeCountView = (ShoppingCarComputeCountView) findViewById(R.id.view_compute_count);
		noGoodView = (ShoppingCarNoGoodView) this.findViewById(R.id.view_no_good);

		// The view and the field both start in normal mode so that the compute view and the mode
		// checks agree.
		computeCountView.setMode(1);
		mode = 1;
		listView = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
		dividerView = findViewById(R.id.view_divide_shopping_car);
		loadTipsView = (LoadTipsView) findViewById(R.id.view_load_tips_shopping_car);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		this.setTitle(getResources().getString(R.string.shopping_car_title));
		this.setRightButton(getResources().getString(R.string.shopping_car_edit));
		this.setCompatibleFitSystemWindow();
		this.setWhiteActionBar();
		
		adapter = new ShoppingCarAdapter(this);
		listView.setAdapter(adapter);
		showLoadingTips();
	}

	/**
	 * Hides the list, divider and compute view so only the loading image shows until the first
	 * response arrives.
	 */
	private void showLoadingTips() {
		loadTipsView.setVisibility(View.VISIBLE);

		computeCountView.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
	}

	final void showContent() {
		loadTipsView.setVisibility(View.GONE);
		computeCountView.setVisibility(View.VISIBLE);
		dividerView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	final void requestData() {
		// Asks for the first page of up to 20 items. Only the URL of the built request is used;
		// the post goes out with no body and a JSON content type, and the result goes to a new
		// handler each time.
		String urlTail = ApiRequestFactory.shoppingCartListRequest(0, 20, 0, "").getUrl();
		DebugLog.debug(TAG, "fullUrl =  " + urlTail);
		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), urlTail, null, "application/json", new ShoppingCarQueryHandler(this));
	}

	/**
	 * 重新选取已选中的数据
	 * 
	 * @param resp
	 */
	void restoreSelection(ShoppingCarResp resp) {
		// Selection is kept by position, not by item. For example, if old indices 0 and 2 were
		// selected and the new response has two items, only new item 0 ends up selected.
		List<Integer> selected = new ArrayList<Integer>();
		for (int i = 0; i < orderItems.size(); i++) {
			if (orderItems.get(i).editIsSelect) {
				selected.add(i);
			}
		}

		for (int i = 0; i < resp.data.size(); i++) {
			if (selected.contains(i)) {
				resp.data.get(i).editIsSelect = true;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the login screen launched on a token error. If the user is still not
		// logged in, the cart cannot load, so the activity closes. Every other result, including
		// returning from the order screen, reloads the cart.
		if (requestCode == 1 && !UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			ToastUtils.showShort(this, "登录失败！");
			finish();
		} else {
			requestData();
		}
	}

	private void bindListeners() {
		computeCountView.setOnComputeViewClickListener(this);
		adapter.setChangeListener(this);
		listView.setOnRefreshListener(new ShoppingCarRefreshListener(this));
		loadTipsView.setLoadTipsOnClickListener(new LoadTipsRetryListener(this));
	}

	@Override
	public void onSelectAllChanged(boolean selectAll) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onEditSelectAllChanged(boolean selectAll) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMakeOrder() {
		Intent intent = new Intent(this, OrderFrameActivity.class);
		intent.putExtra("serviceType", 101);
		// Request code 0 sends the return through onActivityResult, which reloads the cart.
		startActivityForResult(intent, 0);

	}

	@Override
	public void onItemsDeleted() {
		if (orderItems.size() == 0) {
			// With the cart now empty, a simulated right-button click runs the edit-mode exit
			// path, which also switches to the empty-cart view.
			mRightButton.performClick();
		} else {
			adapter.notifyDataSetChanged();
			computeCountView.updateDeleteButton();
		}
	}

	@Override
	public void onItemSelectChanged() {
		computeCountView.updateDeleteButton();
	}

	@Override
	public void onItemCountChanged() {
		adapter.notifyDataSetChanged();
		// Mode 1 shows totals and the order button, while mode 2 only counts the selection for the
		// delete button.
		if (mode == 1) {
			computeCountView.updatePriceAndButton();
		} else {
			computeCountView.updateDeleteButton();
		}
	}

	@Override
	public boolean onBackClicked() {
		boolean rv = true;
		// In edit mode, back only leaves edit mode and clears the selection, returning true so the
		// activity stays open.
		if (mode == 2) {
			setRightButton(getResources().getString(R.string.shopping_car_edit));
			adapter.setEditMode(false);
			mode = 1;
			clearSelection();
			adapter.notifyDataSetChanged();
			computeCountView.setMode(mode);
		} else {
			rv = super.onBackClicked();
		}

		return rv;
	}

	@Override
	public void onRightButtonClicked(View v) {
		super.onRightButtonClicked(v);
		if (mode == 2) {
			setRightButton(getResources().getString(R.string.shopping_car_edit));
			adapter.setEditMode(false);
			mode = 1;

			clearSelection();
			updateEmptyState();
			MobclickAgent.onEvent(ShoppingCarActivity.this, "click_shopcar_edit");
		} else {
			// An empty cart never enters edit mode, and returning here also skips the adapter
			// refresh below.
			if (orderItems == null || orderItems.size() == 0) {
				return;
			}

			adapter.setEditMode(true);
			mode = 2;
			setRightButton(getResources().getString(R.string.shopping_car_finish));
			MobclickAgent.onEvent(ShoppingCarActivity.this, "click_shopcar_edit_complete");
		}
		adapter.notifyDataSetChanged();
		computeCountView.setMode(mode);

	}

	/**
	 * 更新是否显示购物车为空的view，如果购物车为空不显示ListView和编辑按钮
	 */
	final void updateEmptyState() {
		if (orderItems == null || orderItems.size() == 0) {
			noGoodView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the action bar layout stable while hiding the edit
			// button.
			mRightButton.setVisibility(View.INVISIBLE);
		} else {
			noGoodView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			mRightButton.setVisibility(View.VISIBLE);
		}
	}

	private void clearSelection() {
		for (int i = 0; i < orderItems.size(); i++) {
			orderItems.get(i).editIsSelect = false;
		}
	}

	public ShoppingCarResp parseResponse(String jsonStr) {
		GsonBuilder gb = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		// Registering for both boxed and primitive boolean sends every boolean field in the
		// response through BaseResp.BooleanSerializer.
		gb.registerTypeAdapter(Boolean.class, serializer);
		gb.registerTypeAdapter(boolean.class, serializer);
		Gson gson = gb.create();
		ShoppingCarResp resp = null;
		try {
			resp = gson.fromJson(jsonStr, ShoppingCarResp.class);
		} catch (Exception e) {
			// Any parse exception is swallowed and null is returned, and the query handler treats
			// null as a failed load.
			e.printStackTrace();
		}
		return resp;
	}
}
