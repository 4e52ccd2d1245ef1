/*
 * Lock-screen style fan panel whose five buttons each send one key through IRRemoteSender per
 * click, using the remoter that was current when onCreate ran. Only the switch button chooses its
 * code: it sends code 1 when the remoter reports support for it, and code 2021 otherwise. The
 * other four buttons each send a fixed code.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.helper.IRRemoteSender;
import com.zcl.zredkey.R;

public class LSFANFragment extends Fragment implements View.OnClickListener {
	private DeviceRemoter remoter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The remoter is taken once, so one selected later is not seen until the fragment is
		// created again.
		remoter = LocalRemoterManager.getInstance().getCurRemoter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout_ attributes on the layout's root view are not
		// applied.
		View root = inflater.inflate(R.layout.activity_lockscreen_fan, null);
		bindViews(root);
		return root;
	}

	private void bindViews(View root) {
		Button switchButton = (Button) root
				.findViewById(R.id.button_lockscreen_fan_switch);
		Button speedChangeButton = (Button) root
				.findViewById(R.id.button_lockscreen_fan_fengdan);
		Button shakeHeadButton = (Button) root
				.findViewById(R.id.button_lockscreen_fan_shakehead);
		Button windKindButton = (Button) root
				.findViewById(R.id.button_lockscreen_fan_windkind);
		Button timerButton = (Button) root
				.findViewById(R.id.button_lockscreen_fan_time);
		switchButton.setOnClickListener(this);
		speedChangeButton.setOnClickListener(this);
		shakeHeadButton.setOnClickListener(this);
		windKindButton.setOnClickListener(this);
		timerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_lockscreen_fan_switch:
			// The fallback code is used whenever isKeySurport returns false for code 1.
			if (remoter.isKeySurport(1))
				IRRemoteSender.getInstance().sendRemoteKey(remoter, 1);
			else
			    IRRemoteSender.getInstance().sendRemoteKey(remoter, 2021);
			break;
		case R.id.button_lockscreen_fan_fengdan:
            // A click sends once with no repeat, unlike the touch-driven repeat on the TV panel.
            IRRemoteSender.getInstance().sendRemoteKey(remoter, 2027);
			break;
		case R.id.button_lockscreen_fan_shakehead:
		    IRRemoteSender.getInstance().sendRemoteKey(remoter, 2012);
			break;
		case R.id.button_lockscreen_fan_windkind:
		    IRRemoteSender.getInstance().sendRemoteKey(remoter, 2032);
			break;
		case R.id.button_lockscreen_fan_time:
		    IRRemoteSender.getInstance().sendRemoteKey(remoter, 2022);
			break;
		default:
			break;
		}
	}

}
