/*
 * Projector remote screen built on MyFragment: it inflates the layout and sends every key view's
 * touches to one listener. That listener turns a view id into a key code. On press, the direction
 * pad and volume keys use startLongSend, and the power, signal, back, menu and OK keys use
 * learnOrSendIR. On release or cancel it stops long sending and restores the pressed-state
 * backgrounds.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.CommonCircleRelativeLayout;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.zcl.zredkey.R;

public class ProjectorFragment extends MyFragment {
	private View rootView;

	private CommonCircleRelativeLayout circleLayout;
	
	private TagImageView switchBtn;
	private TagImageView menuBtn;
	private TagImageView signalBtn;
	private TagImageView backBtn;
	private TagImageView volUpBtn;
	private TagImageView volDownBtn;
	private ImageView volBg;
	/**
	 * Separate from the base class field of the same name; this is the working remoter given to
	 * setRemoter, not the selected one read in onCreate.
	 */
	private DeviceRemoter remoter;
	
	private KeyTouchListener touchListener = new KeyTouchListener();
	
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		// Receives the remoter from notifyRemoterReady. Until then remoter is null and presses
		// are only logged.
		this.remoter = remoter;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters of the root element are not applied from
		// the container.
		rootView = inflater.inflate(R.layout.projectorfragment_view, null);
		circleLayout = (CommonCircleRelativeLayout) rootView.findViewById(R.id.inc_circle);
		
		// The OK key and the four direction keys live inside the circle control and share this
		// listener with the other keys.
		circleLayout.setCommonOKTouchListener(touchListener);
		circleLayout.setCommonUpTouchListener(touchListener);
		circleLayout.setCommonDownTouchListener(touchListener);
		circleLayout.setCommonLeftTouchListener(touchListener);
		circleLayout.setCommonRightTouchListener(touchListener);

		setIrLight((ImageView) rootView.findViewById(R.id.ir_light));
		volUpBtn = (TagImageView) rootView.findViewById(R.id.imageView_volup);
		volDownBtn = (TagImageView) rootView.findViewById(R.id.imageView_voldown);
		volBg = (ImageView) rootView.findViewById(R.id.imageView_vol_bg);
		switchBtn = (TagImageView) rootView.findViewById(R.id.imageView_proj_switch_bg);
		menuBtn = (TagImageView) rootView.findViewById(R.id.imageView_proj_menu_bg);
		signalBtn = (TagImageView) rootView.findViewById(R.id.imageView_proj_signal_bg);
		backBtn = (TagImageView) rootView.findViewById(R.id.imageView_proj_back_bg);
		
		volUpBtn.setOnTouchListener(touchListener);
		volDownBtn.setOnTouchListener(touchListener);
		switchBtn.setOnTouchListener(touchListener);
		menuBtn.setOnTouchListener(touchListener);
		signalBtn.setOnTouchListener(touchListener);
		backBtn.setOnTouchListener(touchListener);
		
		// Wires the optional debug button row that the base class looks for in this layout.
		this.setupAllButton(rootView);
		return rootView;
	}
	
	private class KeyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Press and release are handled separately: press sends or starts repeating, while
			// release and cancel always call stopLongSend whichever key was touched.
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch(v.getId()) {
				case R.id.imageView_ok2:
                    circleLayout.setCommonImgOKBg(R.drawable.tv_ok_s);
                    // OK sends once per press, while the four directions below repeat through
                    // startLongSend with the base 500 ms delay.
                    learnOrSendIR(remoter, 45, v);
					break;
				case R.id.imageView_right:
                    circleLayout.setCommonImgOKBg(R.drawable.tv_right_s);
					startLongSend(remoter, 44, v, LONG_SEND_DELAY);
					break;
				case R.id.imageView_left:
                    circleLayout.setCommonImgOKBg(R.drawable.tv_left_s);
					startLongSend(remoter, 42, v, LONG_SEND_DELAY);
					break;
				case R.id.imageView_up:
                    circleLayout.setCommonImgOKBg(R.drawable.tv_up_s);
					startLongSend(remoter, 43, v, LONG_SEND_DELAY);
					break;
				case R.id.imageView_down:
                    circleLayout.setCommonImgOKBg(R.drawable.tv_down_s);
					startLongSend(remoter, 46, v, LONG_SEND_DELAY);
					break;
				case R.id.imageView_proj_switch_bg:
					learnOrSendIR(remoter, 1, v);
					break;
				case R.id.imageView_proj_signal_bg:
					learnOrSendIR(remoter, 25, v);
					break;
				case R.id.imageView_proj_back_bg:
					learnOrSendIR(remoter, 55, v);
					break;
				case R.id.imageView_proj_menu_bg:
					learnOrSendIR(remoter, 23, v);
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol_down);
					// Volume keys use a 100 ms delay instead of LONG_SEND_DELAY, so the repeat
					// message is posted sooner than for the direction keys.
					startLongSend(remoter, 4, v, 100);
					break;
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol_up);
					startLongSend(remoter, 5, v, 100);
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopLongSend();
				switch(v.getId()) {
				case R.id.imageView_ok2:
				case R.id.imageView_right:
				case R.id.imageView_left:
				case R.id.imageView_up:
				case R.id.imageView_down:
                    // All five circle keys share one background image, so any release resets it to
                    // the plain OK state.
                    circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_voldown:
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs after this listener.
			return false;
		}
	}
}
