/*
 * Runs a DVD remote screen. onCreateView registers one shared touch listener on every button and
 * on the five keys of the direction pad, and that listener maps each view id to a numeric key id.
 * On ACTION_DOWN, volume and arrow keys go through startLongSend, the other keys through
 * learnOrSendIR, and each press is reported to EventTracker. On ACTION_UP or ACTION_CANCEL,
 * stopLongSend runs and the pressed artwork is reset. setRemoter must have supplied the remoter
 * before the first touch, since every send uses it.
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

/**
 * setIrLight, learnOrSendIR, startLongSend, stopLongSend and learnType are called unqualified
 * here, so they come from MyFragment.
 */
public class DVDFragment extends MyFragment {

	private View rootView;
	private CommonCircleRelativeLayout circleLayout;
	private DeviceRemoter remoter;

	private TagImageView switchBtn;
	private TagImageView menuBtn;
	private TagImageView backBtn;
	private TagImageView muteBtn;

	private TagImageView nextUpBtn;
	private TagImageView nextDownBtn;
	private TagImageView ffBtn;
	private TagImageView fbBtn;

	private TagImageView volUpBtn;
	private TagImageView volDownBtn;
	private ImageView volBg;

	private ImageView moreBg;

	/**
	 * Created lazily on the first tap on the more button and kept for later taps.
	 */
	private DVDPopupMenu moreMenu;

	/**
	 * Initialized at construction, so it exists before onCreateView registers this one instance on
	 * every button.
	 */
	private DVDTouchListener touchListener = new DVDTouchListener();

	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		this.remoter = remoter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout params on the root element of dvdfragment_view are not
		// resolved against container.
		rootView = inflater.inflate(R.layout.dvdfragment_view, null);
		circleLayout = (CommonCircleRelativeLayout) rootView.findViewById(R.id.inc_circle);
		// Each pad key gets the same listener, so its switch handles the pad's ids alongside the
		// buttons' ids.
		circleLayout.setCommonOKTouchListener(touchListener);
		circleLayout.setCommonUpTouchListener(touchListener);
		circleLayout.setCommonDownTouchListener(touchListener);
		circleLayout.setCommonLeftTouchListener(touchListener);
		circleLayout.setCommonRightTouchListener(touchListener);

		setIrLight((ImageView) rootView.findViewById(R.id.ir_light));
		switchBtn = (TagImageView) rootView.findViewById(R.id.imageView_dvd_switch_bg);
		volUpBtn = (TagImageView) rootView.findViewById(R.id.imageView_volup);
		volDownBtn = (TagImageView) rootView.findViewById(R.id.imageView_voldown);
		volBg = (ImageView) rootView.findViewById(R.id.imageView_vol_bg);
		muteBtn = (TagImageView) rootView.findViewById(R.id.imageView_dvd_mute_bg);

		menuBtn = (TagImageView) rootView.findViewById(R.id.imageView_dvd_menu_bg);
		backBtn = (TagImageView) rootView.findViewById(R.id.imageView_dvd_back_bg);
		nextUpBtn = (TagImageView) rootView.findViewById(R.id.imageView_nextup_bg);
		nextDownBtn = (TagImageView) rootView.findViewById(R.id.imageView_nextdown_bg);

		ffBtn = (TagImageView) rootView.findViewById(R.id.imageView_ff_bg);
		fbBtn = (TagImageView) rootView.findViewById(R.id.imageView_fb_bg);
		moreBg = (ImageView) rootView.findViewById(R.id.imageView_dvd_more_bg);

		volUpBtn.setOnTouchListener(touchListener);
		volDownBtn.setOnTouchListener(touchListener);
		switchBtn.setOnTouchListener(touchListener);
		muteBtn.setOnTouchListener(touchListener);
		menuBtn.setOnTouchListener(touchListener);
		backBtn.setOnTouchListener(touchListener);
		nextUpBtn.setOnTouchListener(touchListener);
		nextDownBtn.setOnTouchListener(touchListener);

		ffBtn.setOnTouchListener(touchListener);
		fbBtn.setOnTouchListener(touchListener);
		moreBg.setOnTouchListener(touchListener);

