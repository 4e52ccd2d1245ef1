/*
 * Shows a pull-to-refresh list of modules fetched from the server, with a location title on the
 * left and a scan button on the right. The module list is kept in ModuleListManager: initViews and
 * setUserVisibleHint draw a stored list and request one only when none is stored. HomeDataHandler
 * parses the reply through parseModuleList, stores it and redraws through updateViews. The
 * listener classes in this package hold the fragment and read or set its package-private fields,
 * such as refreshing, refreshView and loadTipsView. Scanning needs camera permission from Android
 * 6.0 on, then a login, then an initialized scanner.
 */
package com.obbetia.irredkey.activity.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.ScanInitializer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.channel.widget.ModuleItemUIHelper;
import com.obbetia.irredkey.activity.channel.widget.ModuleListUIHelper;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.BaseFragment;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.helper.ModuleListManager;
import com.obbetia.irredkey.dialog.TipsDialog;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMall extends BaseFragment {
	String tag = "FragmentMall";
	private View rootView;
	LoadTipsView loadTipsView;
	PullToRefreshScrollView refreshView;
	private ScrollView scrollView;
	private LinearLayout moduleContainer;
	private ModuleListUIHelper moduleView;
	private TextView leftTitleView;
	private TextView rightTitleView;
	ModuleListResp moduleResp;
	/**
	 * Set only after initViews, so setUserVisibleHint does nothing for hint changes that arrive
	 * before the views exist.
	 */
	private boolean viewCreated = false;
	/**
	 * True while a pull-to-refresh request is in flight; RefreshListener sets it and
	 * HomeDataHandler clears it on both success and failure.
	 */
	boolean refreshing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug(tag, "onCreate");
		// Runs before the view exists; a pending new city makes the confirm dialog appear over the
		// activity.
		checkNewLocation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, null);
		DebugLog.debug(tag, "onCreateView before initViews");
		initViews();
		viewCreated = true;
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!viewCreated) {
			return;
		}
		if (isVisibleToUser) {
			DebugLog.debug(tag, "setUserVisibleHint true");

			ModuleListResp moduleListResp = ModuleListManager.getModuleList();
			// Only request when no module list is cached yet
			if (moduleListResp == null) {
				requestHomeData();
			}
		} else {
			DebugLog.debug(tag, "setUserVisibleHint false");
		}
	}

	private void initViews() {
		rootView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
		DebugLog.debug(tag, "initViews new FragmentHomeUIHelper");
		leftTitleView = (TextView) rootView.findViewById(R.id.title_tv_left);
		rightTitleView = (TextView) rootView.findViewById(R.id.title_tv_right);
		leftTitleView.setOnClickListener(new LocationClickListener(this));
		rightTitleView.setOnClickListener(new ScanClickListener(this));

		loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
		loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(this));
		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView = refreshView.getRefreshableView();
		moduleContainer = (LinearLayout) rootView.findViewById(R.id.ll_zj_root_view);

		// A list stored by an earlier load is drawn at once with no network call; otherwise a
		// request is sent and HomeDataHandler fills the container.
		if (ModuleListManager.getModuleList() != null) {
			moduleResp = ModuleListManager.getModuleList();
			updateViews(moduleResp);
		} else {
			requestHomeData();
		}
	}

	final void startScan() {
		// Runtime camera permission only exists from API 23, so older versions go straight to the
		// capture screen. Request code 17 is matched in onRequestPermissionsResult, which resumes
		// the flow when permission is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PermissionsManager.getInstance().hasPermission(getActivity(), Manifest.permission.CAMERA)) {
				requestPermissions(new String[] { Manifest.permission.CAMERA }, 17);
			} else {
				startCaptureActivity();
			}
		} else {
			startCaptureActivity();
		}
		// The analytics event is sent on every tap, whether or not permission was already granted.
		MobclickAgent.onEvent(getActivity(), "click_scan_code_edit_warranty");
	}

	private void startCaptureActivity() {
		// Without a login, the login screen opens instead and the scanner is not started.
		if (!UIHelper.isLogin()) {
			startActivity(new Intent(getActivity(), CoocaaCaptchaLoginActivity.class));
			return;
		}

		if (ScanInitializer.getInstance().isInitialized()) {
			startActivity(CaptureActivity.createIntent(getActivity(), false));
		} else {
			// The scanner is set up lazily and retried once here; if it still reports
			// uninitialized, a toast is shown and nothing starts.
			ScanInitializer.getInstance().init(MyApplication.getAppContext());
			if (ScanInitializer.getInstance().isInitialized()) {
				startActivity(CaptureActivity.createIntent(getActivity(), false));
			} else {
				ToastUtils.showGlobalShort("开启扫描界面失败,请稍后再试!");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the stored location on each resume, so a location changed while the fragment was
		// hidden appears on return.
		updateCityText();
	}

	final void updateCityText() {
		// County wins over city: a stored county is shown; with the county empty, the city is
		// used, and with no city key the choose-address string.
		String cityText = LogPreferences.getInstance().getString("CURRENT_LOCATION_COUNTY", "");
		if (TextUtils.isEmpty(cityText)) {
			cityText = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY", getString(R.string.home_addr_choose));
		}

		DebugLog.error(tag, "CURRENT_LOCATION_CITY=" + cityText);
		// Falls back again when the stored city value itself is empty.
		if (!TextUtils.isEmpty(cityText)) {
			DebugLog.error(tag, "CITY=" + cityText);
			leftTitleView.setText(cityText);
		} else {
			leftTitleView.setText(getString(R.string.home_addr_choose));
		}
	}

	private void checkNewLocation() {
		// A non-empty value is a JSON object holding the detected city and its coordinates, parsed
		// in showLocationDialog and LocationConfirmDialog.Yesclick.
		String newCity = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY_NEW", "");
		if (!TextUtils.isEmpty(newCity)) {
			showLocationDialog(getActivity());
		}
	}

	private void showLocationDialog(Context context) {
		TipsDialog tipsDialog = new LocationConfirmDialog(this, context, R.style.MyDialog);
		float hwScalc = 1.0F;
		int wight = (int) context.getResources().getDimension(R.dimen.DIMEN_868PX);
		tipsDialog.setdialog(wight, hwScalc);
		tipsDialog.setTitleText("检测到新地址!");

		// Stays empty if the stored JSON is missing or malformed or lacks the city key, so the
		// message then names no city.
		String newCity = "";
		try {
			String json = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY_NEW", "");
			if (!TextUtils.isEmpty(json)) {
				JSONObject object = new JSONObject(json);
				newCity = object.getString("CURRENT_LOCATION_CITY_NEW");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tipsDialog.setInfoText("您当前在" + newCity + "，是否设置到当前城市?");
		tipsDialog.setInfoVisible(View.VISIBLE);
		tipsDialog.setBtnYesText(context.getResources().getString(R.string.setup));
		tipsDialog.setBtnNoVisible(View.VISIBLE);
		tipsDialog.setBtnNoText(context.getResources().getString(R.string.cancel_bn));
		DisplayMetrics hwDm = new DisplayMetrics();
		hwDm = context.getResources().getDisplayMetrics();
		float density = hwDm.density;
		// Dimension resources come back in pixels; dividing by density turns them into
		// density-independent units, e.g. a 110 px resource at density 2.0 gives 55.
		int titleSp = (int) (context.getResources().getDimension(R.dimen.DIMEN_55PX) / density);
		int infoSp = (int) (context.getResources().getDimension(R.dimen.DIMEN_45PX) / density);
		int surePx = (int) (context.getResources().getDimension(R.dimen.DIMEN_60PX) / density);
		int cancelSp = (int) (context.getResources().getDimension(R.dimen.DIMEN_60PX) / density);
		tipsDialog.setTitleSize(titleSp);
		tipsDialog.setInfoSize(infoSp);
		tipsDialog.setBtnYesSize(surePx);
		tipsDialog.setBtnNoSize(cancelSp);
		tipsDialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void requestHomeData() {
		// The URL carries the app version code; the POST itself sends no body, and the reply goes
		// to HomeDataHandler.
		String requestUrl = ApiRequestFactory.buildModuleListRequest(MyApplication.getInstance().getVersionCode()).getUrl();
		DebugLog.debug(tag, requestUrl);

		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), requestUrl, null, "application/json",
				new HomeDataHandler(this));
	}

	public ModuleListResp parseModuleList(final String json) {
		// Both boxed and primitive booleans go through BaseResp.BooleanSerializer instead of
		// Gson's default handling.
		GsonBuilder gsonBuilder = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
		gsonBuilder.registerTypeAdapter(boolean.class, serializer);
		Gson gson = gsonBuilder.create();
		ModuleListResp resp = null;
		try {
			// Any parse error is swallowed and yields null, which the caller treats as no data.
			resp = gson.fromJson(json, ModuleListResp.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	void updateViews(final ModuleListResp resp) {
		DebugLog.debug(tag, "updateViews before,resp:" + resp);
		// Skipped when the response has no data or the fragment is detached, because the helpers
		// need an activity context.
		if (resp != null && resp.data != null && this.getActivity() != null) {
			loadTipsView.setVisibility(View.GONE);
			// Clears the earlier modules and footer so a refresh does not stack a second copy.
			moduleContainer.removeAllViews();
			moduleView = new ModuleListUIHelper(getActivity(), moduleContainer);
			moduleView.setEventSource("home");
			moduleView.updateViews(resp);
			// The footer is added after the modules, so it stays last in the container.
			new ModuleItemUIHelper(getActivity(), moduleContainer).addFooter();
		}
		DebugLog.debug(tag, "updateViews after");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the camera request from startScan is handled; an empty result array counts as
		// denied.
		if (requestCode == 17) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCaptureActivity();
			} else {
				ToastUtils.showGlobalShort("开启相机权限失败,请在设置中开启!");
			}
		}
		// The base class also receives every result, including code 17.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
