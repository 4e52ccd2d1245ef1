/*
 * Runs a fan remote screen. onCreateView wires one touch listener to the power, timer, shake,
 * wind-kind and wind-speed views, draws the background through FanBackgroundDrawer and loads a
 * rotation animation. On ACTION_DOWN the listener picks a key id for the view and calls
 * learnOrSendIR. A wind-speed press also spins the fan image, but only when learnType is 0;
 * windTimer stops the spin three seconds after the latest such press.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.obbetia.irredkey.device.FanBackgroundDrawer;
import com.zcl.zredkey.R;

public class FanFragment extends MyFragment {
	private View rootView;
	private DeviceRemoter remoter;
	private TagImageView switchBtn;
	private TagImageView timeBtn;
	ImageView fanAnimView;
	private FrameLayout scaleLayout;
	private FanBackgroundDrawer fanBgDrawer;

	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter = remoter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fanfragment_view, null);
		scaleLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_Scale);
		setIrLight((ImageView) rootView.findViewById(R.id.ir_light));
		switchBtn = (TagImageView) rootView.findViewById(R.id.imageView_fan_switch_bg);
		timeBtn = (TagImageView) rootView.findViewById(R.id.imageView_fan_time_bg);
		View btShake = rootView.findViewById(R.id.bt_shake);
		View btWindkind = rootView.findViewById(R.id.bt_windkind);
		View btWindspeed = rootView.findViewById(R.id.bt_windspeed);
		fanAnimView = (ImageView) rootView.findViewById(R.id.imageView_fan_anim);
		switchBtn.setOnTouchListener(touchListener);
		timeBtn.setOnTouchListener(touchListener);
		btShake.setOnTouchListener(touchListener);
		btWindkind.setOnTouchListener(touchListener);
		btWindspeed.setOnTouchListener(touchListener);

		rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fan_anim);
		// A linear interpolator keeps the rotation at constant speed instead of the loaded
		// animation's easing.
		rotateAnim.setInterpolator(new LinearInterpolator());

		fanBgDrawer = new FanBackgroundDrawer(getActivity());
		fanBgDrawer.attach(scaleLayout, R.drawable.fan_bg);
		setupAllButton(rootView);

		return rootView;
	}

	Animation rotateAnim;

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Counts 3000 ms with 500 ms ticks that do nothing; onFinish clears the fan image's animation.
	 */
	CountDownTimer windTimer = new CountDownTimer(3000, 500) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		public void onFinish() {
			fanAnimView.clearAnimation();
		}
	};

	private class FanTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.imageView_fan_switch_bg:
					// Power sends key 1 when the remoter reports support for it, and 2021
					// otherwise.
					if (remoter.isKeySurport(1)) {
						learnOrSendIR(remoter, 1, v);
					} else {
						learnOrSendIR(remoter, 2021, v);
					}
					break;
				case R.id.imageView_fan_time_bg:
					learnOrSendIR(remoter, 2032, v);
					break;
				case R.id.bt_shake:
					learnOrSendIR(remoter, 2012, v);
					break;
				case R.id.bt_windkind:
					learnOrSendIR(remoter, 2022, v);
					break;

				case R.id.bt_windspeed:
					learnOrSendIR(remoter, 2027, v);

					if (learnType == 0 && rotateAnim != null) {
						// If the animation has already started, the running timer is cancelled and
						// the animation cleared before it restarts. Repeated presses therefore
						// restart the 3 s window rather than letting an earlier countdown stop the
						// new spin.
						if (rotateAnim.hasStarted()) {
							windTimer.cancel();
							fanAnimView.clearAnimation();
							fanAnimView.startAnimation(rotateAnim);
						} else {
							fanAnimView.startAnimation(rotateAnim);
						}
						windTimer.start();
					}

					break;
				}
				break;
			}
			return false;
		}
	}

	/**
	 * Although declared last, this field is initialized at construction, so it exists before
	 * onCreateView registers it.
	 */
	private FanTouchListener touchListener = new FanTouchListener();
}
