/*
 * Runs a foot-bath remote screen. onCreateView wires one touch listener to the power button and
 * five function buttons, and shows a randomly chosen health tip from a string array. On
 * ACTION_DOWN, the listener maps the view id to a key id and passes it, with the view, to
 * learnOrSendIR.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.zcl.zredkey.R;

import java.util.Random;

public class FootBathFragment extends MyFragment {
	private View rootView;
	private DeviceRemoter remoter;
	
	private TagImageView switchBtn;

	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter = remoter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.footbathfragment_view, null);
		switchBtn = (TagImageView) rootView.findViewById(R.id.imageView_footbath_switch_bg);
		setIrLight((ImageView) rootView.findViewById(R.id.ir_footbath_light));
		View btRun = rootView.findViewById(R.id.bt_heat);
		View btS = rootView.findViewById(R.id.bt_shock);
		View btW = rootView.findViewById(R.id.bt_temperature);
		View btT = rootView.findViewById(R.id.bt_time);
		View btTp = rootView.findViewById(R.id.bt_wave);

		TextView t = (TextView) rootView.findViewById(R.id.health_suggest);
		String[] date = getResources().getStringArray(R.array.date);

		// The length check keeps nextInt from receiving 0, which throws IllegalArgumentException;
		// a 5-entry array gives indexes 0 to 4.
		if (date != null && date.length != 0) {

			String dd = date[new Random().nextInt(date.length)];

			t.setText(dd);
		}

		switchBtn.setOnTouchListener(touchListener);
		btRun.setOnTouchListener(touchListener);
		btS.setOnTouchListener(touchListener);
		btTp.setOnTouchListener(touchListener);
		btT.setOnTouchListener(touchListener);
		btW.setOnTouchListener(touchListener);
		return rootView;
	}

	private class FootBathTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// keyID stays 0 for any view id not listed below, and learnOrSendIR is still
				// called, with key 0.
				int keyID = 0;
				switch (v.getId()) {
				case R.id.imageView_footbath_switch_bg:
					keyID = 1;
					break;
				case R.id.bt_heat:
					keyID = 2007;
					break;
				case R.id.bt_shock:
					keyID = 3005;
					break;
				case R.id.bt_wave:
					keyID = 3004;
					break;
				case R.id.bt_time:
					keyID = 2032;
					break;
				case R.id.bt_temperature:
					keyID = 3003;
					break;
				}
				learnOrSendIR(remoter, keyID, v);
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling also
			// runs.
			return false;
		}
	}

	private FootBathTouchListener touchListener = new FootBathTouchListener();
}
