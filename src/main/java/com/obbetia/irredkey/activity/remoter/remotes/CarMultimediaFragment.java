/*
 * Shows a car multimedia remote whose keys all share one touch listener that sends on finger-down.
 * Plain keys such as navigation, OK, return, previous and next go out once through learnOrSendIR.
 * The four direction keys call startLongSend with 500, and that send is ended by stopLongSend on
 * finger-up or cancel. One shared image, stbOkButton, shows which direction or OK is pressed and
 * returns to tv_ok_d on release.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.obbetia.irredkey.device.FanBackgroundDrawer;
import com.zcl.zredkey.R;

public class CarMultimediaFragment extends MyFragment {
	
	private ImageView stbOkButton;
	private int[] stbOkLocation;
	private TagImageView okButton;
	private TagImageView upButton;
	private TagImageView downButton;
	private TagImageView leftButton;
	private TagImageView rightButton;
	private View navigationButton;
	private View nextButton;
	private View prevButton;
	private View returnButton;
	private View rootView;
	private FanBackgroundDrawer irSender;
	private DeviceRemoter remoter;
	private KeyTouchListener keyTouchListener = new KeyTouchListener();
	
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		// Only stored here; the listener reads the field at touch time, so it must be set before
		// the first key press.
		this.remoter = remoter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.car_multimedia_fragment, null);
		stbOkButton = (ImageView) rootView.findViewById(R.id.imageView_stb_ok);
		stbOkLocation = new int[2];
		stbOkButton.getLocationInWindow(stbOkLocation);
		setIrLight((ImageView) rootView.findViewById(R.id.ir_light));
		okButton = (TagImageView) rootView.findViewById(R.id.imageView_ok2);
		upButton = (TagImageView) rootView.findViewById(R.id.imageView_up);
		downButton = (TagImageView) rootView
				.findViewById(R.id.imageView_down);
		leftButton = (TagImageView) rootView
				.findViewById(R.id.imageView_left);
		rightButton = (TagImageView) rootView
				.findViewById(R.id.imageView_right);
		navigationButton = rootView.findViewById(R.id.bt_navigation);
		nextButton = rootView.findViewById(R.id.bt_next);
		prevButton = rootView.findViewById(R.id.bt_prev);
		returnButton = rootView.findViewById(R.id.return_back);
		// Each key gets the same listener, and the view id selects the key code.
		navigationButton.setOnTouchListener(keyTouchListener);
		nextButton.setOnTouchListener(keyTouchListener);
		prevButton.setOnTouchListener(keyTouchListener);
		okButton.setOnTouchListener(keyTouchListener);
		upButton.setOnTouchListener(keyTouchListener);
		downButton.setOnTouchListener(keyTouchListener);
		leftButton.setOnTouchListener(keyTouchListener);
		rightButton.setOnTouchListener(keyTouchListener);
		returnButton.setOnTouchListener(keyTouchListener);
		irSender = new FanBackgroundDrawer(getActivity());
		irSender.setDefaultBackground(stbOkButton, R.drawable.tv_ok_d);
		return rootView;
	}
	
	private class KeyTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.bt_navigation:
					learnOrSendIR(remoter, 3001, v);
					break;
				case R.id.imageView_ok2:
					// The shared pad image is swapped to show the pressed part before the code is
					// sent.
					stbOkButton.setBackgroundResource(R.drawable.tv_ok_s);
					learnOrSendIR(remoter, 45, v);
					break;
				case R.id.imageView_right:
					stbOkButton.setBackgroundResource(R.drawable.tv_right_s);
					startLongSend(remoter, 44, v, 500);
					break;
				case R.id.imageView_left:
					stbOkButton.setBackgroundResource(R.drawable.tv_left_s);
					startLongSend(remoter, 42, v, 500);
					break;
				case R.id.imageView_up:
					stbOkButton.setBackgroundResource(R.drawable.tv_up_s);
					startLongSend(remoter, 43, v, 500);
					break;
				case R.id.imageView_down:
					stbOkButton.setBackgroundResource(R.drawable.tv_down_s);
					startLongSend(remoter, 46, v, 500);
					break;
				case R.id.return_back:
					learnOrSendIR(remoter, 55, v);
					break;
				case R.id.bt_prev:
					learnOrSendIR(remoter, 28, v);
					break;
				case R.id.bt_next:
					learnOrSendIR(remoter, 29, v);
					break;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like up, so a gesture taken away from the key still ends the long
			// send and resets the pad image.
			case MotionEvent.ACTION_UP:
				// Called for every key on release, including the keys that never started a long
				// send.
				stopLongSend();
				switch (v.getId()) {
				case R.id.imageView_ok2:
				case R.id.imageView_right:
				case R.id.imageView_left:
				case R.id.imageView_up:
				case R.id.imageView_down:
					stbOkButton.setBackgroundResource(R.drawable.tv_ok_d);
					break;
				}
				break;
			}
			// Returning false lets the view's own touch handling run as well.
			return false;
		}
	}

}
