/*
 * Lists nearby devices and dongle Wi-Fi access points in a pull-to-refresh list, and connects the
 * phone to the one the user picks. Each refresh starts two searches together: device discovery
 * through the shared device controller, and a Wi-Fi scan. searchCount counts both down so that
 * searchFinished does its work once both have reported. Device answers arrive as EventBus events,
 * and scan, Wi-Fi and supplicant changes arrive through a broadcast receiver; both paths fill the
 * same lists, which mergeAllDevices filters and flattens into the adapter's rows. Picking a dongle
 * whose access point is not joined switches Wi-Fi under a 20-second timeout watcher, and a
 * successful device connection ends the activity with a result chosen by the
 * PURPOSE_FOR_CONNECTING extra.
 */
package com.obbetia.skyclientcenter.connect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetia.deservice.ConnectResponse;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.skyclientcenter.base.data.DeviceItem;
import com.obbetia.skyclientcenter.base.data.DongleData;
import com.obbetia.skyclientcenter.base.utils.AdaptateUtil;
import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.base.view.RightSlip;
import com.obbetia.skyclientcenter.base.view.RightSlipListView;
import com.obbetia.skyclientcenter.base.widget.TextLoadingWidget;
import com.obbetia.skyclientcenter.wifi.WifiUtil;
import com.obbetia.skyclientcenter.monitor.MonitorLauncher;
import com.obbetia.skyclientcenter.refresh.RefreshHeader;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ConnectActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	Context mContext = this;
	/**
	 * Preferences file that holds the last connected device under DEVICE_CONNECTED; the manual
	 * disconnect path removes that entry.
	 */
	private SharedPreferences mSP;
	/**
	 * Read from preferences in initData, replaced in memory on each successful connection, and set
	 * to null on manual disconnect.
	 */
	private Device mHistoryDevice = null;
	private View layoutDisconnect;
	private TextView tvDisconnect;
	/**
	 * Help footer row; search hides it when Wi-Fi has to be switched on, and each refresh start
	 * shows it again.
	 */
	TextView vFoot;
	private SKYDeviceController mSKYDeviceController;
	View layoutNotFound;
	RightSlipListView pullDown;
	DeviceAdapter mDeviceAdapter;

	PtrClassicFrameLayout mPtrFrame;//刷新列表
	private RefreshHeader refreshHeader;

	/**
	 * Rows the adapter was built with: a title row before each non-empty group, then the devices
	 * or APs. mergeAllDevices clears and refills this same list on every rebuild.
	 */
	private List<DeviceItem> mAllDeviceItems = new ArrayList<DeviceItem>();//listview
	/**
	 * mDeDevices and mApDevices are the groups shown after filtering. The mAll lists are filled
	 * alongside them with separate DeviceItem objects. filterApDevice trims only mApDevices, so
	 * mAllApDevices still holds APs hidden from the list, and canDeviceConnectWithoutSwitchingAP
	 * needs those entries to find an AP to join.
	 */
	private List<DeviceItem> mDeDevices = new ArrayList<DeviceItem>();//搜索到的设备列表
	private List<DeviceItem> mApDevices = new ArrayList<DeviceItem>();//搜索到的AP列表
	private List<DeviceItem> mAllDeDevices = new ArrayList<DeviceItem>();//第一次搜索到的设备列表
	private List<DeviceItem> mAllApDevices = new ArrayList<DeviceItem>();//第一次搜索到的AP列表

	/**
	 * Watcher for the latest Wi-Fi join. It is stopped when Wi-Fi reports connected, when
	 * authentication fails, or when connectAP begins another attempt.
	 */
	private ConnectWifiTimeOutThread mConnectWifiTimeOutThread = null;
	/**
	 * SSID passed to the latest connectAP call; updateAp names it in the failure dialog after an
	 * authentication error.
	 */
	private String mConnectSsid = "";//用于保存连接的Wifi设备名
	/**
	 * Refreshed by search and onWiFiStateChange. addDevice connects straight away to a device
	 * whose name equals this SSID.
	 */
	private String mCurWifiSsid = "";//保存当前已经连接的wifi设备名称
	/**
	 * One-shot flags for the supplicant, connectivity and Wi-Fi state actions, in that order, so
	 * the first delivery of each after registration is ignored. Scan results have no flag and are
	 * always handled.
	 */
	boolean[] bFirstTime = new boolean[] { true, true, true };
	/**
	 * True while a Wi-Fi join started by this screen is pending. Both the authentication-error
	 * path and the timeout thread clear it before showing the failure dialog, so only the first of
	 * them shows one.
	 */
	private boolean isMyChickWifi = false;
 
	WifiManager mWifiManager;
	/**
	 * Number of search sources still pending. searchDevice sets it to 2, and both the
	 * discovery-finished event and the scan-results broadcast decrement it. Example: 2, then
	 * discovery reports (1), then the scan reports (0), and searchFinished runs. The initial -1
	 * means a stray scan broadcast only calls searchFinished, which does nothing while isSearching
	 * is false.
	 */
	private int searchCount = -1;
	private static final int FINISH_SEARCHING = -999;
	/**
	 * Static handler; the timeout thread posts its dialog work here, and search posts the delayed
	 * not-found update here.
	 */
	private static android.os.Handler myHandler = new Handler();
	/**
	 * Device plus AP rows, with title rows excluded, as counted by the last mergeAllDevices; it is
	 * shown in the title.
	 */
	private int sumDevices;//已搜索到的设备总数
	/**
	 * Set for the span between searchDevice and searchFinished, so a refresh during a search does
	 * not clear the lists or reset the count.
	 */
	private boolean isSearching = false;
	/**
	 * Cleared by the manual disconnect button and never set again in this activity. The
	 * auto-connects in search and autoConnectIfOnlyOneDevice check it; the current-SSID match in
	 * addDevice does not.
	 */
	private boolean canAutoConnect = true;

	private DeviceAdapter.OnWifiClear myOnWifiClear = new DeviceAdapter.OnWifiClear() {

		@Override
		public void clear(DongleData dongleData) {
			// Only APs with a saved password offer clearing; taps on other rows do nothing here.
			if (dongleData.isConfig) {// 已保存密码才可清除

				showClearPWDialog(dongleData);

			}
		}
	};

	private RightSlip.OnRightShow myOnRightShow = new RightSlip.OnRightShow() {

		@Override
		public void rightShow(RightSlip rightSlip) {
			// The list keeps the row whose slide-out part is open.
			pullDown.setRightSlip(rightSlip);
		}

		@Override
		public void onSingleTapUp(RightSlip rightSlip) {
			// Tapping a slide row acts like an item click, through clickItem.
			myOnSingleTapUp(rightSlip);
		}
	};

	private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// getItemAtPosition is used on the list itself, so the empty header view added in
			// initView is counted. Only rows with a non-empty name reach clickItem.
			DeviceItem item = (DeviceItem) arg0.getItemAtPosition(position);
			if (item != null) {
				String name = item.getName();
				if (!TextUtils.isEmpty(name)) {
					LogUtil.i("dvlee", "\n\n>>> Click device " + name);
					clickItem(item);
				}
			}
		}
	};

