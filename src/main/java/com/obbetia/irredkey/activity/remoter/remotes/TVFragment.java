/*
 * Television remote screen. onCreateView inflates the layout, stores the key views and attaches
 * TVKeyTouchListener instances, and setRemoter stores the remoter and then calls startTimer. On a
 * press the listener either shows the key's pressed drawable and passes the remoter and a fixed
 * key id to MyFragment's startLongSend or learnOrSendIR, or it opens the more-keys popup; in both
 * cases it logs the key name through EventTracker. On up or cancel it calls stopLongSend and
 * restores the normal drawable. startTimer fills the debug text only when the view already exists,
 * so the order of setRemoter and onCreateView decides whether that text appears.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.CommonCircleRelativeLayout;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.android.AppMetaData;
import com.zcl.zredkey.R;

public class TVFragment extends MyFragment{
	private View rootView;
	private CommonCircleRelativeLayout circleLayout;
	private TagImageView switchBg;
	private TagImageView menuBg;
	private TagImageView backBg;
	private TagImageView homeBg;
	private ImageView moreBg;
	private ImageView volBg;
	private ImageView channelBg;
	private TagImageView volUpBtn;
	private TagImageView volDownBtn;
	private TagImageView channelUpBtn;
	private TagImageView channelDownBtn;
	private TvNumberPopup morePopup;
	private TVKeyTouchListener touchListener = new TVKeyTouchListener();
	/**
	 * Null until setRemoter runs; every key handler and startLearning read this field, and
	 * startTimer dereferences it.
	 */
	private DeviceRemoter remoter;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.tvfragment_view, null);
		circleLayout=(CommonCircleRelativeLayout) rootView.findViewById(R.id.inc_circle);
		// Each circle key gets its own listener instance while the other keys share touchListener;
		// both behave the same, since the listener reads only fragment fields.
		circleLayout.setCommonOKTouchListener(new TVKeyTouchListener());
		circleLayout.setCommonUpTouchListener(new TVKeyTouchListener());
		circleLayout.setCommonDownTouchListener(new TVKeyTouchListener());
		circleLayout.setCommonLeftTouchListener(new TVKeyTouchListener());
		circleLayout.setCommonRightTouchListener(new TVKeyTouchListener());

		setIrLight((ImageView)rootView.findViewById(R.id.ir_light));
		switchBg=(TagImageView) rootView.findViewById(R.id.imageView_switch_bg);
		menuBg=(TagImageView) rootView.findViewById(R.id.imageView_menu_bg);
		backBg=(TagImageView) rootView.findViewById(R.id.imageView_back_bg);
		homeBg=(TagImageView) rootView.findViewById(R.id.imageView_home_bg);
		moreBg=(ImageView) rootView.findViewById(R.id.imageView_more_bg);
		volBg=(ImageView) rootView.findViewById(R.id.imageView_vol_bg);
		channelBg=(ImageView) rootView.findViewById(R.id.imageView_channel_bg);
		volUpBtn=(TagImageView)rootView.findViewById(R.id.imageView_volup);
		volDownBtn=(TagImageView) rootView.findViewById(R.id.imageView_voldown);
		channelUpBtn=(TagImageView) rootView.findViewById(R.id.imageView_channelup);
		channelDownBtn=(TagImageView)rootView.findViewById(R.id.imageView_channeldown);
		setupAllButton(rootView);
		volUpBtn.setOnTouchListener(touchListener);
		volDownBtn.setOnTouchListener(touchListener);
		channelUpBtn.setOnTouchListener(touchListener);
		channelDownBtn.setOnTouchListener(touchListener);
		switchBg.setOnTouchListener(touchListener);
		menuBg.setOnTouchListener(touchListener);
		backBg.setOnTouchListener(touchListener);
		homeBg.setOnTouchListener(touchListener);
		moreBg.setOnTouchListener(touchListener);
		return rootView;
	}
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter=remoter;
		// remoter must be assigned first because startTimer reads it.
		startTimer();
	}

	/**
	 * Returns the stored remoter, or null before setRemoter has run; it starts no learning itself.
	 */
	public DeviceRemoter startLearning() {
		return remoter;
	}
	// In debug builds, shows the code set index and id of the current remoter
	private void startTimer(){
		// The flag is read from app metadata and defaults to false, so without the SKY_IS_DEBUG
		// entry nothing is shown.
		if ( AppMetaData.getBoolean(AppMetaData.SKY_IS_DEBUG, false))
		{
			// rootView is null when setRemoter runs before onCreateView, and onCreateView does not
			// call startTimer, so in that order the info text stays hidden.
			if (rootView!=null) {
				TextView info=(TextView) rootView.findViewById(R.id.test_info);
				info.setText(StringUtils.buildString(remoter.getCodeSetIndex()," : ",remoter.getCodeSetId()));
				info.setVisibility(View.VISIBLE);
			}
		}
	}

	private class TVKeyTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Move events and other actions reach default and change nothing, so a held key keeps
			// its pressed drawable until up or cancel arrives.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol_up);
					// Volume passes 100 as the last startLongSend argument, while channel and
					// arrow keys pass 500.
					startLongSend(remoter,5, v, 100);
					EventTracker.trackCodesendTv(getActivity(), "音量+");
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol_down);
					startLongSend(remoter,4, v, 100);
					EventTracker.trackCodesendTv(getActivity(), "音量-");
					break;
				case R.id.imageView_channelup:
					channelBg.setBackgroundResource(R.drawable.ch_up);
					startLongSend(remoter,3, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "频道+");
					break;
				case R.id.imageView_channeldown:
					channelBg.setBackgroundResource(R.drawable.ch_down);
					startLongSend(remoter,2, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "频道-");
					break;
				case R.id.imageView_left:
					// The four arrows and OK share one image through setCommonImgOKBg, so an arrow
					// press replaces the OK image and release puts back tv_ok_d.
					circleLayout.setCommonImgOKBg(R.drawable.tv_left_s);
					startLongSend(remoter,42, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "左");
					break;
				case R.id.imageView_up:
					circleLayout.setCommonImgOKBg(R.drawable.tv_up_s);
					startLongSend(remoter,43, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "上");
					break;
				case R.id.imageView_right:
					circleLayout.setCommonImgOKBg(R.drawable.tv_right_s);
					startLongSend(remoter,44, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "右");
					break;
				case R.id.imageView_down:
					circleLayout.setCommonImgOKBg(R.drawable.tv_down_s);
					startLongSend(remoter,46, v, 500);
					EventTracker.trackCodesendTv(getActivity(), "下");
					break;
				case R.id.imageView_ok2:
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_s);
					learnOrSendIR(remoter,45, v);
					EventTracker.trackCodesendTv(getActivity(), "确定");
					break;


				// This key sends no IR code itself; it only opens the more-keys popup and logs the
				// tap.
				case R.id.imageView_more_bg:

					DisplayMetrics mm=new DisplayMetrics();
					mm = getActivity().getResources().getDisplayMetrics(); 
					// The "more keys" popup is created on first use and shown again afterwards
					if (morePopup == null) { 

						// The width is the display width in pixels, and the height is the
						// DIMEN_1320PX dimension in pixels, truncated to int; the height is read
						// through the fragment's own resources.
						morePopup = new TvNumberPopup(getActivity(), TVFragment.this, moreBg, R.layout.tv_popupview,mm.widthPixels,(int)getResources().getDimension(R.dimen.DIMEN_1320PX)); 
					} else {

						morePopup.show();
					}	
					EventTracker.trackCodesendTv(getActivity(), "更多按键");
					break;
				case R.id.imageView_menu_bg:
					learnOrSendIR(remoter,23, v);
					EventTracker.trackCodesendTv(getActivity(), "菜单");
					break;	
				case R.id.imageView_back_bg:
					learnOrSendIR(remoter,55, v);
					EventTracker.trackCodesendTv(getActivity(), "返回");
					break;	
				case R.id.imageView_home_bg:
					learnOrSendIR(remoter,76, v);
					EventTracker.trackCodesendTv(getActivity(), "主页");
					break;	
				case R.id.imageView_switch_bg:
					learnOrSendIR(remoter,1, v);
					EventTracker.trackCodesendTv(getActivity(), "开关");
					break;		
				}
				break;
			case MotionEvent.ACTION_UP:
				// Called on every release, including keys that never started a long send.
				stopLongSend();
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol);
					// Releasing a volume key also resets the channel image to ch, which the cancel
					// branch does not do.
					channelBg.setBackgroundResource(R.drawable.ch);
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol);
					channelBg.setBackgroundResource(R.drawable.ch);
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
			// Cancel mirrors up, so the long send stops and the drawables reset when the gesture
			// is taken away from the view.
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
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own handling also runs;
			// later events reach this listener only if that handling accepts the down event.
			return false;
		}

	}
}
