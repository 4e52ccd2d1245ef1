/*
 * Lock-screen style air-conditioner panel that shows the mode, temperature, fan speed and power of
 * the current remoter's key-code set and sends key presses through IRRemoteSender. The remoter is
 * fetched once in onCreate. onCreateView binds the views and draws the first state, and
 * onActivityCreated registers an LSACReceiver for the update action when a remoter exists. Each
 * button click sends one key code, then notifyAndRefresh refreshes the notification, broadcasts a
 * notify action and redraws this panel.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IACKeyCodeSet;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.helper.IRRemoteSender;
import com.zcl.zredkey.R;

public class LSACFragment extends Fragment implements View.OnClickListener {
	private ImageView switchIcon, modeIcon;
	private TextView tempText, modeNameText, speedModeText;

	private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver updateReceiver;
	DeviceRemoter remoter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is read only once. If no remoter is current, refreshView draws nothing and no
		// update receiver is registered.
		remoter = LocalRemoterManager.getInstance().getCurRemoter();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout_ attributes on the layout's root view are not
		// applied.
		View root = inflater.inflate(R.layout.activity_lockscreen_ac, null);
		bindViews(root);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		localBroadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter filter=new IntentFilter();
        filter.addAction("LockScreen_broadcast_updateView_action");
        if(remoter!=null)
        {
		// If this runs again on the same instance, the earlier receiver is removed first so that
		// only one receiver listens for the action.
		if (updateReceiver != null) {
			localBroadcastManager.unregisterReceiver(updateReceiver);
		}
		IACKeyCodeSet remoterKeyCodeSet = remoter.getACKeyCodeSet();
		updateReceiver=new LSACReceiver(this, remoterKeyCodeSet);
		localBroadcastManager.registerReceiver(updateReceiver, filter);
        }
	}

	@Override
	public void onDestroy() {
		localBroadcastManager.unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private void bindViews(View root) {
		modeIcon = (ImageView) root
				.findViewById(R.id.imageview_lockscreen_ac_mode);
		switchIcon = (ImageView) root
				.findViewById(R.id.imageView_lockscreen_ac_switch);
		tempText = (TextView) root
				.findViewById(R.id.textview_lockscreen_ac_tem);
		modeNameText = (TextView) root
				.findViewById(R.id.textview_lockscreen_ac_modeName);
		speedModeText = (TextView) root
				.findViewById(R.id.textview_lockscreen_ac_speedMode);
		Button switchButton = (Button) root.findViewById(R.id.button_lockscreen_ac_switch);
		Button modeButton = (Button) root.findViewById(R.id.button_lockscreen_ac_mode_bg);
		Button addButton = (Button) root.findViewById(R.id.button_lockscreen_ac_addtem);
		Button subButton = (Button) root.findViewById(R.id.button_lockscreen_ac_subtem);
		switchButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);

		// refreshView writes into the fields bound above, so it must run only after they are set.
		refreshView();
	}

	final void refreshView() {
		// 刷新 空调面板
		if (remoter == null) {
			return;
		}
		IACKeyCodeSet acKeyCodeSet = remoter.getACKeyCodeSet();
		// Mode values outside 0 to 4 match no case and leave the icon and mode name as they were.
		switch (acKeyCodeSet.getMode()) {
		case 0:// 制冷
			modeIcon.setImageResource(R.drawable.ac_zhileng);
			modeNameText.setText(R.string.ac_model_cool);
			break;
		case 1:// 除湿
			modeIcon.setImageResource(R.drawable.ac_chushi);
			modeNameText.setText(R.string.ac_model_dry);
			break;
		case 2:// 送风
			modeIcon.setImageResource(R.drawable.ac_tongfen);
			modeNameText.setText(R.string.ac_model_fan);
			break;
		case 3:// 制热
			modeIcon.setImageResource(R.drawable.ac_zhire);
			modeNameText.setText(R.string.ac_model_heat);
			break;
		case 4:// 自动
			modeIcon.setImageResource(R.drawable.ac_auto);
			modeNameText.setText(R.string.ac_model_auto);
			break;
		}
		// The degree sign is appended to the raw value, so a temperature of 26 shows as 26℃.
		tempText.setText(String.valueOf(acKeyCodeSet.getTemp()) + "℃");

		String speedModeStrheader = getActivity().getResources().getString(
				R.string.str_ac_speed);
		// Speed 0 shows the auto string alone. Speeds 1 to 3 show the header, a colon and the
		// level string. Any other value leaves the text unchanged.
		switch (acKeyCodeSet.getSpeed()) {
		case 0:// 自动
			speedModeText.setText(getActivity().getResources().getString(
					R.string.str_ac_speed_auto));
			break;
		case 1:// 低
			speedModeText.setText(speedModeStrheader + ":"
					+ getActivity().getResources().getString(R.string.str_ac_speed_l));
			break;
		case 2:// 中
			speedModeText.setText(speedModeStrheader + ":"
					+ getActivity().getResources().getString(R.string.str_ac_speed_m));
			break;
		case 3:// 高
			speedModeText.setText(speedModeStrheader + ":"
					+ getActivity().getResources().getString(R.string.str_ac_speed_h));
			break;
		}
		// 电源状态
		if (acKeyCodeSet.getPower() == 1) {
			// 打开
			tempText.setTextColor(getResources().getColor(R.color.white));
			// Any power value other than 1 takes the gray branch below, not only 0.
			speedModeText.setTextColor(getResources().getColor(R.color.white));
			modeNameText.setTextColor(getResources().getColor(R.color.white));
			switchIcon.setImageResource(R.drawable.btn_notify_switch_open);
		} else {
			// 关闭
			tempText.setTextColor(getResources().getColor(
					R.color.gray_translucency));
			speedModeText.setTextColor(getResources().getColor(
					R.color.gray_translucency));
			modeNameText.setTextColor(getResources().getColor(
					R.color.gray_translucency));
			switchIcon.setImageResource(R.drawable.btn_notify_switch_close);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_lockscreen_ac_switch:// 开关
			// These keys go through onKeyPressed with a bare code and no remoter argument, unlike
			// the sends in the fan and TV panels.
			IRRemoteSender.getInstance().onKeyPressed(3001);
			notifyAndRefresh();
			break;
		case R.id.button_lockscreen_ac_subtem:// 温度-
			IRRemoteSender.getInstance().onKeyPressed(667);
			notifyAndRefresh();
			break;
		case R.id.button_lockscreen_ac_mode_bg:// 模式
			IRRemoteSender.getInstance().onKeyPressed(3002);
			notifyAndRefresh();
			break;
		case R.id.button_lockscreen_ac_addtem:// 温度+
			IRRemoteSender.getInstance().onKeyPressed(668);
			notifyAndRefresh();
			break;
		default:
			break;
		}
	}
	private void notifyAndRefresh() {
		// 发送通知 刷新

		RemoteNotification.getInstance().refreshAcNotification();
		// This action differs from the one this fragment's receiver is registered for, so it does
		// not redraw this panel. refreshView on the next line does that directly.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("Notify_broadcast_updateView_action"));
		refreshView();
	}
}