		return rootView;
	}

	private class DVDTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false for every event leaves the touch unconsumed, so the view's own touch
			// handling still runs.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol_up);
					// Volume keys pass 100 and arrow keys pass 500 as startLongSend's last
					// argument. Every key started here is paired with the stopLongSend call on
					// release.
					startLongSend(remoter, 5, v, 100);
					EventTracker.trackCodesendDvd(getActivity(), "音量+");
					break;
				case R.id.imageView_voldown:
					volBg.setBackgroundResource(R.drawable.vol_down);
					startLongSend(remoter, 4, v, 100);
					EventTracker.trackCodesendDvd(getActivity(), "音量-");
					break;
				case R.id.imageView_dvd_switch_bg:
					learnOrSendIR(remoter, 1, v);
					EventTracker.trackCodesendDvd(getActivity(), "开关");
					break;
				case R.id.imageView_dvd_mute_bg:
					learnOrSendIR(remoter, 6, v);
					EventTracker.trackCodesendDvd(getActivity(), "静音");
					break;
				case R.id.imageView_dvd_menu_bg:
					learnOrSendIR(remoter, 23, v);
					EventTracker.trackCodesendDvd(getActivity(), "菜单");
					break;
				case R.id.imageView_dvd_back_bg:
					learnOrSendIR(remoter, 55, v);
					EventTracker.trackCodesendDvd(getActivity(), "返回");
					break;
				case R.id.imageView_nextup_bg:
					learnOrSendIR(remoter, 28, v);
					EventTracker.trackCodesendDvd(getActivity(), "上一曲");
					break;
				case R.id.imageView_nextdown_bg:
					learnOrSendIR(remoter, 29, v);
					EventTracker.trackCodesendDvd(getActivity(), "下一曲");
					break;
				case R.id.imageView_fb_bg:
					learnOrSendIR(remoter, 9, v);
					EventTracker.trackCodesendDvd(getActivity(), "快进");
					break;
				case R.id.imageView_ff_bg:
					learnOrSendIR(remoter, 7, v);
					EventTracker.trackCodesendDvd(getActivity(), "快退");
					break;
				case R.id.imageView_up:
					circleLayout.setCommonImgOKBg(R.drawable.tv_up_s);
					startLongSend(remoter, 43, v, 500);
					EventTracker.trackCodesendDvd(getActivity(), "上");
					break;
				case R.id.imageView_down:
					circleLayout.setCommonImgOKBg(R.drawable.tv_down_s);
					startLongSend(remoter, 46, v, 500);
					EventTracker.trackCodesendDvd(getActivity(), "下");
					break;
				case R.id.imageView_right:
					circleLayout.setCommonImgOKBg(R.drawable.tv_right_s);
					startLongSend(remoter, 44, v, 500);
					EventTracker.trackCodesendDvd(getActivity(), "右");
					break;
				case R.id.imageView_left:
					circleLayout.setCommonImgOKBg(R.drawable.tv_left_s);
					startLongSend(remoter, 42, v, 500);
					EventTracker.trackCodesendDvd(getActivity(), "左");
					break;
				case R.id.imageView_ok2:
					// OK sets the pad artwork like the arrows but calls learnOrSendIR, not
					// startLongSend.
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_s);
					learnOrSendIR(remoter, 45, v);
					EventTracker.trackCodesendDvd(getActivity(), "确定");
					break;
				case R.id.imageView_dvd_more_bg:
					// Only widthPixels from these metrics is used, passed to the DVDPopupMenu
					// constructor together with the DIMEN_440PX size and the current learnType.
					DisplayMetrics dm = new DisplayMetrics();
					dm = getActivity().getResources().getDisplayMetrics();
					// The first tap only constructs the menu; this method calls show() only on the
					// second and later taps.
					if (moreMenu == null) {
						moreMenu = new DVDPopupMenu(getActivity(), DVDFragment.this, moreBg, remoter, R.layout.dvd_item,
								dm.widthPixels, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_440PX),
								learnType);
					} else {
						moreMenu.show();
					}
					break;
				default:
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// stopLongSend runs on release of every view, including views whose press never
				// called startLongSend.
				stopLongSend();
				switch (v.getId()) {
				case R.id.imageView_voldown:
				case R.id.imageView_volup:
					volBg.setBackgroundResource(R.drawable.vol);
					break;
				case R.id.imageView_up:
				case R.id.imageView_down:
				case R.id.imageView_right:
				case R.id.imageView_left:
				case R.id.imageView_ok2:
					// All five pad keys reset to the same tv_ok_d artwork, whichever one was
					// pressed.
					circleLayout.setCommonImgOKBg(R.drawable.tv_ok_d);
					break;
				default:
					break;
				}
			default:
				break;
			}
			return false;
		}

	}

	/**
	 * Returns the remoter given to setRemoter, or null before that call.
	 */
	public DeviceRemoter startLearning() {
		return remoter;
	}
}
