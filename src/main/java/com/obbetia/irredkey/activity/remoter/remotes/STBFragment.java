/*
 * Set-top-box remote screen. onCreateView inflates the layout, stores the key views and attaches
 * touch listeners. Each of the five circle keys gets its own STBKeyTouchListener, while the other
 * keys share one instance; this makes no difference because the listener keeps no state and reads
 * only the fragment's fields. On a press the listener shows the key's pressed drawable, passes the
 * remoter and a fixed key id to MyFragment's startLongSend or learnOrSendIR, and logs the key name
 * through EventTracker. On release or cancel it calls stopLongSend and restores the normal
 * drawable. The remoter comes only from setRemoter, so keys pressed before that pass null.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.CommonCircleRelativeLayout;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.zcl.zredkey.R;

public class STBFragment extends MyFragment{
	private View rootView;
	private CommonCircleRelativeLayout circleLayout;
	private TagImageView switchBg;
	private TagImageView menuBg;
	private TagImageView backBg;
	private TagImageView homeBg;
	private ImageView numberBg;
	private ImageView channelBg;
	private ImageView volBg;
	private TagImageView volUpBtn;
	private TagImageView volDownBtn;
	private TagImageView channelUpBtn;
	private TagImageView channelDownBtn;
	private StbNumberPopup numberPopup;
	private STBKeyTouchListener touchListener = new STBKeyTouchListener();
	/**
	 * Set only by setRemoter, and read by every key handler below and by startLearning; it is null
	 * until setRemoter runs.
	 */
	private DeviceRemoter remoter;
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter=remoter;
	}

	/**
	 * Returns the remoter last passed to setRemoter, or null if none was; it starts nothing
	 * itself.
	 */
	public DeviceRemoter startLearning() {
		return remoter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the inflater applies no parent layout params to the
		// XML root; the fragment's container attaches the view after onCreateView returns.
		rootView=inflater.inflate(R.layout.stbfragment_view, null);
		circleLayout=(CommonCircleRelativeLayout) rootView.findViewById(R.id.inc_circle);
		circleLayout.setCommonOKTouchListener(new STBKeyTouchListener());
		circleLayout.setCommonUpTouchListener(new STBKeyTouchListener());
		circleLayout.setCommonDownTouchListener(new STBKeyTouchListener());
		circleLayout.setCommonLeftTouchListener(new STBKeyTouchListener());
		circleLayout.setCommonRightTouchListener(new STBKeyTouchListener());
		setIrLight((ImageView)rootView.findViewById(R.id.ir_light));
		switchBg=(TagImageView) rootView.findViewById(R.id.imageView_stb_switch_bg);
		menuBg=(TagImageView) rootView.findViewById(R.id.imageView_stb_menu_bg);
		backBg=(TagImageView) rootView.findViewById(R.id.imageView_stb_back_bg);
		homeBg=(TagImageView) rootView.findViewById(R.id.imageView_stb_home_bg);
		numberBg=(ImageView) rootView.findViewById(R.id.imageView_stb_number_bg);
		volBg=(ImageView) rootView.findViewById(R.id.imageView_vol_bg);
		channelBg=(ImageView) rootView.findViewById(R.id.imageView_channel_bg);
		volUpBtn=(TagImageView)rootView.findViewById(R.id.imageView_volup);
		volDownBtn=(TagImageView) rootView.findViewById(R.id.imageView_voldown);
		channelUpBtn=(TagImageView) rootView.findViewById(R.id.imageView_channelup);
		channelDownBtn=(TagImageView)rootView.findViewById(R.id.imageView_channeldown);

		volUpBtn.setOnTouchListener(touchListener);
		volDownBtn.setOnTouchListener(touchListener);
		channelUpBtn.setOnTouchListener(touchListener);
		channelDownBtn.setOnTouchListener(touchListener);
		switchBg.setOnTouchListener(touchListener);
		menuBg.setOnTouchListener(touchListener);
		backBg.setOnTouchListener(touchListener);
		homeBg.setOnTouchListener(touchListener);
		numberBg.setOnTouchListener(touchListener);
		setupAllButton(rootView);
		return rootView;
	}
	private class STBKeyTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Move events and other actions reach default and change nothing, so a held key keeps
			// its pressed drawable and whatever startLongSend began until up or cancel arrives.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol_up);
					// Volume keys pass 100 as the last argument to startLongSend, while channel
					// and arrow keys pass 500.
					startLongSend(remoter,5, v, 100);
					EventTracker.trackCodesendStb(getActivity(), "音量+");
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol_down);
					startLongSend(remoter,4, v, 100);
					EventTracker.trackCodesendStb(getActivity(), "音量-");
					break;
				case R.id.imageView_channelup:
					channelBg.setBackgroundResource(R.drawable.ch_up);
					startLongSend(remoter,3, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "频道+");
					break;
				case R.id.imageView_channeldown:
					channelBg.setBackgroundResource(R.drawable.ch_down);
					startLongSend(remoter,2, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "频道-");
					break;
				case R.id.imageView_left:
					// All five circle keys show their pressed state through the single
					// setCommonImgOKBg image, so pressing an arrow replaces the OK image and
					// releasing it puts back tv_ok_d.
					circleLayout.setCommonImgOKBg(R.drawable.tv_left_s);
					startLongSend(remoter,42, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "左");
					break;
				case R.id.imageView_up:
					circleLayout.setCommonImgOKBg(R.drawable.tv_up_s);
					startLongSend(remoter,43, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "上");
					break;
				case R.id.imageView_right:
					circleLayout.setCommonImgOKBg(R.drawable.tv_right_s);
					startLongSend(remoter,44, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "右");
					break;
				case R.id.imageView_down:
					circleLayout.setCommonImgOKBg(R.drawable.tv_down_s);
					startLongSend(remoter,46, v, 500);
					EventTracker.trackCodesendStb(getActivity(), "下");
					break;
				case R.id.imageView_ok2:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_s);
					// OK uses learnOrSendIR rather than startLongSend, unlike the four arrows
					// around it.
					learnOrSendIR(remoter,45, v);
					EventTracker.trackCodesendStb(getActivity(), "确定");
					break;


				case R.id.imageView_stb_number_bg:
					DisplayMetrics mm=new DisplayMetrics();
					mm = getActivity().getResources().getDisplayMetrics(); 
					// The number pad popup is created on first use and shown again afterwards
					if (numberPopup == null) { 

						// The popup width is the full display width in pixels, and its height is
						// the DIMEN_1350PX dimension in pixels, truncated to int; numberBg and
						// this fragment are handed to the popup.
						numberPopup = new StbNumberPopup(getActivity(),STBFragment.this, numberBg, R.layout.stb_numberdialog_view,mm.widthPixels,(int)getActivity().getResources().getDimension(R.dimen.DIMEN_1350PX)); 
					} else {

						numberPopup.show();
					} 
					EventTracker.trackCodesendStb(getActivity(), "数字键盘");
					break;
				case R.id.imageView_stb_menu_bg:
					learnOrSendIR(remoter,23, v);
					EventTracker.trackCodesendStb(getActivity(), "菜单");
					break;	
				case R.id.imageView_stb_back_bg:
					learnOrSendIR(remoter,55, v);
					EventTracker.trackCodesendStb(getActivity(), "返回");
					break;	
				case R.id.imageView_stb_home_bg:
					learnOrSendIR(remoter,76, v);
					EventTracker.trackCodesendStb(getActivity(), "主页");
					break;	
				case R.id.imageView_stb_switch_bg:
					learnOrSendIR(remoter,1, v);
					EventTracker.trackCodesendStb(getActivity(), "开关");
					break;									

				default:
					break;
				}
				break;

			case MotionEvent.ACTION_UP:
				// Runs on release of any key, including keys that never called startLongSend, such
				// as menu, back or the number pad.
				stopLongSend();

				// Only keys that changed a drawable on press are reset here; menu, back, home,
				// power and the number pad have nothing to restore.
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				case R.id.imageView_channelup:
					channelBg.setBackgroundResource(R.drawable.ch);
					break;
				case R.id.imageView_channeldown:
					channelBg.setBackgroundResource(R.drawable.ch);
					break;
				case R.id.imageView_left:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_up:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_right:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_down:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_ok2:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;

				}
				break;
			// Cancel is handled like up, so stopLongSend and the drawable reset still happen when
			// the gesture is taken away from the view.
			case MotionEvent.ACTION_CANCEL:
				stopLongSend();
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				case R.id.imageView_channelup:
					channelBg.setBackgroundResource(R.drawable.ch);
					break;
				case R.id.imageView_channeldown:
					channelBg.setBackgroundResource(R.drawable.ch);
					break;
				case R.id.imageView_left:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_up:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_right:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_down:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				case R.id.imageView_ok2:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				}

				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling also
			// runs; later events of the gesture reach this listener only if that handling accepts
			// the down event.
			return false;
		}

	}
}
