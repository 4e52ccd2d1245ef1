/*
 * Shows the about screen: a version label built from app metadata, and entries that open the
 * contact screen, web pages for the disclaimer and service agreement, the intro screen and a
 * software update check. initViews points every entry at this activity's onClick. It may also
 * start an update check at once when the launching intent asks for it. handleUpdate is shared by
 * that launch path and the update entry. finish calls the application's closeUpdate before the
 * activity goes away.
 */
package com.obbetia.irredkey.activity.about;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.network.NetworkChecker;
import com.common.prefs.SharedPrefs;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.HelloActivity;
import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.prefs.StatusPreferences;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.AppMetaData;
import com.zcl.zredkey.R;

import java.util.Locale;

public class AboutActivity extends BaseActionBarActivity implements View.OnClickListener{
	private ItemEnterView softUpdateItem;
	/**
	 * Holds this activity, set in onCreate; the click handlers and handleUpdate pass it wherever a
	 * Context is needed, so it is null until onCreate runs.
	 */
	public Context context = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The layout must be set before initViews, because every findViewById there reads views
		// from it.
		setContentView(R.layout.activity_about);
		setCompatibleFitSystemWindow();
		MyApplication.applyScreenOrientation(this);
		setWhiteActionBar();
		setTitle(R.string.about_item);
		
		initViews();
	}
	
	private void initViews(){
		softUpdateItem = (ItemEnterView)findViewById(R.id.softupdate);
		findViewById(R.id.product_info).setOnClickListener(this);
		findViewById(R.id.contact_us).setOnClickListener(this);
		findViewById(R.id.disclaimer).setOnClickListener(this);
		findViewById(R.id.service_agreement_iv).setOnClickListener(this);

		TextView currentVersion = (TextView)findViewById(R.id.cur_version);
		
		// For example versionName 2.3, build 45 and the debug flag set give " V2.3.45.debug"; with
		// no build metadata the build falls back to 0, giving " V2.3.0".
		int build = AppMetaData.getInt(AppMetaData.SKY_BUILD, 0);
		boolean isDebug = AppMetaData.getBoolean(AppMetaData.SKY_IS_DEBUG, false);
		String version = " V"+DeviceInfo.getInstance().versionName+"."+build + (isDebug? ".debug": "");
		currentVersion.setText(
				getString(R.string.current_version)+version);

		softUpdateItem.setOnClickListener(this);

		// An update check starts at once if the launcher passed check_update as true or
		// push_update as the text true in any letter case; needUpdate is then forced true so the
		// update entry's extra region is shown whatever the stored flag says.
		boolean needUpdate = getIntent().getBooleanExtra("check_update", false);
		String push_update = getIntent().getStringExtra("push_update");

		if(needUpdate || "true".equalsIgnoreCase(push_update)){
			handleUpdate();
			needUpdate = true;
		}

		// The stored versionNew flag counts only when it is exactly the lower-case text true; a
		// missing value reads as empty and hides the region unless an update was requested.
		String has_new_version = SharedPrefs.getString(this, "versionNew", "");
		if (has_new_version.equals("true") || needUpdate == true){
			softUpdateItem.showExtraRegion();
		}else {
			softUpdateItem.hideExtraRegion();
		}

	}
	
	
	/**
	 * closeUpdate on the application runs before the normal finish every time this activity is
	 * finished through finish().
	 */
	@Override
	public void finish() {
		MyApplication.getInstance().closeUpdate();
		super.finish();
	}
	
	/**
	 * With no network it only shows a message and makes no check; otherwise it hands the check to
	 * the application object with this activity and false.
	 */
	private void handleUpdate(){
		Log.d(TAG, "handleUpdate");
		if(!(NetworkChecker.getInstance(getApplicationContext()).isNetworkAvailable()))
			UIHelper.showMessage(context, R.string.network_check);
		else{
			MyApplication.getInstance().checkUpdate(this, false);
		}
	}
	
	public void onClick(View v) {
			// Each branch opens its screen and then records the click with a fixed label passed to
			// the click counter; ids other than the five listed do nothing.
			int id = v.getId();
			if (id == R.id.softupdate) {
				handleUpdate();
				EventTracker.trackManualSoftUpdate(context);
				ThirdStatistic.countCommonClick("版本更新");
			} else if (id == R.id.contact_us) {
				UIHelper.forwardTargetActivity(context, AboutUsActivity.class, null, false);
				EventTracker.trackContactUs(context);
				ThirdStatistic.countCommonClick("联系我们");
			} else if (id == R.id.disclaimer) {
				Bundle bundle = new Bundle();
				bundle.putInt("titleResId", R.string.disclaimer);
				// Only an English UI locale gets the en page; every other language gets the other
				// language value in the url. The page title goes as a resource id under
				// titleResId.
				if (Locale.ENGLISH.getLanguage().equals(getResources().getConfiguration().locale.getLanguage())){
					bundle.putString("url", "https://portal.example/smarthomeadmin/activityschedule/disclaimer.php?language="+"en");
				}else{
					bundle.putString("url", "https://portal.example/smarthomeadmin/activityschedule/disclaimer.php?language="+"zn");
				}

				UIHelper.forwardTargetActivity(context, SimpleWebViewActivity.class, bundle, false);
				ThirdStatistic.countCommonClick("免责声明");
			} else if (id == R.id.service_agreement_iv) {
				Bundle bundle = new Bundle();
				bundle.putInt("titleResId", R.string.services_agreement);
				if (Locale.ENGLISH.getLanguage().equals(getResources().getConfiguration().locale.getLanguage())){
					bundle.putString("url", "http://portal.example/smarthomeadmin/activityschedule/useragreement.php?language="+"en");
				}else{
					bundle.putString("url", "http://portal.example/smarthomeadmin/activityschedule/useragreement.php?language="+"zn");
				}
				UIHelper.forwardTargetActivity(context, SimpleWebViewActivity.class, bundle, false);
				ThirdStatistic.countCommonClick("服务协议");
			} else if (id == R.id.product_info) {
					// Before going to the intro screen it selects tab 1, zeroes the stored last
					// version code and stores the current version code as the auto-login code;
					// HelloActivity is opened with true, where the other entries pass false.
					StatusPreferences mStatusPreferences = new StatusPreferences(context);
					mStatusPreferences.putInt("TabSelected", 1);
					LogPreferences.getInstance().putInt("ConfigKey.LastVersionCode", 0);
				LogPreferences.getInstance().putInt("ConfigKey.AutoLoginCode", DeviceInfo.getInstance().versionCode);
				UIHelper.forwardTargetActivity(context, HelloActivity.class, null, true);
				ThirdStatistic.countCommonClick("产品介绍");
			}
	}

}
