/*
 * Lists the user's addresses, sending the user to login first when not logged in. Requests go out
 * through the shared async HTTP client, and their handlers receive this activity. Package-visible
 * flags such as showToastOnRefresh, reloadPending and isLoadMore carry state between the activity
 * and those handlers. Adding or editing happens in another screen, and a RESULT_OK return reloads
 * the whole list.
 */
package com.obbetia.irredkey.activity.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.address.list.OrderAddressAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.OrderAddressActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.AddressListResp;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActionBarActivity implements View.OnClickListener {
	LoadTipsView loadTipsView;
	PullToRefreshListView refreshListView;
	TextView emptyText;
	private OrderAddressAdapter addressAdapter;

	private LinearLayout addAddressLayout;
	List<OrderAddress> addresses;
	AddressListResp addressResp;
	Context context;

	/**
	 * When set, the next successful load or failure shows a toast and clears the flag.
	 */
	boolean showToastOnRefresh;
	boolean isLoadMore;
	/**
	 * Set only on return from the add screen and cleared once showAddressList has scrolled.
	 */
	private boolean scrollToBottom;

	boolean reloadPending;
	boolean listLoaded;
	boolean addressChanged;
	boolean requestDone;
	boolean autoSetDefault;
	boolean deletedDefault;
	boolean resetDefaultAfterDelete;
	private ArrayList<String> permissionsToRequest;
	/**
	 * One handler serves both delete and set-default requests. isLoadMore is true before a delete
	 * (sent by setDefaultAddress) and false before a set-default (sent by deleteAddress).
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new SetDefaultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug(TAG, "onCreate");
		context = this;
		// When not logged in, this activity's class name goes into its own intent as jumpClassName
		// before the login screen opens, and no views are set up.
		if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			this.getIntent().putExtra("jumpClassName", this.getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			setContentView(R.layout.activity_address_list2);
			setCompatibleFitSystemWindow();
			MyApplication.applyScreenOrientation(this);
			setTitle("地址管理");
			setWhiteActionBar();
			// bindListeners needs the views and adapter that initViews creates, so it must come
			// after it.
			requestLocationPermissions();
			initViews();
			loadAddressList();
			bindListeners();
		}
	}

	private void requestLocationPermissions() {
		// Runtime permission requests exist only from API 23; below that nothing is asked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (permissionsToRequest == null) {
				permissionsToRequest = new ArrayList<>();
			} else {
				permissionsToRequest.clear();
			}
			if (!PermissionsManager.getInstance().hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
				permissionsToRequest.add("android.permission.ACCESS_COARSE_LOCATION");
			}
			if (!PermissionsManager.getInstance().hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
				permissionsToRequest.add("android.permission.ACCESS_FINE_LOCATION");
			}
			if (permissionsToRequest.size() > 0) {
				// Only missing location permissions are requested; request code 18 must match the
				// check in onRequestPermissionsResult.
				requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 18);
			}
		}
	}

	private void initViews() {
		loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
		refreshListView = (PullToRefreshListView) findViewById(R.id.address_list);
		emptyText = (TextView) findViewById(R.id.empty_text);
		addAddressLayout = (LinearLayout)findViewById(R.id.ll_add_address);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The list stays hidden until showAddressList gets data, and it can only be pulled from
		// the top.
		refreshListView.setVisibility(View.GONE);

		addressAdapter = new OrderAddressAdapter(this);
		refreshListView.setAdapter(addressAdapter);
	}

	private void bindListeners() {
		addAddressLayout.setOnClickListener(this);
		refreshListView.setOnRefreshListener(new AddressPullRefreshListener(this));
		loadTipsView.setLoadTipsOnClickListener(new RetryClickListener(this));
		addressAdapter.setActionListener(new AddressItemActionListener(this));
	}

	void showDeleteConfirm(final int addrId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定删除该条地址？");
		// addrId is captured by DeleteConfirmListener so the confirm button acts on the row that
		// was chosen.
		builder.setPositiveButton("确认", new DeleteConfirmListener(this, addrId));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.create().show();
	}

	final void loadAddressList() {
		// isLoadMore is reset so a list reload is not mistaken for a delete.
		this.isLoadMore = false;
		String requestURL = ApiRequestFactory.addressListRequest().buildUrl();
		// GET with no params, sent on the application context; the reply goes to a new
		// AddressListHandler bound to this activity.
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), requestURL, null, "application/json",
				new AddressListHandler(this));
	}

	final void showLoginExpiredDialog() {
		// Built on the context field, so it relies on onCreate having run; the OK button goes to
		// LoginRedirectListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage("当前登录已失效,请重新登录!");
		builder.setPositiveButton(R.string.warranty_dialog_ok, new LoginRedirectListener(this));
		builder.show();
	}

	void onRequestFailed(String error) {
		refreshListView.j();
		// The error toast appears only when showToastOnRefresh is set; both flags are cleared so a
		// later reply starts clean.
		if (showToastOnRefresh) {
			ToastUtils.showShort(this, error);
		}

		showToastOnRefresh = false;
		reloadPending = false;
	}

	final void deleteAddress(int addrId) {
		this.isLoadMore = false;
		String requestURL = ApiRequestFactory.defaultAddressRequest(addrId).buildUrl();
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), requestURL, null, "application/json",
				responseHandler);
	}

	final void setDefaultAddress(int addrId) {
		this.isLoadMore = true;
		String requestURL = ApiRequestFactory.deleteAddressRequest(addrId).buildUrl();
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), requestURL, null, "application/json",
				responseHandler);
	}

    void showAddressList(List<OrderAddress> data) {
		DebugLog.debug(TAG, "updateView:data=" + data);
		// A null list is ignored and leaves the screen as it was; an empty list still hides the
		// tips and the empty text.
		if (data != null) {
			if (showToastOnRefresh) {
				showToastOnRefresh = false;
				refreshListView.j();
				ToastUtils.showShort(this, "刷新成功！");
			}
			refreshListView.setVisibility(View.VISIBLE);
			loadTipsView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			addressAdapter.setAddresses(data);
			if (scrollToBottom) {
				scrollToBottom = false;
				// Selects the last row of the addresses field, not of data.
				refreshListView.getRefreshableView().setSelection(addresses.size() - 1);
			}
		}
	}

	@SuppressWarnings("unchecked")
	final <T> T fromJson(String json, Class<T> clazz) {
		Object result = null;
		GsonBuilder gsonBuilder = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		// The serializer is registered for both Boolean and boolean because Gson treats boxed and
		// primitive types separately.
		gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
		gsonBuilder.registerTypeAdapter(boolean.class, serializer);
		Gson gson = gsonBuilder.create();
		try {
			result = gson.fromJson(json, clazz);
		} catch (Exception exp) {
			// Any parse failure, including malformed JSON, is only printed, and the method then
			// returns null.
			exp.printStackTrace();
		}
		return (T) result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_add_address:
				Intent intent = new Intent(this, OrderAddressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "添加地址");
				intent.putExtras(bundle);
				// Request code 0 is handled in onActivityResult, which on RESULT_OK reloads the
				// list and scrolls to the last row.
				startActivityForResult(intent, 0);
				MobclickAgent.onEvent(context, "click_add_address");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:// 从添加页面返回
				if (Activity.RESULT_OK == resultCode) {
					scrollToBottom = true;
					reloadPending = true;
					// The loading view is shown only if it is not already showing.
					if (!isLoadingShow()) {
						showLoading();
					}
					loadAddressList();
				}
				break;
			// Request code 1 reloads the same way but does not scroll to the bottom.
			case 1:
				if (Activity.RESULT_OK == resultCode) {
					reloadPending = true;
					if (!isLoadingShow()) {
						showLoading();
					}
					loadAddressList();
				}
				break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked. If it was granted, location info is refreshed
		// and locating starts; otherwise a toast is shown.
		if (requestCode == 18 && grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.showGlobalShort("开启定位失败,无法自动定位,请在设置中开启!");
			} else {
				DeviceInfo.getInstance().getLocationInfo(MyApplication.getAppContext());
				LocationProvider.getInstance().startLocate();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
