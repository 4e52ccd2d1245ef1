/*
 * Activity that shows a hardware introduction web page. It loads the page only after a network
 * check passes. With no network, it shows a non-cancelable NetworkErrorDialog whose confirm button
 * closes the activity, and it returns before any page setup.
 */
package com.obbetia.irredkey.activity.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.dialog.TipsDialog;
import com.obbetia.irredkey.device.NetworkChecker;
import com.zcl.zredkey.R;

public class HardwareIntro extends BaseActionBarActivity {
	
	private WebView webView;
	
	private final String introUrl = "http://hardware.example/smarthomeadmin/activityschedule/hardwareintroduced.php"; 
	/**
	 * Package-visible because NetworkErrorDialog dismisses it through the activity.
	 */
	TipsDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_hardwareintro);
		setTitle(R.string.str_more_hardwareintro);
		
		webView = (WebView) findViewById(R.id.webView_hardwareintro);
		
		boolean ret = NetworkChecker.isNetworkAvailable(getApplicationContext());
		if (!ret) {
			// The activity is passed twice: once as the owner that gets closed and once as the
			// dialog's context.
			dialog = new NetworkErrorDialog(this, this, R.style.MyDialog);
			int disWidth = (int) (getResources().getDimension(R.dimen.DIMEN_868PX));
			dialog.setdialog(disWidth, 1.0f);
			
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();

			dialog.setCancelable(false);
			dialog.setTitleText(getResources().getString(R.string.str_checkNetwork));
			// Dividing the pixel dimension by density converts it to density-independent units: 90
			// px at density 3.0 gives 30.
			dialog.setTitleSize((int) (getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
			dialog.setBtnYesSize((int) (getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
			dialog.setBtnNoVisible(View.GONE);
			dialog.setInfoVisible(View.GONE);
			dialog.show();
			// Returning here skips WebView setup, so without network the page is never requested.
			return;
		}
		
		
		configureWebView(webView);
		webView.loadUrl(introUrl);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Cache and history are cleared only when the WebView is in the activated state.
		if (webView.isActivated()) {
			webView.clearCache(true);
			webView.clearHistory();
		}
	}
	
	/**
	 * JavaScript is on, caching is off so every load fetches from the network, zoom controls are
	 * shown, and the wide viewport with overview mode fits the page to the screen width.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void configureWebView(WebView webView) {
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setLoadWithOverviewMode(true);
		}
	}
}