//广播接收，搜索到设备信息，网络切换，wifi连接状态
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Registered in onCreate and unregistered in onDestroy, so it also runs while the activity
		// is stopped.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.i("dvlee", "----------BroadcastReceiver action = " + action);
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
				if (bFirstTime[0]) {
					bFirstTime[0] = false;
				} else {
					updateAp(context, intent);
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (bFirstTime[1]) {
					bFirstTime[1] = false;
				} else {
					NetworkInfo info = (NetworkInfo) intent
							.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					onWiFiStateChange(info);
				}

			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				if (bFirstTime[2]) {
					bFirstTime[2] = false;
				} else {
					updateWifiState(mWifiManager.getWifiState());
				}
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				// A scan finishing is one of the two search sources counted by searchCount.
				searchWifiFinished();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_activity);
		setTitle(R.string.connect_device);
		MyApplication.applyScreenOrientation(this);
		// The managers must exist before initView, because initView calls updateDisconnectBtn on
		// the device controller and schedules the first refresh.
		initData();
		initManager();
		initView();
		registCast();
	}

	private void initData() {
		mSP = getSharedPreferences("clientcenter", Context.MODE_PRIVATE);
		mHistoryDevice = Device.createDevice(mSP.getString("DEVICE_CONNECTED",
				""));
	}

	private void initManager() {
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mSKYDeviceController = SKYDeviceController.sharedDevicesController();
	}

	private ConnectivityManager mConnectivityManager;

	private void initView() {
		initTextDialog();

		createListFooterView();

		// Blank 50 dp footer, added as not selectable, which leaves empty space below the help
		// footer.
		TextView tv = new TextView(mContext);
		tv.setHeight(UtilClass.dip2px(mContext, 50));

		pullDown = (RightSlipListView) findViewById(R.id.pulldownview);
		pullDown.addFooterView(vFoot);
		pullDown.addFooterView(tv, null, false);
		// The empty header shifts adapter positions by one; the item click handler resolves
		// positions through the list, which counts it.
		pullDown.addHeaderView(new View(mContext));

		refreshHeader = new RefreshHeader(this);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		mPtrFrame.setHeaderView(refreshHeader);
		mPtrFrame.addPtrUIHandler(refreshHeader);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout arg0, View arg1, View arg2) {
				// Pull-to-refresh starts only when the first visible position is at most 0, so
				// pulling down inside a scrolled list scrolls it instead.
				boolean atTopOfList = pullDown.getFirstVisiblePosition() <= 0;
				return atTopOfList;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout arg0) {
				// Each refresh starts a search and shows the help footer; the not-found view stays
				// hidden until results decide.
				search();
				updateDisconnectBtn();
				vFoot.setVisibility(View.VISIBLE);
				layoutNotFound.setVisibility(View.INVISIBLE);
			}
		});

		mDeviceAdapter = new DeviceAdapter(this, mAllDeviceItems);
		mDeviceAdapter.setOnRightShow(myOnRightShow);
		mDeviceAdapter.setOnWifiClear(myOnWifiClear);
		pullDown.setAdapter(mDeviceAdapter);
		pullDown.setOnItemClickListener(myOnItemClickListener);

		layoutDisconnect = findViewById(R.id.layoutDisconnect);
		layoutDisconnect.setOnClickListener(this);

		tvDisconnect = (TextView) findViewById(R.id.tvDisconnect);

		layoutNotFound = findViewById(R.id.layoutNotFound);
		findViewById(R.id.tvHelp).setOnClickListener(this);

		updateDisconnectBtn();
		mergeAllDevices();
		mDeviceAdapter.notifyDataSetChanged();

		animForFootView = new AlphaAnimation(0.f, 1.f);
		animForFootView.setInterpolator(new AccelerateDecelerateInterpolator());
		animForFootView.setDuration(500);

		// Posted so the first refresh starts after the frame has been laid out. Its onRefreshBegin
		// runs the initial search.
		mPtrFrame.post(new Runnable() {

			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		});
	}

	private android.view.animation.AlphaAnimation animForFootView;

	TextLoadingWidget loadingWidget;

	/**
	 * Loading dialog that ignores a single back press: the first press only warns, and a second
	 * within 3 seconds dismisses it.
	 */
	private void initTextDialog() {
		loadingWidget = new TextLoadingWidget(mContext);
		loadingWidget
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
		loadingWidget.setOnKeyListener(new DialogInterface.OnKeyListener() {

			private long exitTime = 0;

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = true;
				// Only the back key's UP event is consumed, so the dialog's own back handling
				// never cancels it. Other keys and the DOWN event return false and pass on.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& event.getAction() == KeyEvent.ACTION_UP) {
					twiceDismissDialog();
				} else {
					result = false;
				}
				return result;
			}

			private void twiceDismissDialog() {
				// If more than 3000 ms have passed since the last warning, the code toasts and
				// restarts the timer; otherwise it dismisses. Example: presses at t and t+2000
				// dismiss, while a press at t+4000 only warns again.
				if ((System.currentTimeMillis() - exitTime) > 3000) {
					Toast.makeText(mContext, "再按一下终止连接",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					if (loadingWidget != null) {
						loadingWidget.dismiss();
					}
				}
			}
		});
	}

	private void createListFooterView() {
		vFoot = new TextView(mContext);
		vFoot.setId(R.id.connect_footview);
		vFoot.setBackgroundResource(R.color.white);
		vFoot.setText(R.string.connect_help_footer);
		vFoot.setTextColor(0xFF686868);
		vFoot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		vFoot.setGravity(Gravity.CENTER);
		vFoot.setHeight(UtilClass.dip2px(mContext, 50));
		vFoot.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// EventBus delivers to the onEvent methods by parameter type, so these handlers only fire
		// between onStart and onStop.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * 接受来自DE的消息，得到设备信息后更新UI
	 */

	public void onEvent(Device device) {
		// addDevice drops duplicates; sumDevices only changes when a new device is merged, so a
		// repeated device leaves the title count as it was.
		addDevice(device);
		setSearchResult(sumDevices);
	}

	/**
	 * 接收断开连接的消息
	 */
	public void onEvent(DeviceEvent.DisconnectResult eventResult) {
		// A manual disconnect only refreshes the button and the list; any other disconnect starts
		// a new search.
		if (eventResult != null) {
			Device device = eventResult.device;
			boolean isManual = eventResult.isManual;
			mDeviceAdapter.notifyDataSetChanged();
			updateDisconnectBtn();
			if (!isManual) {
				search();
			}
		}
	}

	/**
	 * 接收发请求后得到的设备响应的信息，
	 */

	public void onEvent(DeviceEvent.SearchFinishResult eventResult) {
		if (eventResult != null) {
			// Stops the pull animation as soon as discovery reports, even if the Wi-Fi scan is
			// still pending.
			mPtrFrame.refreshComplete();
			searchCount--;
			LogUtil.i("dvlee", ">>> Found DE: "
					+ eventResult.deviceList.size() + " " + searchCount);
			// If the search already finished, the count goes from -999 to -1000; that is still at
			// most 0, but searchFinished does nothing because isSearching is false.
			if (searchCount <= 0) {// 搜索完成
				searchFinished();
			}
		}
	}

	/**
	 * 设备连接，更新UI
	 */
	public void onEvent(DeviceEvent.ConnectResult eventResult) {
		if (eventResult != null) {
			Device device = eventResult.device;
			ConnectResponse response = eventResult.response;
			updateDisconnectBtn();

			switch (response) {
			case CONNECTED:
				// On success the device is recorded and RESULT_OK set. The three known purposes
				// finish and return before the toast. Any other value finishes too, but falls
				// through to the list refresh and the success toast.
				updateHistoryDevice(device);
				setResult(RESULT_OK);
				String purpose = getIntent().getStringExtra(
						"PURPOSE_FOR_CONNECTING");
				if ("PURPOSE_TO_MONITOR".equals(purpose)) {
					MonitorLauncher.openMonitor(mContext);
					finish();
					return;
				} else if ("PURPOSE_TO_PUSH".equals(purpose)) {
					// The launching intent itself goes back as the result data.
					setResult(RESULT_OK, getIntent());
					finish();
					return;
				} else if ("PURPOSE_TO_PUSH_FROM_HISTORY"
						.equals(purpose)) {
					// Only the "data" parcelable of the launching intent is forwarded.
					Intent data = new Intent();
					Parcelable parcelable = getIntent().getParcelableExtra(
							"data");
					data.putExtra("data", parcelable);
					setResult(RESULT_OK, data);
					finish();
					return;
				} else {
					finish();
				}
				break;
			case REFUSED:
			case FAILED:
			default:
				break;
			}

			mDeviceAdapter.notifyDataSetChanged();
			showToast(response);
		}
	}

	/**
	 * 断开连接更新UI
	 */
	final void updateDisconnectBtn() {
		// When connected, the button is shown and clickable; otherwise it is hidden and its
		// listener removed, so the hidden view cannot trigger a disconnect.
		if (mSKYDeviceController.isDeviceConnected()) {
			tvDisconnect.setTextColor(Color.WHITE);
			layoutDisconnect.setVisibility(View.VISIBLE);
			layoutDisconnect.setBackgroundResource(R.drawable.wifi_btn);
			layoutDisconnect.setOnClickListener(this);
		} else {
			tvDisconnect.setTextColor(0xFFBCBCBC);
			layoutDisconnect.setVisibility(View.GONE);
			layoutDisconnect.setBackgroundResource(R.drawable.rectangle_grey);
			layoutDisconnect.setOnClickListener(null);// 这里取消点击事件
		}
	}

	/**
	 * Only WIFI-type broadcasts matter. On connect, the connecting marker is cleared, a search
	 * starts and the timeout watcher is stopped, so the join counts as done. Any other Wi-Fi state
	 * disconnects the device controller.
	 */
	final void onWiFiStateChange(NetworkInfo info) {
		//获取当前wifi状态信息
		if (info != null) {
			String typeName = info.getTypeName();
			NetworkInfo.State state = info.getState();
			// The SSID is read on every connectivity broadcast with network info, before the type
			// check.
			mCurWifiSsid = WifiUtil.getCurrentSsid(mContext);//当前连接的wifi名称

			LogUtil.i("dvlee", "current wifi is " + mCurWifiSsid);
			if (typeName.equals("WIFI")) {
				if (state == NetworkInfo.State.CONNECTED) {
					mDeviceAdapter.setConnectingAP("");
					mDeviceAdapter.notifyDataSetChanged();
					LogUtil.i("dvlee", "wifi state change and try to search");
					mPtrFrame.autoRefresh();
					if (mConnectWifiTimeOutThread != null) {
						mConnectWifiTimeOutThread.stopThread();
					}
				} else {
					mSKYDeviceController.disconnect();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutDisconnect:
			// After a manual disconnect this screen stops auto-connecting, and the saved last
			// device is removed from preferences.
			canAutoConnect = false;//断开连接过后就不再自动连接
			disconnect();
			// 断开连接后清除历史记录
			mSP.edit().remove("DEVICE_CONNECTED").commit();
			mHistoryDevice = null;
			break;
		case R.id.tvHelp:
		case R.id.connect_footview:
			startActivity(new Intent(this, ConnectHelpActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Disabled Wi-Fi only toasts. Enabled Wi-Fi starts a refresh, which also finishes the path
	 * where search switched Wi-Fi on.
	 */
	final void updateWifiState(int state) {
		LogUtil.i("dvlee", "BroadcastReceiver updateWifiState " + state);
		switch (state) {
		case WifiManager.WIFI_STATE_DISABLED:
			ToastUtils.showGlobalShort(R.string.network_problem);
			break;
		case WifiManager.WIFI_STATE_ENABLED:
			mPtrFrame.autoRefresh();
			break;
		}
	}

	/**
	 * REFUSED and FAILED show the same message; any other response shows nothing.
	 */
	private void showToast(ConnectResponse response) {
		switch (response) {
		case FAILED:
			ToastUtils.showGlobalShort(R.string.connect_failed);
			break;
		case REFUSED:
			ToastUtils.showGlobalShort(R.string.connect_failed);
			break;
		case CONNECTED:
			ToastUtils.showGlobalShort(R.string.connect_success);
			break;
		}
	}

	final void updateAp(Context context, Intent intent) {
		// A COMPLETED supplicant state only logs the SSID from the network info, with quotes
		// removed, or "unknown" when it is missing.
		String stateChanged = intent.getParcelableExtra("newState").toString();
		LogUtil.i("dvlee", "----------" + stateChanged);
		if (stateChanged.equals("COMPLETED")) {
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo != null) {
				String mWifiSSID = networkInfo.getExtraInfo();
				if (mWifiSSID == null) {
					mWifiSSID = "unknown";
				}
				mWifiSSID = mWifiSSID.replace("\"", "");// 去掉双引号
				LogUtil.i("dvlee", "current wifi is " + mWifiSSID);
			}
		}
		// A missing extra gives -1. Value 1 matches WifiManager.ERROR_AUTHENTICATING. The watcher
		// is stopped, and the failure dialog appears only for a join this screen started.
		int error = intent.getIntExtra("supplicantError", -1);
		if (error == 1) {// ERROR_AUTHENTICATING，密码错误
			LogUtil.i("dvlee", "updateAp ERROR_AUTHENTICATING");
			if (mConnectWifiTimeOutThread != null) {
				mConnectWifiTimeOutThread.stopThread();
			}
			if (isMyChickWifi) {
				if (!isFinishing()) {
					isMyChickWifi = false;
					showConnectFailedDialog(mConnectSsid);
				}
			}
		}
	}

	public void connectDe(Device device) {
		if (device != null) {
			LogUtil.i("dvlee", "Try to connect DE " + device.getName());
			// No result is read here; the screen reacts to connection outcomes in
			// onEvent(DeviceEvent.ConnectResult).
			mSKYDeviceController.connect(device, 5000L, Build.MODEL);
		}
	}

	public void myOnSingleTapUp(RightSlip rightSlip) {
		DeviceItem item = (DeviceItem) rightSlip.getData();
		LogUtil.i("dvlee", ">>> Click AP " + item.getName());
		clickItem(item);
	}

	final void clickItem(DeviceItem item) {
		// With no current device, any item connects. AP items always connect. A device item needs
		// a device and an IP. If it has the same IP and name as the current device, an
		// already-connected toast is shown and nothing else happens; otherwise connect disconnects
		// the current one first.
		Device currentDevcie = mSKYDeviceController.getCurrentDevice();
		if (currentDevcie == null) {
			connect(item);
		} else {
			if (item.isAp()) {
				LogUtil.i("dvlee", "click AP");
				connect(item);
			} else {
				LogUtil.i("dvlee", "click dongle or tv");
				Device clickDevice = item.getmDevice();
				if (clickDevice == null) {
					return;
				}
				if (clickDevice.getIp() == null) {
					return;
				}
				if (currentDevcie.getIp().equals(clickDevice.getIp())
						&& currentDevcie.getName().equals(item.getName())) {
					if (mSKYDeviceController.getCurrentDevice() != null) {
						ToastUtils.showGlobalShort("已连接");
						return;
					}
					connect(item);
				} else {
					connect(item);
				}
			}
		}
	}

	private void disconnect() {
		mSKYDeviceController.disconnect();
		updateDisconnectBtn();
		mDeviceAdapter.notifyDataSetChanged();
	}

	private void connect(DeviceItem item) {
		// A controller that is not idle is disconnected before a new attempt starts.
		if (!mSKYDeviceController.isIdle()) {
			disconnect();
		}
		// Ends the pull animation so it does not keep spinning while connecting.
		mPtrFrame.refreshComplete();
		switch (item.getFlag()) {
		case FLAG_AP:
			connectAP(item.getDongleData());
			break;
		case FLAG_TV_DE:
		case FLAG_DG_DE:
			Device d = item.getmDevice();
			// A dongle that is not reachable on the current network starts an AP switch instead of
			// a connect.
			if (canDeviceConnectWithoutSwitchingAP(d)) {
				connectDe(d);
			}
			break;
		}
		// Rebuilds the rows so the adapter can show the connecting marker.
		mergeAllDevices();
		mDeviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Check if the wifi name of the device is the same as current wifi. This
	 * only applies to dongle wifi names; when the dongle AP has to be joined
	 * first, it is connected here and false is returned.
	 */
	private boolean canDeviceConnectWithoutSwitchingAP(Device d) {
		// A non-dongle name returns true, as does a dongle name already among mAllDeDevices or
		// equal to the current SSID. Otherwise the AP with that SSID in mAllApDevices is joined
		// and false returned; if there is none, a toast asks for another search and false is still
		// returned.
		String ssid = d.getName();
		boolean isTianCai = AdaptateUtil.isTianCiWifi(ssid);
		if (!isTianCai) {// not a dongle wifi name
			return true;
		}
		boolean canDeviceConnectWithoutSwitchingAp = false;
		for (DeviceItem item : mAllDeDevices) {
			if (item.getName().equals(ssid)) {
				canDeviceConnectWithoutSwitchingAp = true;
				break;
			}
		}
		if (canDeviceConnectWithoutSwitchingAp) {
			return true;
		}
		String currentWifi = "";
		WifiInfo currentWifiInfo = mWifiManager.getConnectionInfo();
		if (currentWifiInfo != null) {
			currentWifi = currentWifiInfo.getSSID();
			// WifiInfo.getSSID can return the name wrapped in double quotes, so both quote kinds
			// are stripped before comparing.
			currentWifi = currentWifi.replace("'", "");
			currentWifi = currentWifi.replace("\"", "");
		}

		canDeviceConnectWithoutSwitchingAp = currentWifi.equals(ssid);
		if (canDeviceConnectWithoutSwitchingAp) {
			return true;
		}
		// Now, wifi has changed.
		boolean needsSwitchingAP = false;
		for (DeviceItem dongleWifi : mAllApDevices) {
			if (dongleWifi.getName().equals(ssid)) {
				needsSwitchingAP = true;
				LogUtil.i("dvlee", "Need to connect ap first.");
				connectAP(dongleWifi.getDongleData());

				break;
			}
		}
		if (!needsSwitchingAP) {
			LogUtil.i("dvlee", "Did not found AP " + ssid);
			ToastUtils.showGlobalShort("未搜索到该设备，请再次搜索");

		}
		return false;
	}

	private void connectAP(DongleData dongleData) {
		LogUtil.i("dvlee", "Try to connect AP " + dongleData.ssid);
		mConnectSsid = dongleData.ssid;
		// The adapter marks this SSID's row as connecting until a later call clears it.
		mDeviceAdapter.setConnectingAP(mConnectSsid);
		WifiInfo currentWifiInfo = mWifiManager.getConnectionInfo();
		NetworkInfo info = ((ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mDeviceAdapter.notifyDataSetChanged();

		// Already associated with this exact BSSID, so no join is needed. searchDongle runs on a
		// separate thread, and the connect happens only if the controller is still idle when it
		// returns.
		if (info.isConnected() && currentWifiInfo != null
				&& dongleData.bssid.equals(currentWifiInfo.getBSSID())) {
			LogUtil.e("dvlee",
					"AP is connected before. How can you select it??");
			new Thread() {
				@Override
				public void run() {
					Device d = mSKYDeviceController.searchDongle();
					if (d != null && mSKYDeviceController.isIdle()) {
						LogUtil.i("dvlee", "connect dongle");
						connectDe(d);
					}
				};
			}.start();
			return;
		}

		// The previous watcher is stopped first. The new attempt sets isMyChickWifi again, and
		// without this stop the old 20-second timer could fail the new join.
		if (mConnectWifiTimeOutThread != null) {
			if (!mConnectWifiTimeOutThread.isStop()) {
				mConnectWifiTimeOutThread.stopThread();
			}
		}
		// For an open network or a saved password, the stored networkId is enabled, Wi-Fi
		// reconnects and a watcher starts. If enableNetwork returns false, the marker is cleared
		// and a refresh runs instead.
		if (dongleData.security == 0) {// 无加密（直接连接）
			LogUtil.i("dvlee",
					"dongleDevice.security == DongleData.SECURITY_NONE");
			if (mWifiManager.enableNetwork(dongleData.networkId, true)) {
				mWifiManager.reconnect();
				checkWifiConnectTimeOut(dongleData.ssid, dongleData.networkId);// 检测连接dongle的ap超时
			} else {
				mDeviceAdapter.setConnectingAP("");
				LogUtil.e("dvlee", "enableNetwork failed");
				mPtrFrame.autoRefresh();
			}
			return;
		} else if (dongleData.isConfig) {// 已经有密码（直接连接）
			LogUtil.i("dvlee", "dongleDevice.isConfig");
			if (mWifiManager.enableNetwork(dongleData.networkId, true)) {
				mWifiManager.reconnect();
				checkWifiConnectTimeOut(dongleData.ssid, dongleData.networkId);// 检测连接dongle的ap超时
			} else {
				mDeviceAdapter.setConnectingAP("");
				LogUtil.e("dvlee", "enableNetwork failed");
				mPtrFrame.autoRefresh();
			}
			return;
		} else {
			LogUtil.i("dvlee", "do not know password");
			// With no saved config, the user is asked for the password when
			// UtilClass.isClearWifiPassword is true for this SSID; otherwise a password derived
			// from the SSID is tried.
			boolean clearPassword = UtilClass.isClearWifiPassword(mContext,
					dongleData.ssid);
			if (clearPassword) {
				mDeviceAdapter.notifyDataSetChanged();
				mDeviceAdapter.setConnectingAP("");
				showConnectDialog(dongleData.ssid);
				return;
			} else {
				connectDongleWifi(dongleData.ssid, getDefaultPwd(dongleData.ssid));
			}
		}
	}

	/**
	 * Waits 20 seconds after a join begins. Unless stopThread was called and the join is still
	 * pending, it forgets the network and shows the failure dialog on the handler.
	 */
	class ConnectWifiTimeOutThread extends Thread {
		private boolean isStop = false;
		String mSsid;
		int mNetId;

		public ConnectWifiTimeOutThread(String ssid, int networkId) {
			mSsid = ssid;
			mNetId = networkId;
		}

		@Override
		public void run() {
			try {
				// An interrupt only logs; the checks below still run at once.
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Fires only when the thread was not stopped, the join is still pending and the
			// activity is not finishing. Clearing isMyChickWifi keeps the authentication-error
			// path from showing a second dialog.
			if (!isStop) {
				if (isMyChickWifi) {
					if (!isFinishing()) {
						LogUtil.i("dvlee", "connect wifi timeout");
						isMyChickWifi = false;

						myHandler.post(new Runnable() {
							@Override
							public void run() {
								mDeviceAdapter.setConnectingAP("");
								Toast.makeText(mContext, "连接超时，请重新输入密码或检查网络状况",
										Toast.LENGTH_LONG).show();
								// The saved network and the app's password record are dropped
								// before the user types a new password.
								forgetNetwork(mSsid, mNetId);
								showConnectFailedDialog(mSsid);
							}
						});
					}
				}
			}
			// Set whether or not the timeout fired, so isStop() is true once run ends.
			isStop = true;
		}

		public void stopThread() {
			isStop = true;
		}

		public boolean isStop() {
			return isStop;
		}
	}

	private void checkWifiConnectTimeOut(String ssid, int networkId) {
		// The flag is set before the thread starts, so an authentication error that arrives early
		// is still recognised.
		isMyChickWifi = true;
		mConnectWifiTimeOutThread = new ConnectWifiTimeOutThread(ssid,
				networkId);
		mConnectWifiTimeOutThread.start();
	}

	/**
	 * For names longer than four characters, the last four are parsed as an int and squared.
	 * Results below 10000000 get 10000000 added, giving eight digits. Example: "AP0012" gives 12,
	 * then 144, then 10000144; "AP3200" gives 10240000, used as is. A non-numeric or zero tail, or
	 * a name of four characters or fewer, falls back to the fixed default. 9999 squared is
	 * 99980001, which fits an int.
	 */
	private String getDefaultPwd(String name) {
		String pwd = null;
		int len = name.length();
		if (len > 4) {
			String tail4str = name.substring(len - 4, len);
			int tail4 = 0;
			try {
				tail4 = Integer.parseInt(tail4str);
			} catch (Exception e) {
			}
			if (tail4 != 0) {
				tail4 = tail4 * tail4;
				if (tail4 >= 10000000) {
					pwd = String.valueOf(tail4);
				} else {
					pwd = String.valueOf(10000000 + tail4);
				}
			}
		}

		return pwd == null ? "12345678" : pwd;
	}

	/**
	 * Clears the marker and disconnects Wi-Fi before asking for a new password. Confirming
	 * dismisses the dialog, marks the row and joins with the typed password, which starts a fresh
	 * watcher.
	 */
	final void showConnectFailedDialog(final String ssid) {
		LogUtil.i("dvlee", "showConnectFailedDialog");
		mDeviceAdapter.setConnectingAP("");
		mWifiManager.disconnect();
		View view = LayoutInflater.from(this).inflate(
				R.layout.wifi_reconnect_dialog, null);
		final Dialog dialog;
		dialog = new Dialog(this, R.style.dialog_Fullscreen);
		dialog.setCanceledOnTouchOutside(true);// 外面可点击
		dialog.setContentView(view);
		dialog.show();
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		final Button bt_wifi_reconnect_enter = (Button) view
				.findViewById(R.id.enter);
		bt_wifi_reconnect_enter.setText(R.string.ok);
		cancel.setText(R.string.cancel);
		final EditText password = (EditText) view
				.findViewById(R.id.password_et);
		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The confirm listener is set again on every text change while the field is
				// non-empty; emptying it disables the button and removes the listener.
				if (s.toString() != null && !s.toString().equals("")) {
					bt_wifi_reconnect_enter.setEnabled(true);
					bt_wifi_reconnect_enter.setTextColor(Color
							.parseColor("#ffffff"));
					bt_wifi_reconnect_enter
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									mDeviceAdapter.setConnectingAP(ssid);
									connectDongleWifi(ssid, password.getText()
											.toString());
									DeviceItem item = getDongleWifi(ssid);
									if (item != null) {
										mDeviceAdapter.notifyDataSetChanged();
									}

								}
							});
				} else {
					bt_wifi_reconnect_enter.setEnabled(false);
					bt_wifi_reconnect_enter.setTextColor(Color
							.parseColor("#9e9e9e"));
					bt_wifi_reconnect_enter.setOnClickListener(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * The confirm button starts disabled and is enabled only while the password field has text.
	 */
	private void showConnectDialog(final String ssid) {
		LogUtil.i("dvlee", "show Connect Dialog");
		View view = LayoutInflater.from(this).inflate(
				R.layout.wifi_reconnect_dialog, null);
		final Dialog dialog;
		dialog = new Dialog(this, R.style.dialog_Fullscreen);
		dialog.setCanceledOnTouchOutside(true);// 外面可点击
		dialog.setContentView(view);
		dialog.show();
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		final Button button = (Button) view.findViewById(R.id.enter);
		button.setEnabled(false);
		button.setTextColor(Color.parseColor("#9e9e9e"));
		button.setText(R.string.ok);
		cancel.setText(R.string.cancel);
		final EditText password = (EditText) view
				.findViewById(R.id.password_et);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				connectDongleWifi(ssid, password.getText().toString());

				DeviceItem item = getDongleWifi(ssid);
				if (item != null) {
					mDeviceAdapter.notifyDataSetChanged();
					// connectDe is called right after the join is issued, with the AP item's
					// device; connectDe ignores a null device.
					connectDe(item.getmDevice());
				}
			}
		});
		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					button.setEnabled(true);
					button.setTextColor(Color.parseColor("#ffffff"));
				} else {
					button.setEnabled(false);
					button.setTextColor(Color.parseColor("#9e9e9e"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Builds a WPA2-PSK (RSN) configuration with TKIP and CCMP. SSID and key are wrapped in double
	 * quotes, as WifiConfiguration expects for plain-text values. The watcher starts whether or
	 * not enabling succeeded, so a failed add or enable ends in the timeout dialog 20 seconds
	 * later.
	 */
	final void connectDongleWifi(String SSID, String Password) {
		mDeviceAdapter.setConnectingAP(SSID);
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.SSID = "\"" + SSID + "\"";
		wifiConfig.preSharedKey = "\"" + Password + "\"";
		// The current network is dropped before the new one is added and enabled.
		wifiManager.disconnect();
		wifiConfig.status = WifiConfiguration.Status.ENABLED;
		wifiConfig.allowedGroupCiphers
				.set(WifiConfiguration.GroupCipher.TKIP);
		wifiConfig.allowedGroupCiphers
				.set(WifiConfiguration.GroupCipher.CCMP);
		wifiConfig.allowedKeyManagement
				.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifiConfig.allowedPairwiseCiphers
				.set(WifiConfiguration.PairwiseCipher.TKIP);
		wifiConfig.allowedPairwiseCiphers
				.set(WifiConfiguration.PairwiseCipher.CCMP);
		wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		int netId = wifiManager.addNetwork(wifiConfig);
		if (wifiManager.enableNetwork(netId, true)) {
			wifiManager.reconnect();
		}
		checkWifiConnectTimeOut(SSID, netId);
	}

	private void addDongleAP() {
		List<ScanResult> scanResults = new ArrayList<ScanResult>();//scanResult是可用AP
		try {
			// If getScanResults throws, the empty list stays in place; a null result is also
			// skipped below.
			scanResults = mWifiManager.getScanResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();//已保存的网络信息列表，包括Dongle
		mApDevices.clear();
		mAllApDevices.clear();
		if (scanResults != null) {
			for (int j = 0; j < scanResults.size(); j++) {
				ScanResult scanResult = scanResults.get(j);
				// Only SSIDs that AdaptateUtil.isTianCiWifi accepts become AP rows.
				boolean tianCaiWifi = AdaptateUtil.isTianCiWifi(scanResult.SSID);
				
				if (tianCaiWifi) {
					// 查找已保存密码的配置
					WifiConfiguration wifiConfig = null;
					if (configuredNetworks != null) {
						for (int i = 0; i < configuredNetworks.size(); i++) {
							WifiConfiguration current = configuredNetworks
									.get(i);
							if (current == null) {
								continue;
							}
							// Saved configs without a preSharedKey are skipped, so only configs
							// carrying a key mark an AP as isConfig.
							if (current.preSharedKey == null) {
								continue;
							}
							// Saved SSIDs may be stored quoted or bare, and both forms are
							// matched.
							if (current.SSID.equals("\"" + scanResult.SSID
									+ "\"") || current.SSID.equals(scanResult.SSID)) {
								wifiConfig = current;
								break;
							}
						}
					}
					DongleData dongle;
					if (wifiConfig == null) {
						dongle = new DongleData(scanResult);
					} else {
						dongle = new DongleData(wifiConfig);
						dongle.isConfig = true;
						// The BSSID comes from the scan because connectAP compares it with the
						// current BSSID.
						dongle.bssid = scanResult.BSSID;
					}
					LogUtil.i("dvlee", "Found AP " + dongle.ssid);
					// Separate items go into each list, so filtering the shown list leaves
					// mAllApDevices whole.
					mApDevices.add(new DeviceItem(dongle));
					mAllApDevices.add(new DeviceItem(dongle));
				}
			}
		}
	}

	final void showClearPWDialog(final DongleData data) {
		final String ssid = data.ssid;
		final int netid = data.networkId;
		View view = View.inflate(this, R.layout.wifi_already_connect_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.dialog_Fullscreen);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);// 外面可点击
		dialog.setContentView(view);
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		final Button enter = (Button) view.findViewById(R.id.enter);
		final TextView tx = (TextView) view.findViewById(R.id.tips_text);
		tx.setText("是否清除密码？");
		enter.setText(R.string.clear);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// With isConfig cleared, the next connectAP for this AP no longer reuses the saved
				// network.
				data.isConfig = false;
				forgetNetwork(ssid, netid);
				mDeviceAdapter.notifyDataSetChanged();
			}
		});
	}

	final void forgetNetwork(String SSID, int netId) {
		// Removes the saved configuration, persists the change, and calls
		// UtilClass.clearWifiPassword for the SSID.
		LogUtil.i("dvlee", "forgetnetwork " + SSID + " netid = " + netId);
		mWifiManager.removeNetwork(netId);
		mWifiManager.saveConfiguration();
		UtilClass.clearWifiPassword(this, SSID);
	}

	public void setSearchResult(int result) {
		setTitle("搜索到" + result + "个设备");
	}

	final void search() {//search()搜索入口 
		LogUtil.i("dvlee", ">>> Try to search device");
		// Reset here; mergeAllDevices recounts it as the lists fill.
		sumDevices = 0;
		boolean isWifiEnabled = WifiUtil.isWifiEnabled(this);//wifi是否打开
		if (isWifiEnabled) {
			if (WifiUtil.isWifiConnected(this)) {
				mCurWifiSsid = WifiUtil.getCurrentSsid(mContext);//当前连接的wifi名称
				LogUtil.i("dvlee", "wifi is connected");
				// When the phone is on a dongle's own AP, a background dongle lookup runs
				// alongside the normal search and connects if auto-connect is still allowed and
				// the controller is idle.
				if (WifiUtil.isDongleAp(mCurWifiSsid)) {
					LogUtil.i("dvlee", "the connected wifi is dongle ap");
					if (canAutoConnect && mSKYDeviceController.isIdle()) {
						new Thread() {
							@Override
							public void run() {
								Device d = mSKYDeviceController
										.searchDongle();
								if (d != null && mSKYDeviceController.isIdle()) {
									LogUtil.i("dvlee", "connect dongle");
									connectDe(d);
								}
							}
						}.start();

					}
				}
			} else {
				LogUtil.i("dvlee", "wifi is not connected");
			}
			searchDevice();
		} else {
			LogUtil.i("dvlee", "wifi is disable");
			// Wi-Fi is switched on but no search starts. After 2000 ms the refresh ends with the
			// not-found view, and the later WIFI_STATE_ENABLED broadcast triggers a refresh
			// through updateWifiState.
			WifiUtil.setWifiEnabled(this, true);
			//使用Handler，2000毫秒后执行run()中的代码
			myHandler.postDelayed(new Runnable() {

				public void run() {
					mPtrFrame.refreshComplete();
					vFoot.setVisibility(View.INVISIBLE);
					layoutNotFound.setVisibility(View.VISIBLE);
				}
			}, 2000);

		}
	}

	/**
	 * Looks only in the filtered AP list, so an AP hidden from the rows returns null.
	 */
	final DeviceItem getDongleWifi(String ssid) {//搜索AP连接
		for (DeviceItem item : mApDevices) {
			if (item.getDongleData().ssid.equals(ssid)) {
				return item;
			}
		}
		return null;
	}

	private void searchDevice() {//searchDevice()记录搜索到的信息，更新Device列表
		if (isSearching) {
			LogUtil.i("dvlee", "still searching...");
		} else {
			isSearching = true;
			// One count each for device discovery and the Wi-Fi scan.
			searchCount = 2;//搜索成功/失败过后-1
			mDeDevices.clear();
			mAllDeDevices.clear();
			mApDevices.clear();
			mAllApDevices.clear();
			mDeviceAdapter.resetAnimPos();
			// The lists were just cleared, so the connected device becomes the first row.
			addConnectedDevice();//添加已连接设备
			// Both searches start back to back; their results come back through onEvent and the
			// scan-results broadcast.
			LogUtil.i("dvlee", "start to search...");
			//先搜索设备的DE端，
			mSKYDeviceController.searchDevices();
			//后搜索AP
			mWifiManager.startScan();
		}
	}

	/**
	 * 在页面一开始先添加已连接设备，之后等待广播事件接收器的返回参数传值
	 */
	private void addConnectedDevice() {
		Device device = mSKYDeviceController.getCurrentDevice();//获取已连接设备信息
		if (device != null) {
			mDeDevices.add(new DeviceItem(device));
			mAllDeDevices.add(new DeviceItem(device));
		}
		mergeAllDevices();//合并
		mDeviceAdapter.notifyDataSetChanged();//更新数据集
	}

	/**
	 * AP搜索完
	 */
	final void searchWifiFinished() {
		// Scan broadcasts that arrive after the search has finished are ignored.
		if (searchCount == FINISH_SEARCHING) {
			return;
		}
		searchCount--;
		LogUtil.i("dvlee", ">>> Found AP: " + mApDevices.size() + " "
				+ searchCount);
		if (searchCount <= 0) {// 搜索完成
			searchFinished();
		}
	}

	@Override
	public void onDestroy() {
		// Paired with registCast in onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void registCast() {
		IntentFilter filter = new IntentFilter(
				WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Builds a JSON device descriptor that embeds the IP and a name|type|ip string, parses it with
	 * Device.createDevice, and adds the result like a discovered device.
	 */
	private void addAdbDevice(String name, String ip, String type) {
		String adbDevice = "{\"point\":\"{\\\"spDesc\\\":\\\"" + ip
				+ "\\\",\\\"spName\\\":\\\"" + name + "|" + type + "|" + ip
				+ "\\\",\\\"version\\\":\\\"1\\\"}\",\"services\":\"[ServerService]\"}";
		Device device = Device.createDevice(adbDevice);
		addDevice(device);
	}

	/**
	 * 添加设备到DE列表
	 */
	private void addDevice(Device device) {
		// The auto-connect check runs before the duplicate check, so even a device already listed
		// connects when the controller is idle and its name equals the current SSID.
		if (device == null) {
			return;
		}
		if (mSKYDeviceController.isIdle()
				&& mCurWifiSsid.equals(device.getName())) {
			connectDe(device);
		}
		boolean exist = false;
		String deviceId = device.getName() + "_" + device.getIp();
		for (DeviceItem item : mAllDeDevices) {
			// adb and TVPiTV devices are matched by IP against listed adb or TVPiTV entries; for
			// example, a new adb entry at an IP already held by a TVPiTV entry is dropped.
			if (device.getType().equals("adb")
					|| device.getType().equals("TVPiTV")) {
				if (device.getIp().equals(item.getIp())) {
					String itemType = item.getmDevice().getType();
					// 如果adb设备已经存在，就不再添加相同IP的设备进列表
					if (itemType.equals("TVPiTV") || itemType.equals("adb")) {
						exist = true;
						break;
					}
				}
			}
			String itemId = item.getName() + "_" + item.getIp();
			if (deviceId.equals(itemId)) {
				exist = true;
				break;
			}
		}
		// Only a new device rebuilds the rows and updates the not-found view.
		if (!exist) {
			mDeDevices.add(new DeviceItem(device));
			mAllDeDevices.add(new DeviceItem(device));
			mergeAllDevices();
			mDeviceAdapter.notifyDataSetChanged();
			refreshNoResult();
		}
	}

	private void updateHistoryDevice(Device device) {
		mHistoryDevice = device;
	}

	/**
	 * Filters first, then flattens the groups. Example: 2 devices and 3 APs give 7 rows (two
	 * titles) and sumDevices 5; with no APs, the AP title is left out.
	 */
	private void mergeAllDevices() {
		mAllDeviceItems.clear();
		sumDevices = 0;
		filterDevice();
		// 刷新电视
		if (mDeDevices.size() > 0) {
			DeviceItem titleItem = new DeviceItem(
					DeviceItem.Title.FLAG_TV_TITLE);
			mAllDeviceItems.add(titleItem);
			mAllDeviceItems.addAll(mDeDevices);
			sumDevices += mDeDevices.size();
		}

		// 刷新dongle
		if (mApDevices.size() > 0) {
			DeviceItem titleItem2 = new DeviceItem(
					DeviceItem.Title.FLAG_AP_TITLE);
			mAllDeviceItems.add(titleItem2);
			mAllDeviceItems.addAll(mApDevices);
			sumDevices += mApDevices.size();
		}
	}

	private void refreshNoResult() {
		if (mDeDevices.size() == 0 && mApDevices.size() == 0) {
			layoutNotFound.setVisibility(View.VISIBLE);
		} else {
			layoutNotFound.setVisibility(View.INVISIBLE);
		}
	}

	private void filterDevice() {
		filterAdbDevice();
		filterApDevice();
		filterDeDevice();
	}

	private void filterAdbDevice() {
		List<DeviceItem> removeItem = new ArrayList<DeviceItem>();
		for (DeviceItem item : mDeDevices) {
			if (item.getmDevice().getType().equals("adb")) {
				for (DeviceItem secItem : mDeDevices) {
					if (secItem.getIp().equals(item.getIp())) {
						if (!secItem.getmDevice().getType().equals("adb")) {
							LogUtil.d("dvlee", "delete " + item.getName());
							removeItem.add(item);
						}
					}
				}
			}
		}
		// One item can be queued more than once; removeAll removes every occurrence, so repeats do
		// no harm.
		mDeDevices.removeAll(removeItem);
		mAllDeDevices.removeAll(removeItem);
	}

	/**
	 * Keeps the earliest of each name_ip pair, and also drops later entries with a dongle-style
	 * name equal to an earlier one, whatever their IP. The inner loop runs backward from the end,
	 * so removals never shift entries it has not yet visited.
	 */
	public void filterDeDevice() {
		for (int i = 0; i < mDeDevices.size(); i++) {
			DeviceItem itemFather = mDeDevices.get(i);
			String curIp = itemFather.getIp();
			String curName = itemFather.getName();
			String curId = itemFather.getName() + "_" + curIp;
			// Empty names are never kept as the reference, but they can still be removed as later
			// duplicates.
			if (TextUtils.isEmpty(curName)) {
				continue;
			}
			for (int j = mDeDevices.size() - 1; j > i; j--) {
				DeviceItem itemN = mDeDevices.get(j);
				String nextIp = itemN.getIp();
				String nextName = itemN.getName();
				String nextId = itemN.getName() + "_" + nextIp;
				if (curId.equals(nextId)) {
					LogUtil.i("reomve " + nextName);
					mDeDevices.remove(itemN);
					mAllDeDevices.remove(itemN);
				} else if (AdaptateUtil.isTianCiWifi(nextName)
						&& curName.equals(nextName)) {
					LogUtil.i("reomve " + nextName);
					mDeDevices.remove(itemN);
					mAllDeDevices.remove(itemN);
				}
			}
		}
	}

	/**
	 * Hides APs whose SSID equals a listed device's name, and the AP the phone is connected to
	 * while Wi-Fi is connected.
	 */
	public void filterApDevice() {
		List<DeviceItem> toRemove = new ArrayList<DeviceItem>();
		for (DeviceItem deDeviceItem : mDeDevices) {
			String deName= deDeviceItem.getName();
			if (TextUtils.isEmpty(deName)) {
				continue;
			}
			for (DeviceItem apDeviceItem : mApDevices) {
				if (deName.equals(apDeviceItem.getName())) {
					toRemove.add(apDeviceItem);
				}
			}
		}
		//连接的AP也不放入列表中
		String curAp = WifiUtil.getCurrentSsid(mContext);
		boolean wifiConnected = mConnectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnected();
		for (DeviceItem item : mApDevices) {
			if (wifiConnected) {
				if (curAp != null && curAp.equals(item.getName())) {
					toRemove.add(item);
				}
			}
		}
		mApDevices.removeAll(toRemove);
	}

	/**
	 * 搜索完毕，结束界面动画
	 */
	private void searchFinished() {
		// Runs once per search: sets the sentinel, builds the AP lists from the latest scan,
		// rebuilds rows, stops the pull animation, auto-connects when idle, then updates the
		// not-found view and the title count.
		if (isSearching) {
			isSearching = false;
			searchCount = FINISH_SEARCHING;
			LogUtil.i("dvlee", ">>> Searching finished");
			addDongleAP();
			mergeAllDevices();
			mDeviceAdapter.notifyDataSetChanged();
			mPtrFrame.refreshComplete();
			if (mSKYDeviceController.isIdle()) {
				autoConnectIfOnlyOneDevice();
			}
			refreshNoResult();
			setSearchResult(sumDevices);//设置标题上显示搜索到设备的数量
		}
	}

	/**
	 * Only when auto-connect is allowed and exactly one device remains after filtering; APs are
	 * not counted.
	 */
	private void autoConnectIfOnlyOneDevice() {
		if (canAutoConnect && mDeDevices.size() == 1) {//如果搜索到一个设备，直接连接
			Device dvToConnect = mDeDevices.get(0).getmDevice();
			connectDe(dvToConnect);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request 100 carrying "ip" adds an adb entry named by the IP, then connects
		// to a device parsed from the same descriptor built again.
		if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
			String ip = data.getStringExtra("ip");
			addAdbDevice(ip, ip, "adb");
			String adbDevice = "{\"point\":\"{\\\"spDesc\\\":\\\"" + ip
					+ "\\\",\\\"spName\\\":\\\"" + ip + "|adb|" + ip
					+ "\\\",\\\"version\\\":\\\"1\\\"}\",\"services\":\"[ServerService]\"}";
			Device adbdevice = Device.createDevice(adbDevice);
			connect(new DeviceItem(adbdevice));
		}
	}
}
