/*
 * Lock-screen style TV panel that drives IRRemoteSender from touch events on thirteen buttons, all
 * using this fragment as their touch listener. On ACTION_DOWN, the arrow, volume and channel
 * buttons start a repeating send, while the OK, home, power, menu and back buttons send one key.
 * ACTION_UP or ACTION_CANCEL on any button stops repeating. The remoter used is the one current
 * when onCreate ran.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.helper.IRRemoteSender;
import com.zcl.zredkey.R;

public class LSTVFragment extends Fragment implements View.OnTouchListener {

	private DeviceRemoter remoter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The remoter is read once in onCreate and passed unchanged to every send.
		remoter = LocalRemoterManager.getInstance().getCurRemoter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout_ attributes on the layout's root view are not
		// applied.
		View root = inflater.inflate(R.layout.activity_lockscreen_tv, null);
		bindViews(root);
		return root;
	}

	private void bindViews(View root) {
		Button upButton = (Button) root.findViewById(R.id.button_lockscreen_tv_up);
		Button leftButton = (Button) root.findViewById(R.id.button_lockscreen_tv_left);
		Button okButton = (Button) root.findViewById(R.id.button_lockscreen_tv_ok);
		Button rightButton = (Button) root.findViewById(R.id.button_lockscreen_tv_right);
		Button bottomButton = (Button) root.findViewById(R.id.button_lockscreen_tv_bottom);
		Button homePageButton = (Button) root.findViewById(R.id.button_lockscreen_tv_homepage);
		Button powerButton = (Button) root.findViewById(R.id.button_lockscreen_tv_power);
		Button menuButton = (Button) root.findViewById(R.id.button_lockscreen_tv_menu);
		Button menuBackButton = (Button) root.findViewById(R.id.button_lockscreen_tv_menuback);
		Button volSubButton = (Button) root.findViewById(R.id.button_lockscreen_tv_vol_sub);
		Button volAddButton = (Button) root.findViewById(R.id.button_lockscreen_tv_vol_add);
		Button chSubButton = (Button) root.findViewById(R.id.button_lockscreen_tv_ch_sub);
		Button chAddButton = (Button) root.findViewById(R.id.button_lockscreen_tv_ch_add);
		// Touch listeners are used instead of click listeners so that press and release arrive
		// separately to start and stop repeating.
		upButton.setOnTouchListener(this);
		leftButton.setOnTouchListener(this);
		okButton.setOnTouchListener(this);
		rightButton.setOnTouchListener(this);
		bottomButton.setOnTouchListener(this);
		homePageButton.setOnTouchListener(this);
		powerButton.setOnTouchListener(this);
		menuButton.setOnTouchListener(this);
		menuBackButton.setOnTouchListener(this);
		volSubButton.setOnTouchListener(this);
		volAddButton.setOnTouchListener(this);
		chSubButton.setOnTouchListener(this);
		chAddButton.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 通用事件
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			switch (v.getId()) {
			case R.id.button_lockscreen_tv_up:// 向上键
				// The last argument is 500 for the arrow and channel keys and 100 for the two
				// volume keys.
				IRRemoteSender.getInstance().startRepeat(remoter, 43,500);
				break;
			case R.id.button_lockscreen_tv_left:// 向左
				IRRemoteSender.getInstance().startRepeat(remoter, 42,500);
				break;
			case R.id.button_lockscreen_tv_ok:// 确认
				// This key is sent once on press, but its release still calls stopRepeat, as every
				// button's release does.
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 45);
				break;
			case R.id.button_lockscreen_tv_right:// 向右
				IRRemoteSender.getInstance().startRepeat(remoter, 44,500);
				break;
			case R.id.button_lockscreen_tv_bottom:// 向下
				IRRemoteSender.getInstance().startRepeat(remoter, 46,500);
				break;
			case R.id.button_lockscreen_tv_homepage:// 首页
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 76);
				break;
			case R.id.button_lockscreen_tv_power:// 关机
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 1);
				break;
			case R.id.button_lockscreen_tv_menu:// 菜单
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 23);
				break;
			case R.id.button_lockscreen_tv_menuback:// 回退
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 55);
				break;
			case R.id.button_lockscreen_tv_vol_sub:// 声音-
				IRRemoteSender.getInstance().startRepeat(remoter, 4,100);
				break;
			case R.id.button_lockscreen_tv_vol_add:// 声音+
				IRRemoteSender.getInstance().startRepeat(remoter, 5,100);
				break;
			case R.id.button_lockscreen_tv_ch_sub:// 频道-
				IRRemoteSender.getInstance().startRepeat(remoter, 2,500);
				break;
			case R.id.button_lockscreen_tv_ch_add:// 频道+
				IRRemoteSender.getInstance().startRepeat(remoter, 3,500);
				break;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			// stopRepeat is called for the release of any button, whichever key started the
			// repeat.
			IRRemoteSender.getInstance().stopRepeat();
			break;
		case MotionEvent.ACTION_CANCEL:
			IRRemoteSender.getInstance().stopRepeat();
			break;
		}

		// Returning false leaves the event unconsumed, so the Button's own touch handling,
		// including its pressed state, still runs.
		return false;
	}
}
