/*
 * Hosts the main screen: a pager of five tab fragments that cannot be swiped, a TabFragment placed
 * in a separate frame, and a spacer view under the status bar. onCreate builds the fragments,
 * opens any targetUrl extra, and creates a HomeActivityHelper whose lifecycle calls follow the
 * activity's own. It then restores the last tab from StatusPreferences under the key TabSelected.
 * Tab numbers start at 1 and pager positions start at 0. The activity also listens for new-brand
 * broadcasts, asks the server for its time to store a clock offset, and exits only when back is
 * pressed twice within two seconds.
 */
package com.obbetia.irredkey.activity.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.home.fragment.TabFragment;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentDiscovery;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentMe;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentRedPacket;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentTVPai;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentVideo;
import com.obbetia.irredkey.activity.remoter.remotes.CustomizeFragment;
import com.obbetia.irredkey.activity.remoter.remotes.CustomizeFragmentNew;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.activity.views.CustomViewPager;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.map.OnLocationReceivedListener;
import com.obbetia.irredkey.prefs.StatusPreferences;
import com.obbetia.irredkey.widget.RemoteWidgetProvider;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class HomeActivity extends BaseSwipeBackActivity implements
		TabFragment.OnTabSelectedListener, OnLocationReceivedListener {

	private static final String TAG = "HomeActivity";

	private CustomViewPager viewPager;

	private HomeActivityHelper homeHelper;
	/**
	 * Only ever reset to -1 here, when a customize fragment replaces the home frame.
	 */
	private int lastTabIndex = -1;

	/**
	 * initialTab and currentTab hold tab numbers that start at 1. Both are -1 until onCreate reads
	 * the saved tab.
	 */
	private int initialTab = -1;
	private int currentTab = -1;

	/**
	 * Bound to this activity when the field is created. It is registered in onStart and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver learnBrandReceiver = new LearnBrandReceiver(this);

	/**
	 * Static flag that is true from onCreate until onDestroy.
	 */
	public static boolean isAlive = false;

	public TabFragment tabFragment;
	Fragment videoFragment;
	Fragment discoveryFragment;
	Fragment tvPaiFragment = null;
	Fragment redPacketFragment = null;
	Fragment meFragment = null;
	View underStatusBar;
	ArrayList<Fragment> fragments = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Turns off swipe-back finishing for the home screen.
		setSlideFinish(false);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_new);
		// The fragments must exist before initViewPager, which puts these fields into the pager
		// list. Creating them later would put nulls in that list.
		videoFragment = new FragmentVideo();
		tvPaiFragment = new FragmentTVPai();
		redPacketFragment = new FragmentRedPacket();
		discoveryFragment = new FragmentDiscovery();
		meFragment = new FragmentMe();
		Intent intent = getIntent();
		if (intent != null) {
			String targetUrl = intent.getStringExtra("targetUrl");
			if (!TextUtils.isEmpty(targetUrl)) {
				UIHelper.startActivityByURL(this, targetUrl);
			}
		}
		// Must run before setStatusBarColor. That method does nothing while underStatusBar is
		// still null, which is always the case below KitKat.
		initStatusBar();
		setStatusBarColor(getResources().getColor(R.color.white));
		setupHelper(savedInstanceState);
		isAlive = true;
		initViewPager();
		// Puts in the TabFragment that tabFragment.selectTab uses below. Without this call
		// tabFragment would still be null.
		replaceTab(1);

		// Defaults to tab 2, pager position 1, when nothing is saved. For example, a saved 3 opens
		// position 2, the red packet page.
		int initTab = StatusPreferences.getInstance().getInt(
				"TabSelected", 2);
		initialTab = initTab;
		currentTab = initTab;
		// onTabSelected moves the pager and saves the tab, while selectTab marks the same tab in
		// the tab bar.
		onTabSelected(initTab);
		tabFragment.selectTab(initTab);

		syncSystemTime();
	}

	private void syncSystemTime() {
		// The request is asynchronous. SystemTimeResponseHandler works out the clock offset once
		// the response arrives.
		String url = ApiRequestFactory.getSystemTimeRequest().getFullUrl();
		DebugLog.debug(TAG, "fullUrl = " + url);
		ApiRequestFactory.getClient().get(getApplicationContext(), url, null,
				"application/json", new SystemTimeResponseHandler(this));
	}

	/**
	 * The BooleanSerializer is registered for both Boolean and the primitive boolean type, so
	 * fields of either kind are read through it. If parsing throws, the error is printed and null
	 * is returned.
	 */
	public ActivityInfo parseActivityInfo(String body) {
		GsonBuilder builder = new GsonBuilder();

		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		builder.registerTypeAdapter(Boolean.class, serializer);
		builder.registerTypeAdapter(Boolean.TYPE, serializer);

		Gson gson = builder.create();
		ActivityInfo resp = null;
		try {
			resp = gson.fromJson(body, ActivityInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * The order of this list sets pager positions 0 to 4: video, TV, red packet, discovery, me.
	 * Tab n shows position n-1.
	 */
	private void initViewPager() {
		viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		fragments.add(videoFragment);
		fragments.add(tvPaiFragment);
		fragments.add(redPacketFragment);
		fragments.add(discoveryFragment);
		fragments.add(meFragment);
		HomeFragmentAdapter vpAdapter = new HomeFragmentAdapter(viewPager,
				fragments);
		viewPager.setAdapter(vpAdapter);
		// Swiping is turned off, so pages change only through onTabSelected.
		viewPager.setScrollable(false);
	}

	private void setupHelper(Bundle savedInstanceState) {
		// The helper is created here, in onCreate, because onStart, onResume, onPause, onStop and
		// onDestroy all call it.
		homeHelper = new HomeActivityHelper(this);
		homeHelper.onStart();
		homeHelper.onCreate(savedInstanceState);
		homeHelper.applyWindowFlags();
	}

	private void initStatusBar() {
		// On KitKat and later the spacer is shown and sized to the status bar height. On older
		// versions the field stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = DimensUtils.getStatusBarHeight(this);
			underStatusBar = findViewById(R.id.under_statusbar);
			underStatusBar.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = underStatusBar
					.getLayoutParams();
			layoutParams.height = statusBarHeight;
			underStatusBar.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DebugLog.debug(TAG,"onBackPressed");
	}

	private void setStatusBarColor(int color) {
		if (underStatusBar != null) {
			underStatusBar.setBackgroundColor(color);
		}
	}

	/**
	 * Starts at 0, so the first back press always counts as more than two seconds after the last
	 * one.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onBackClicked() {
		Log.d(TAG, "onBackClicked");
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			Toast.makeText(this, R.string.exit_prompt_hint, Toast.LENGTH_SHORT)
					.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			if (MyApplication.launchIntent != null) {
				stopService(MyApplication.launchIntent);
				// Cleared after stopping, so a later exit does not stop the same service again.
				MyApplication.launchIntent = null;
			}
			// 关闭所有activity
			AppManager.getInstance().closeAllActivities();
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		homeHelper.registerReceivers();
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(learnBrandReceiver, new IntentFilter(
				"com.obbetia.irredkey.ACTION_LEARN_NEW_BRAND"));
	}

	/**
	 * An id that DeviceBrand.one cannot resolve does nothing. A known brand becomes the selected
	 * remoter, a fragment for its type gets a LEARN argument of 2, and the tab bar is put back in
	 * with replaceTab(1).
	 */
	public void learnNewBrand(String newBrandId) {
		DebugLog.debug(TAG, "learnNewBrand,newBrandId:" + newBrandId);
		DeviceBrand brand = DeviceBrand.one(newBrandId);
		if (brand != null) {
			// 切换到新品牌
			DeviceRemoter device = new DeviceRemoter(brand);
			LocalRemoterManager.getInstance().selectRemoter(device);
			Fragment fragment = MyFragment.createFragmentForType(brand.getTypeId());
			Bundle bundle = new Bundle();
			bundle.putInt("LEARN", 2);
			fragment.setArguments(bundle);
			replaceTab(1);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		homeHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		Log.v(TAG, "onStop");
		super.onStop();
		// The helper's timeouts are cancelled each time the activity leaves the foreground.
		homeHelper.cancelTimeouts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy");
		isAlive = false;
		homeHelper.onDestroy();
		unregisterReceiver(learnBrandReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any helper dialog is dismissed before the helper resumes.
		homeHelper.dismissDialog();
		homeHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		homeHelper.onPause();
	}

	/**
	 * newTabIndex starts at 1. For example, tab 2 moves the pager to position 1. Tabs 1 and 2 set
	 * the spacer to white_sub and other tabs keep its current color. Every selection is saved, so
	 * the next onCreate opens the same tab.
	 */
	@Override
	public void onTabSelected(int newTabIndex) {
		// viewpager 减去1
		viewPager.setCurrentItem(newTabIndex - 1, false);
		DebugLog.debug(TAG, "onTabSwitch. before" + newTabIndex);
		currentTab = newTabIndex;
		if (newTabIndex == 1) {
			setStatusBarColor(getResources().getColor(R.color.white_sub));
		} else if (newTabIndex == 2) {
			setStatusBarColor(getResources().getColor(R.color.white_sub));
		}
		StatusPreferences.getInstance().putInt(
				"TabSelected", newTabIndex);
		DebugLog.debug(TAG, "onTabSwitch. after" + newTabIndex);
	}

	/**
	 * Sends the received intent on to the class named in its jumpClassName extra, started as a new
	 * task. Nothing happens if the intent has no extras or the name is empty. Any exception, such
	 * as an unknown class, is printed and swallowed.
	 */
	public static class LoginSuccessBroadcastReceiver extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String className = intent.getStringExtra("jumpClassName");
					if (!TextUtils.isEmpty(className)) {
						ComponentName comp = new ComponentName(context,
								className);
						intent.setComponent(comp);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult." + "onActivityResult: " + requestCode
				+ ", resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 11 is handled. Result codes other than RESULT_OK, 20 and 22 are
		// ignored.
		if (requestCode == 11) {
			switch (resultCode) {
			// When a current remoter exists, its notification is refreshed. In every case it then
			// reports action 3 and broadcasts a widget update.
			case RESULT_OK: {
				DeviceRemoter curRemoter = LocalRemoterManager.getInstance()
						.getCurRemoter();
				if (null != curRemoter) {
					Fragment fragment = MyFragment
							.createFragmentForType(curRemoter.getTypeId());
					RemoteNotification.getInstance().refreshNotification();
				}
				UIHelper.actionReport(this, 3);
				RemoteWidgetProvider.sendUpdateBroadcast(this);
			}
				break;
			// Puts a CustomizeFragment with titlebar type 16 into the home frame and hides the tab
			// bar.
			case 20: {
				lastTabIndex = -1;
				CustomizeFragment cf = new CustomizeFragment();
				Bundle b = new Bundle();
				b.putInt("obbetia.bundle_key_titlebar_type", 16);
				b.putString("obbetia.bundle_key_titlebar_name", "what is  this....");
				cf.setArguments(b);
				
				getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, cf).commit();
				replaceTab(2);
			}
				break;
			// Same as case 20, but uses CustomizeFragmentNew with titlebar type 17.
			case 22:
				lastTabIndex = -1;
				CustomizeFragmentNew cfn = new CustomizeFragmentNew();
				Bundle b = new Bundle();
				b.putInt("obbetia.bundle_key_titlebar_type", 17);
				cfn.setArguments(b);
				getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, cfn).commit();
				replaceTab(2);
				break;
			}
		}
	}


	/**
	 * A value of 2 only hides the tab frame and keeps the current tabFragment. Any other value
	 * puts in a new TabFragment and shows the frame. commitAllowingStateLoss lets this run after
	 * the state has been saved, for example when the brand receiver, which stays registered past
	 * onStop, calls it.
	 */
	public void replaceTab(int _which) {
		FrameLayout tabFrame = (FrameLayout) this.findViewById(R.id.frame_Tab);
		if (_which == 2) {
			tabFrame.setVisibility(View.GONE);
		} else {
			Log.w(TAG, "replaceWhichTab." + "which: " + _which);
			tabFragment = new TabFragment();
			 getSupportFragmentManager().beginTransaction().replace(R.id.frame_Tab, tabFragment)
					.commitAllowingStateLoss();
			tabFrame.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("changed", "onConfigurationChanged！");
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// The received location is only logged, with its address city.
		DebugLog.error(TAG, "CURRENT_LOCATION_CITY="+ location.getAddress().city);
	}
	
	/**
	 * The page listener methods are empty. The list of pages is the list the activity passes in.
	 */
	private class HomeFragmentAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {
		private final ViewPager viewPager;
		private ArrayList<Fragment> pages = new ArrayList<Fragment>();

		public HomeFragmentAdapter(ViewPager vp, ArrayList<Fragment> pages) {
			super(getSupportFragmentManager());
			viewPager = vp;
			viewPager.setAdapter(this);
			viewPager.setOnPageChangeListener(this);
			// A limit of 5 keeps every page alive, so switching tabs does not rebuild the
			// fragments.
			viewPager.setOffscreenPageLimit(5);
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A targetUrl extra is opened as in onCreate. A toHome extra of "1" selects tab 2, saves
		// it, and updates both the pager and the existing tabFragment.
		if (intent != null) {
			String targetUrl = intent.getStringExtra("targetUrl");
			if (!TextUtils.isEmpty(targetUrl)) {
				UIHelper.startActivityByURL(this, targetUrl);
			}

			String toHome = intent.getStringExtra("toHome");
			if (!TextUtils.isEmpty(toHome) && "1".equals(toHome)) {
				StatusPreferences.getInstance().putInt(
						"TabSelected", 2);
				initialTab = 2;
				currentTab = 2;
				onTabSelected(2);
				tabFragment.selectTab(2);
			}
		}
	}


	// 按下键盘上的返回键动作处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key is always consumed here and sent to onBackClicked, so the base class
			// never sees it. Other keys go to the default handling.
			boolean consumed = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				onBackClicked();
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
			return consumed;
		}
}
