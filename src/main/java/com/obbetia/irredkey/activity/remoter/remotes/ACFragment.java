/*
 * Draws an air-conditioner remote and keeps it in step with the remoter's AC key code set: a
 * temperature dial, plus buttons that cycle speed, mode and swing and a power switch.
 * getWorkingRemoter redraws every control from the set's power, temperature, speed, swing and
 * mode. It runs when the remoter is set, after a dial send or a power press, and whenever the
 * local update broadcast arrives. Dial touches turn the finger's angle into targetTemp, animate
 * two pointer views from shownTemp, and send key 3003 only on finger-up. The order arrays and
 * their indexes record where each cycling button stands, and findNextKeyCode steps through them
 * until the set has a code. setRemoter reads views and the controls array, so it must be called
 * after onCreateView.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.ACValDef;
import com.quaritra.iot.data.IACKeyCodeSet;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.MyImageButton;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.android.AppMetaData;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class ACFragment extends MyFragment {
	
	/**
	 * Temperature picked by the dial, kept between touches; when the finger leaves every band it
	 * keeps its last value, and finger-up sends it only if tempChanged is set.
	 */
	private int targetTemp = 16;
	/**
	 * Temperature whose angle the pointers were last animated to; rotations start from its angle
	 * because fill-after holds the pointer there while the view itself stays unturned.
	 */
	private int shownTemp = 16;
	private TextView tempText;
	private ImageView scaleView;
	private ImageView hoopView;
	private ImageView focusView;
	private ImageView diskPointView;
	private MyImageButton windSpeedButton;
	private MyImageButton modeButton;
	private MyImageButton directionButton;
	/**
	 * Dial centers and ring radii in pixels, read from dimension resources in onCreateView; being
	 * static, they are shared by every instance and set by whichever view was created last.
	 */
	private static int scaleCenterX;
	private static int scaleCenterY;
	private static int hoopCenterX;
	private static int hoopCenterY;
	/**
	 * A touch counts only when its distance from the center lies strictly between minRadius and
	 * maxRadius.
	 */
	private static double minRadius; 
	private static double maxRadius;
	private ImageView acSwitchBg;
	private ImageView windSpeedIcon;
	private ImageView modeIcon;
	private ImageView directionIcon;
	private AnimationDrawable windAnimation;
	private Resources resources;
	/**
	 * One listener serves both dial layers; the touched view's id picks which center it measures
	 * from.
	 */
	private DialTouchListener dialTouchListener = new DialTouchListener();
	/**
	 * Pointer angle in degrees per whole temperature, holding keys 16 to 31 only; every lookup
	 * must use a value in that range, since get returns null for other keys and unboxing it into
	 * rotatePointer's float parameters throws.
	 */
	private Map<Integer, Float> tempAngleMap;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver updateReceiver;
	/**
	 * Set only when the latest down or move position fell inside a band; finger-up reads it to
	 * decide whether to send.
	 */
	private boolean tempChanged = false;
	
	DeviceRemoter remoter;
	/**
	 * Source of both the AC state (power, temp, mode, speed, swing) and the codes, fetched with
	 * nextB(key id, value).
	 */
	IACKeyCodeSet keyCodeSet;
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		// setRemoter redraws at once through startLearning, which reads getView() and the controls
		// array; both exist only after onCreateView.
		this.remoter = remoter;
		this.keyCodeSet = this.remoter.getACKeyCodeSet();
		startLearning();
	}
	
	@SuppressLint("UseSparseArrays")
	public void startLearning() {
		startTimer();
		getWorkingRemoter();
		
	}
	
	public void startTimer() {
		// Only with the debug meta-data flag set does the test_info text show the code set's index
		// and id.
		if(AppMetaData.getBoolean(AppMetaData.SKY_IS_DEBUG, false)){
			TextView info = (TextView)getView().findViewById(R.id.test_info);
			info.setText(StringUtils.buildString(remoter.getCodeSetIndex(),
					" : ", remoter.getCodeSetId()));
			info.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tempAngleMap = new HashMap<Integer, Float>();
		tempAngleMap.put(16, (float) 0);
		tempAngleMap.put(17, (float) 14);
		tempAngleMap.put(18, (float) 33);
		tempAngleMap.put(19, (float) 50);
		tempAngleMap.put(20, (float) 68);
		tempAngleMap.put(21, (float) 86);
		tempAngleMap.put(22, (float) 104);
		tempAngleMap.put(23, (float) 122);
		tempAngleMap.put(24, (float) 139);
		tempAngleMap.put(25, (float) 158);
		tempAngleMap.put(26, (float) 174);
		tempAngleMap.put(27, (float) 193);
		tempAngleMap.put(28, (float) 212);
		tempAngleMap.put(29, (float) 228);
		tempAngleMap.put(30, (float) 245);
		tempAngleMap.put(31, (float) 259);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root params are not applied; the root is then
		// passed to setContainer.
		final View view = inflater.inflate(R.layout.acfragment_view, null);
		setContainer((ViewGroup) view);
		// These values must be in place before any touch, since DialTouchListener subtracts them
		// from the event coordinates.
		scaleCenterX = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_494PX);
		scaleCenterY = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_514PX);
		hoopCenterX = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_376PX);
		hoopCenterY = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_393PX);
		minRadius = (double) getActivity().getResources().getDimension(R.dimen.DIMEN_100PX);
		maxRadius = (double) getActivity().getResources().getDimension(R.dimen.DIMEN_494PX);
		diskPointView = (ImageView) view
				.findViewById(R.id.imageView_disk_point);
		scaleView = (ImageView) view.findViewById(R.id.ACScale);
		hoopView = (ImageView) view.findViewById(R.id.imageView_hoop);
		focusView = (ImageView) view.findViewById(R.id.imageView_focus);
		setIrLight((ImageView) view.findViewById(R.id.ir_light));
		tempText = (TextView) view.findViewById(R.id.temp_num);
		FontHelper.applyTypeface(tempText);// font in ac big font
		acSwitchBg = (ImageView) view
				.findViewById(R.id.imageView_ac_switch_bg);
		windSpeedButton = (MyImageButton) view
				.findViewById(R.id.imageView_windspeed);
		modeButton = (MyImageButton) view.findViewById(R.id.imageView_mode);
		directionButton = (MyImageButton) view
				.findViewById(R.id.imageView_direction);
		windSpeedIcon = (ImageView) view
				.findViewById(R.id.imageView_windspeed_ico);
		modeIcon = (ImageView) view.findViewById(R.id.imageView_mode_ico);
		directionIcon = (ImageView) view
				.findViewById(R.id.imageView_direction_ico);

		resources = getResources();
		windSpeedButton
				.setMyImageButtonResource(R.drawable.semicircle_smallbtn_selector);
		modeButton
				.setMyImageButtonResource(R.drawable.semicircle_bigbtn_selector);
		directionButton
				.setMyImageButtonResource(R.drawable.semicircle_smallbtn_selector);

		windSpeedButton.setMyImageButtonText(resources
				.getString(R.string.str_ac_speed));
		windSpeedButton
				.setMargins((int) resources.getDimension(R.dimen.DIMEN_25PX), 0);
		modeButton
				.setMyImageButtonText(resources.getString(R.string.str_ac_mode));
		modeButton.setMargins((int) resources.getDimension(R.dimen.DIMEN_40PX),
				0);
		directionButton.setMyImageButtonText(resources
				.getString(R.string.str_ac_direction));
		directionButton.setMargins(
				(int) resources.getDimension(R.dimen.DIMEN_25PX), 0);
		this.scaleView.setOnTouchListener(dialTouchListener);
		this.hoopView.setOnTouchListener(dialTouchListener);
		// The buttons send through ACClickListener: speed, mode and swing with the AC set's keys
		// 3005, 3002 and 3004, power with nextB (an AC remote has no normal key set for next()).
		clickListener = new ACClickListener(this);
		this.windSpeedButton.setOnClickListener(clickListener);
		this.modeButton.setOnClickListener(clickListener);
		this.directionButton.setOnClickListener(clickListener);
		this.acSwitchBg.setOnClickListener(clickListener);
		// Views that are enabled and disabled together with power; acSwitchBg is not in it, so
		// setControlsEnabled never disables the power switch.
		controls = new View[] { hoopView, scaleView, windSpeedButton,
				modeButton, directionButton };
		//add all button
		setupAllButton(view);
		return view;
	}
	
	private View[] controls;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is paired with the unregister in onDestroy; any local broadcast of this
		// action makes the panel redraw from keyCodeSet.
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notify_broadcast_updateView_action");
		updateReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				getWorkingRemoter();
			}
		};
		broadcastManager.registerReceiver(this.updateReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(this.updateReceiver);
		super.onDestroy();
	}

	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.imageView_windspeed:
				// findNextKeyCode starts after the current index, so a press moves to the next
				// speed the set has a code for; if none has a code, nothing is sent and the icon
				// stays as it was.
				KeyCodeResult wsResult = findNextKeyCode(3004, speedOrder, speedIndex);
				if(wsResult != null) {
					sendIRCode(wsResult.codes, remoter.getFreq());
					windSpeedIcon.setTag("anim_stop");
					windSpeedButton.setTag("anim_stop");
					directionButton.setTag("anim_stop");
					speedIndex = wsResult.index;
					// Value 0 shows the animated wind icon, toggling it; values 1 to 3 first stop
					// a running animation so the tag matches, then show a fixed icon.
					switch (speedOrder[speedIndex]) {
					case 0:
						windSpeedIcon.setBackgroundResource(R.drawable.ac_windspeed);
						windAnimation = (AnimationDrawable) windSpeedIcon
								.getBackground();
						if (windAnimation.isRunning()) {
							windAnimation.stop();
							windSpeedIcon.setTag("anim_stop");
						} else {
							windAnimation.start();
							windSpeedIcon.setTag("anim_start");
						}
						break;
					case 1:
						if(windAnimation != null && windAnimation.isRunning()) {
							windAnimation.stop();
							windSpeedIcon.setTag("anim_stop");
						}
						windSpeedIcon.setBackgroundResource(R.drawable.speed_s);
						break;
					case 2:
						if(windAnimation != null && windAnimation.isRunning()) {
							windAnimation.stop();
							windSpeedIcon.setTag("anim_stop");
						}
						windSpeedIcon.setBackgroundResource(R.drawable.speed_m);
						break;
					case 3:
						if(windAnimation != null && windAnimation.isRunning()) {
							windAnimation.stop();
							windSpeedIcon.setTag("anim_stop");
						}
						windSpeedIcon.setBackgroundResource(R.drawable.speed_l);
						break;
					}
				}
				break;
			case R.id.imageView_mode:
				KeyCodeResult mResult = findNextKeyCode(3005, modeOrder, modeIndex);
				if(mResult != null){
					sendIRCode(mResult.codes, remoter.getFreq());
					modeIndex = mResult.index;
					// The set's temperature is clamped into 16..31 for the angle lookup while the
					// text shows the raw value; a set temperature of 32 puts the pointer at 31's
					// 259 degrees but reads "32".
					int newTemp = Math.max(16, Math.min(31, keyCodeSet.getTemp()));
					rotatePointer(diskPointView, tempAngleMap.get(shownTemp), 
							tempAngleMap.get(newTemp));
					rotatePointer(focusView, tempAngleMap.get(shownTemp), 
							tempAngleMap.get(newTemp));
					shownTemp = newTemp;
					tempText.setText(keyCodeSet.getTemp() + "");
					// The mode value picks the ring background: 0 ac_cold_bg, 1 ac_chushi_bg, 2
					// ac_nature_bg, 3 ac_hot_bg, 4 ac_auto_bg.
					switch(modeOrder[modeIndex]) {
					case 0:
						hoopView.setImageResource(R.drawable.ac_cold_bg);
						modeIcon.setTag(R.drawable.ac_cold_bg);
						break;
					case 1:
						hoopView.setImageResource(R.drawable.ac_chushi_bg);
						modeIcon.setTag(R.drawable.ac_chushi_bg);
						break;
					case 2:
						hoopView.setImageResource(R.drawable.ac_nature_bg);
						modeIcon.setTag(R.drawable.ac_nature_bg);
						break;
					case 3:
						hoopView.setImageResource(R.drawable.ac_hot_bg);
						modeIcon.setTag(R.drawable.ac_hot_bg);
						break;
					case 4:
						hoopView.setImageResource(R.drawable.ac_auto_bg);
						modeIcon.setTag(R.drawable.ac_auto_bg);
						break;
					}
				}
				break;
			case R.id.imageView_direction:
				KeyCodeResult dResult = findNextKeyCode(3006, swingOrder, swingIndex);
				if(dResult != null){
					sendIRCode(dResult.codes, remoter.getFreq());
					swingIndex = dResult.index;
					// Swing value 0 shows direction_open and value 1 direction_close, with the
					// button tag set to match.
					switch(swingOrder[swingIndex]) {
					case 0:
						directionIcon.setBackgroundResource(R.drawable.direction_open);
						directionButton.setTag("anim_start");
						directionIcon.setTag(R.drawable.direction_open);
						break;
					case 1:
						directionIcon.setBackgroundResource(R.drawable.direction_close);
						directionButton.setTag("anim_stop");
						directionIcon.setTag(R.drawable.direction_close);
						break;
					}
				}
				break;
			case R.id.imageView_ac_switch_bg:
				// After the power key, the notification and the panel are both refreshed from the
				// set's new state.
				learnOrSendIR(remoter, ACValDef.B_KEY_POWER, v);
				RemoteNotification.getInstance().refreshAcNotification();
				getWorkingRemoter();
				
			default:
				break;
			}
		}
	};
	
	/**
	 * Each array lists state values in press order and its index says where the button stands;
	 * with modeOrder {4,0,3,2,1} and modeIndex 0 the current mode is 4 and the next press tries
	 * value 0 first.
	 */
	int[] modeOrder = { 4, 0, 3, 2, 1 };
	int modeIndex = 0;

	int[] speedOrder = { 0, 1, 2, 3 };
	int speedIndex = 0;

	int[] swingOrder = { 1, 0 };
	int swingIndex = 0;

	
	/**
	 * Carries the codes found together with their order index, so callers store the index only
	 * once there is something to send.
	 */
	static class KeyCodeResult {
		public short[] codes;
		int index;

		private KeyCodeResult() {
		}
	}
	
	// Cycles through order after index until the key code set has a code for a value; null if none has.
	KeyCodeResult findNextKeyCode(int keyId, int[] order, int index) {
		// The old index is tried last, then the loop ends. With swingOrder {1,0} and index 0 it
		// asks for value 0 at index 1, then value 1 at index 0, then returns null. index must lie
		// in 0..length-1, otherwise it never equals oldIndex and a set with no codes would loop
		// forever.
		int oldIndex = index;
		while (true) {
			index = (index + 1) % order.length;
			short[] codes = keyCodeSet.nextB(keyId, order[index]);
			if (codes != null) {
				KeyCodeResult result = new KeyCodeResult();
				result.codes = codes;
				result.index = index;
				return result;
			}
			if (index == oldIndex) {
				break;
			}
		}
		return null;
	}

	private void setControlsEnabled(boolean enabled) {
		// Needs controls, which onCreateView assigns.
		for (int i = 0; i < controls.length; i++) {
			controls[i].setEnabled(enabled);
		}
	}

	private void rotatePointer(View view, float fromDegrees, float toDegrees) {
		// The pivot is half the view's size, which is its center for the two pointer views; any
		// other view turns about its top-left corner.
		float px = 0, py = 0;
		//目前空调中点击可以旋转的控件只有focus和diskPoint
		if(view.getId() == R.id.imageView_disk_point) {
			// The dimension is cut to whole pixels before halving, so an odd size gives a pivot
			// ending in .5.
			px = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_332PX) / 2.0F;
			py = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_332PX) / 2.0F;
		} else if(view.getId() == R.id.imageView_focus){
			px = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_753PX) / 2.0F;
			py = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_753PX) / 2.0F;
		}
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
				toDegrees, px, py);
		// Fill-after keeps the final angle after the animation ends; the view's own rotation never
		// changes.
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	private void sendTemperatureKey(int temp) {
		Log.d(tag, "sendTemperature: " + temp);
		if (keyCodeSet != null) {
			// Key 3003 takes the temperature itself as its value. The statistic is counted
			// whenever keyCodeSet exists, even when nextB returns no code and nothing is sent.
			short[] codes = keyCodeSet.nextB(3003, temp);
			ThirdStatistic.countEvent(
					StatID.FunctionClick,
					new String[] { "按键ID", String.valueOf(3003), "类型ID",
							String.valueOf(remoter.getTypeId()) });
			if (codes != null) {
				sendIRCode(codes, remoter.getFreq());
			} 
		}
	}

	private double calcAngle(float x, float y) {
		// atan gives only -90..90, so opposite points get the same angle: x=100, y=50 and x=-100,
		// y=-50 both give about 26.6 degrees. This is why updateTempFromTouch splits on the sign
		// of x first.
		return Math.atan(y / x) * (180 / Math.PI);
	}
	
	private double calcRadius(float x, float y) {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * x grows rightward and y upward from the dial center. On the right half, x=100, y=50 gives
	 * about 26.6 degrees and selects 26; the exact edge x=100, y=100 gives 45, matches no band,
	 * and clears tempChanged.
	 */
	private void updateTempFromTouch(float x, float y) {
		if (calcRadius(x,y) > minRadius && calcRadius(x, y) < maxRadius) {
			if (x > 0) {
				if (calcAngle(x, y) > -90 && calcAngle(x, y) < -85
						|| calcAngle(x, y) > 80 && calcAngle(x, y) < 90) {
					// The near-vertical test matches straight up and straight down; only above the
					// center is 23 chosen, and below it targetTemp and tempChanged keep their
					// previous values.
					if(y > 0) {//X轴以上
						targetTemp = 23;
						tempChanged = true;
					}
				} else if (calcAngle(x, y) > 60 && calcAngle(x, y) < 80) {
					targetTemp = 24;
					tempChanged = true;
				} else if (calcAngle(x, y) > 45 && calcAngle(x, y) < 60) {
					targetTemp = 25;
					tempChanged = true;
				} else if (calcAngle(x, y) > 25 && calcAngle(x, y) < 45) {
					targetTemp = 26;
					tempChanged = true;
				} else if (calcAngle(x, y) > 10 && calcAngle(x, y) < 25) {
					targetTemp = 27;
					tempChanged = true;
				} else if (calcAngle(x, y) > -10 && calcAngle(x, y) < 10) {
					targetTemp = 28;
					tempChanged = true;
				} else if (calcAngle(x, y) > -25 && calcAngle(x, y) < -10) {
					targetTemp = 29;
					tempChanged = true;
				} else if (calcAngle(x, y) > -40 && calcAngle(x, y) < -25) {
					targetTemp = 30;
					tempChanged = true;
				} else {
					tempChanged = false;
				}
			} else {
				// With x at or below zero the angle's sign flips: upper-left points give negative
				// angles. x=-100, y=100 gives -45 and selects 20; x=-100, y=-50 gives about 26.6
				// and selects 17. This runs the dial from 16 at the lower left up to 23 at the
				// top.
				if (calcAngle(x, y) > -90 && calcAngle(x, y) < -85
						|| calcAngle(x, y) > 80 && calcAngle(x, y) < 90) {
					if(y > 0) {//X轴以上
						targetTemp = 23;
						tempChanged = true;
					}
				} else if (calcAngle(x, y) > 30 && calcAngle(x, y) < 40) {
					targetTemp = 16;
					tempChanged = true;
				} else if (calcAngle(x, y) > 10 && calcAngle(x, y) < 30) {
					targetTemp = 17;
					tempChanged = true;
				} else if (calcAngle(x, y) > -10 && calcAngle(x, y) < 10) {
					targetTemp = 18;
					tempChanged = true;
				} else if (calcAngle(x, y) > -30 && calcAngle(x, y) < -10) {
					targetTemp = 19;
					tempChanged = true;
				} else if (calcAngle(x, y) > -50 && calcAngle(x, y) < -30) {
					targetTemp = 20;
					tempChanged = true;
				} else if (calcAngle(x, y) > -65 && calcAngle(x, y) < -50) {
					targetTemp = 21;
					tempChanged = true;
				} else if (calcAngle(x, y) > -85 && calcAngle(x, y) < -65) {
					targetTemp = 22;
					tempChanged = true;
				} else {
					tempChanged = false;
				}
			}
			// Text and pointers are updated even when no band matched, using the kept targetTemp,
			// so shownTemp always tracks the drawn pointer.
			tempText.setText(String.valueOf(targetTemp));
			rotatePointer(diskPointView, tempAngleMap.get(shownTemp), tempAngleMap.get(targetTemp));
			rotatePointer(focusView, tempAngleMap.get(shownTemp), tempAngleMap.get(targetTemp));
			shownTemp = targetTemp;
		} else {
			// Touches outside the ring never select, so a finger-up there sends nothing.
			tempChanged = false;
		}
	}

	private class DialTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down and move only pick a temperature; the IR code goes out once, on finger-up.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The panel scrolls: a finger that turns the dial is kept from the scroll view.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (v.getId()) {
				case R.id.ACScale:
					// Subtracting event y from the center flips it so that up is positive, as
					// updateTempFromTouch expects.
					updateTempFromTouch(event.getX() - scaleCenterX, scaleCenterY - event.getY());
					EventTracker.trackCodesendAc(getActivity(), "温度");
					break;
				case R.id.imageView_hoop:
					updateTempFromTouch(event.getX() - hoopCenterX, hoopCenterY - event.getY());
					EventTracker.trackCodesendAc(getActivity(), "温度");
					break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch (v.getId()) {
				case R.id.ACScale:
					updateTempFromTouch(event.getX() - scaleCenterX, scaleCenterY - event.getY());
					break;
				case R.id.imageView_hoop:
					updateTempFromTouch(event.getX() - hoopCenterX, hoopCenterY - event.getY());
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				switch(v.getId()) {
				case R.id.ACScale:
				case R.id.imageView_hoop:
					// Both dial layers share this send; afterwards the panel and the notification
					// redraw from the set's state.
					if(tempChanged) {
						sendTemperatureKey(targetTemp);
						getWorkingRemoter();
						//notify ac view
						RemoteNotification.getInstance().refreshAcNotification();
					}
					break;
				}
				break;
			}
			// Returning false lets the view's own touch handling run as well.
			return false;
		}

	}
	
	/**
	 * Maps the set's current swing, mode and speed to positions in the order arrays, so the next
	 * press steps on from the real state. A value missing from an array keeps the old index.
	 * Nothing changes while power is 0. Named apart from MyFragment.notifyRemoterReady, which the
	 * panel's load calls and which must stay the base's.
	 */
	final void syncButtonIndexes() {
		if (keyCodeSet.getPower() != 0) {
			for (int i = 0; i < swingOrder.length; i++) {
				if (swingOrder[i] == keyCodeSet.getSwing()) {
					swingIndex = i;
					break;
				}
			}
			for (int i = 0; i < modeOrder.length; i++) {
				if (modeOrder[i] == keyCodeSet.getMode()) {
					modeIndex = i;
					break;
				}
			}
			for (int i = 0; i < speedOrder.length; i++) {
				if (speedOrder[i] == keyCodeSet.getSpeed()) {
					speedIndex = i;
					break;
				}
			}
		}
	}

	
	final void getWorkingRemoter() {
		// With no remoter or key code set, the controls are only disabled.
		if (remoter != null && keyCodeSet != null) {
			int temp, speed, mode, swing, modeResId, newBgResId;
			temp = speed = mode = swing = modeResId = newBgResId = 0;
			// Power 0 hides the three icons, stops the wind animation, shows the closed ring and
			// disables the controls.
			if (keyCodeSet.getPower() == 0) {
				setControlsEnabled(false);
				if(windAnimation != null && windAnimation.isRunning()) {
					windAnimation.stop();
					windSpeedIcon.setTag("anim_stop");
				}
				directionIcon.setBackgroundResource(R.drawable.direction_close);
				directionIcon.setTag("anim_stop");
				hoopView.setImageResource(R.drawable.ac_close_bg);
				windSpeedIcon.setVisibility(View.INVISIBLE);
				modeIcon.setVisibility(View.INVISIBLE);
				directionIcon.setVisibility(View.INVISIBLE);
			} else {
				windSpeedIcon.setVisibility(View.VISIBLE);
				modeIcon.setVisibility(View.VISIBLE);
				directionIcon.setVisibility(View.VISIBLE);
				setControlsEnabled(true);
				hoopView.setEnabled(true);
				scaleView.setEnabled(true);
				// draw the current temperature on the dial
				temp = keyCodeSet.getTemp();
				// Here the temperature is clamped to 16..30, so a set value of 31 is drawn as 30.
				if(temp > 30) {
					temp = 30;
				} else if(temp < 16) {
					temp = 16;
				}
				Log.d(tag, "Temp: " + temp);
				tempText.setText(temp + "");
				// Start and end angles are the same, so each pointer is set straight to the
				// temperature's angle.
				rotatePointer(diskPointView, tempAngleMap.get(temp), tempAngleMap.get(temp));
				rotatePointer(focusView, tempAngleMap.get(temp), tempAngleMap.get(temp));
				speed = keyCodeSet.getSpeed();
				windSpeedButton.setEnabled(true);
				// Speed 0 toggles the animated icon, and 1 to 3 show fixed icons; any other value
				// leaves the icon as it was.
				if (speed == 0) {
					windSpeedIcon
							.setBackgroundResource(R.drawable.ac_windspeed);
					windAnimation = (AnimationDrawable) windSpeedIcon
							.getBackground();
					if (windAnimation.isRunning()) {
						windAnimation.stop();
						windSpeedIcon.setTag("anim_stop");
					} else {
						windAnimation.start();
						windSpeedIcon.setTag("anim_start");
					}
				} else if (speed == 1) {
					if (windAnimation != null && windAnimation.isRunning()) {
						windAnimation.stop();
						windSpeedIcon.setTag("anim_stop");
					}
					windSpeedIcon
							.setBackgroundResource(R.drawable.speed_s);
				} else if (speed == 2) {
					if (windAnimation != null && windAnimation.isRunning()) {
						windAnimation.stop();
						windSpeedIcon.setTag("anim_stop");
					}
					windSpeedIcon
							.setBackgroundResource(R.drawable.speed_m);
				} else if (speed == 3) {
					if (windAnimation != null && windAnimation.isRunning()) {
						windAnimation.stop();
						windSpeedIcon.setTag("anim_stop");
					}
					windSpeedIcon
							.setBackgroundResource(R.drawable.speed_l);
				}

				swing = keyCodeSet.getSwing();
				directionButton.setEnabled(true);
				if (swing == 0) {
					directionIcon
							.setBackgroundResource(R.drawable.direction_close);
					directionButton.setTag("anim_stop");
				} else {
					directionIcon
							.setBackgroundResource(R.drawable.direction_open);
					directionButton.setTag("anim_start");
				}

				mode = keyCodeSet.getMode();
				switch (mode) {
				case 0:
					newBgResId = R.drawable.ac_cold_bg;
					modeResId = R.drawable.ac_zhileng;
					break;
				case 1:
					newBgResId = R.drawable.ac_chushi_bg;
					modeResId = R.drawable.ac_chushi;
					break;
				case 2:
					newBgResId = R.drawable.ac_nature_bg;
					modeResId = R.drawable.ac_tongfen;
					break;
				case 3:
					newBgResId = R.drawable.ac_hot_bg;
					modeResId = R.drawable.ac_zhire;
					break;
				case 4:
					newBgResId = R.drawable.ac_auto_bg;
					modeResId = R.drawable.ac_auto;
					break;
				// An unknown mode clears the mode icon and falls back to the nature background; -1
				// marks that no icon resource is set.
				default:
					modeIcon.setBackgroundColor(Color.TRANSPARENT);
					newBgResId = R.drawable.ac_nature_bg;
					modeResId = -1;
					break;
				}
				hoopView.setImageResource(newBgResId);
				if (modeResId != -1) {
					modeIcon.setBackgroundResource(modeResId);
				}
			}
		} else {
			setControlsEnabled(false);
		}
	}

}
