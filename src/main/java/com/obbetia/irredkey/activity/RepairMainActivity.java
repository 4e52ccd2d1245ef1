/*
 * Shows a remote order page in a WebView with JavaScript and DOM storage on, in one of two modes
 * read from the "actionType" extra. Mode 1 opens the install and repair page for the logged-in
 * user's id, and mode 2 opens the repair progress page looked up by phone number. Without a login
 * it sends the user to log in instead of loading; onRestart then reloads for the current user, or
 * finishes when there is none. In mode 1 the right title button starts a second instance in mode 2
 * with the user's mobile number.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.utils.AndroidBug5497Workaround;
import com.obbetia.utils.StatOnlineUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UrlStringUtil;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Deprecated
public class RepairMainActivity extends BaseActionBarActivity {

	private WebView webView;

	// 1：安装维修  2：维修进度
	int actionType;

	Context context;
	StatOnlineUtil statOnlineUtil;
	String actionPhone = "";
	String actionName = "";

	View paddingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_main);
		context = this;
		statOnlineUtil = new StatOnlineUtil();
		disableCompatibleFitSystemWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.padding_top).setVisibility(View.VISIBLE);
			AndroidBug5497Workaround.assistActivity(this);
		} else {
			findViewById(R.id.padding_top).setVisibility(View.GONE);
		}
		MyApplication.applyScreenOrientation(this);
		actionType = getIntent().getIntExtra("actionType", 1);

		// The keys are spelled "acitonName" and "acitonPhone"; onRightButtonClicked writes the
		// same spellings, so both places must change together.
		actionName = getIntent().getStringExtra("acitonName");
		actionPhone = getIntent().getStringExtra("acitonPhone");

		if (actionName == null) {
			actionName = "";
		}

		// Null extras become empty strings, so encodeQueryValue in buildUrl never receives null.
		if (actionPhone == null) {
			actionPhone = "";
		}

		Log.d(TAG, "onCreate. " + actionType + ", " + actionName + ", "
				+ actionPhone);

        if (actionType == 1) {
            setTitle(R.string.install_and_repair);
        } else if (actionType == 2) {
            setTitle(R.string.check_repair_process);
        }

		webView = (WebView) findViewById(R.id.web_id);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.setVisibility(View.INVISIBLE);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(webViewClient);

		if (actionType == 1) {
			setRightButton(getString(R.string.check_repair_process));
		}

		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();

		if (!UIHelper.isLogin(userInfo)) {
			// The class name is stored in this activity's own intent before login is shown; the
			// page stays unloaded here, and onRestart loads it when the user comes back.
			getIntent().putExtra("jumpClassName", getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			webView.loadUrl(buildUrl(userInfo.userId));
		}
	}

	@Override
	public boolean onBackClicked() {
		boolean ret = true;
		// Back first walks the WebView's history and leaves the screen only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			ret = super.onBackClicked();
		}
		return ret;
	}

	@Override
	public void onRightButtonClicked(View v) {
		if (actionType == 1) {
			Intent repair = new Intent(v.getContext(), RepairMainActivity.class);
			repair.putExtra("actionType", 2);
			repair.putExtra("acitonName", "");
			String mobile = "";
			UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.mobile)) {
				mobile = userInfo.mobile;
			}
			Log.d(TAG, "mobile: " + mobile);
			repair.putExtra("acitonPhone", mobile);
			startActivity(repair);
			EventTracker.trackRepairProcess(RepairMainActivity.this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The stay-time statistic starts and stops with the activity's visible period and is
		// recorded under StatID.RepairStayCost.
		statOnlineUtil.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		statOnlineUtil.onStop(StatID.RepairStayCost);
	}

	private WebViewClient webViewClient = new RepairWebViewClient(this);

	@Override
	protected void onRestart() {
		super.onRestart();

		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
		// uid is used only when userInfo exists; an empty id counts as logged out and closes the
		// screen.
		String uid = "null";
		if (userInfo != null) {
			uid = userInfo.getUserId();
		}
		if (userInfo != null && !TextUtils.isEmpty(uid)) {
			webView.loadUrl(buildUrl(uid));
		} else {
			finish();
		}
	}

	public String buildUrl(String uid) {
		String url = "";
		// Mode 1 passes uid to makeUrl as a name/value pair. Mode 2 appends the phone as a
		// URL-encoded query value, so an empty phone yields "phone=" with no value.
		if (actionType == 1) {
			url = UrlStringUtil.makeUrl(
					"http://app.repair.example/v5/order/showOrderPage.do",
					new String[]{"uid", uid});
		} else if (actionType == 2) {
			url = "http://app.repair.example/v5/order/queryOrderPage.do?phone="
					+ encodeQueryValue(actionPhone);
		}
		return url;
	}

	private static String encodeQueryValue(String value) {
		try {
			// Every Java platform must support UTF-8, so this exception cannot occur in practice
			// and is rethrown unchecked.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
