/*
 * Shows a lock-screen panel for the current remote from LocalRemoterManager, drawn over the
 * keyguard. onCreate sets the window flags, shows the remote's name and swaps in a fragment chosen
 * by its type id, then posts hideTask on the activity's handler 30 ms later. onDestroy removes
 * that task from the same handler. The back key is swallowed, while other keys go to the base
 * class, and most other lifecycle overrides only log.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.remoter.remotes.LSACFragment;
import com.obbetia.irredkey.activity.remoter.remotes.LSFANFragment;
import com.obbetia.irredkey.activity.remoter.remotes.LSTVFragment;
import com.obbetia.utils.Logger;
import com.zcl.zredkey.R;

public class LockScreenActivity extends BaseSwipeBackActivity {

	TextView dateText;
	PowerManager powerManager;
	private TextView deviceNameText;
	private DeviceRemoter remoter;
	TextView timeText;
	private final String tag = "LockScreenactivity";
	/**
	 * handler and hideTask are shared by onCreate, which posts the task, and onDestroy, which
	 * cancels it. The runnable is built with this activity.
	 */
	Handler handler = new Handler();
	Runnable hideTask = new LockScreenClockRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(tag, "onCreate LockScreen");
		super.onCreate(savedInstanceState);
		// SHOW_WHEN_LOCKED lets the window appear above the lock screen, and DISMISS_KEYGUARD asks
		// the system to dismiss a non-secure keyguard. Both flags are added before the content
		// view is set.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		this.setVerticalTouch(true);
		setContentView(R.layout.activity_lockscreen_layout);
		// Passes the display width in pixels to the swipe-back base class.
		setSlideLoc(getResources().getDisplayMetrics().widthPixels);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);

		dateText = (TextView) findViewById(R.id.textView_lockscreen_date);
		timeText = (TextView) findViewById(R.id.textView_lockscreen_time);
		deviceNameText = (TextView) findViewById(R.id.textView_lockscreen_deviceName);
		remoter = LocalRemoterManager.getInstance().getCurRemoter();
		// Without a current remote, the name stays unset and no panel fragment is shown.
		if (remoter != null) {
			deviceNameText.setText(remoter.getShowName());
			// pick the lock screen panel by device type
			switch (remoter.getTypeId()) {
			// Ids 1 and 2 both get the TV panel, 3 gets the AC panel and 5 gets the fan panel. Any
			// other id leaves the container empty.
			case 1:
				showFragment(new LSTVFragment());
				break;
			case 2:
				showFragment(new LSTVFragment());
				break;
			case 3:
				showFragment(new LSACFragment());
				break;
			case 5:
				showFragment(new LSFANFragment());
				break;
			}

		}
		handler.postDelayed(hideTask, 30);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for BACK marks the event as handled, so the default back behaviour never
		// runs. Any other key takes super's result.
		boolean really = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 手动屏蔽任何可能关闭锁屏界面的按键
			Logger.e(tag, "BACK");
		} else {
			really = super.onKeyDown(keyCode, event);
		}
		return really;
	}

	@Override
	protected void onResume() {
		Logger.e(tag, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.e(tag, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.e(tag, "onDestroy");
		// Removes a pending hideTask so that it does not run after the activity is destroyed.
		handler.removeCallbacks(hideTask);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		Logger.e(tag, "onStart");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Logger.e(tag, "onRestart");
		super.onRestart();
	}

	/**
	 * replace drops whatever fragment the container held. commit is asynchronous, so the fragment
	 * attaches after onCreate returns.
	 */
	private void showFragment(Fragment f) {
		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_lockscreen_parentlayout, f).commit();
	}
}
