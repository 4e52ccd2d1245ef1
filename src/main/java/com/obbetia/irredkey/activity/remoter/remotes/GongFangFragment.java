/*
 * Shows a remote panel for the device held in remoter, draws its background through
 * FanBackgroundDrawer and wires seven TagImageView buttons to one shared touch listener.
 * onCreateView binds the views and attaches the listener, and setRemoter must supply the remoter
 * that every send then passes on. On ACTION_DOWN the listener maps the button id to a key code.
 * The two volume buttons swap animView's background to a frame animation, start it along with
 * animTimer, and begin a long send. The other five buttons each make a single learnOrSendIR call.
 * animView, frameAnimation and animTimer are shared by both volume paths.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.obbetia.irredkey.device.FanBackgroundDrawer;
import com.zcl.zredkey.R;

/**
 * Panel whose seven buttons share one touch listener. Volume keys play a frame animation, and a
 * later ACTION_UP or ACTION_CANCEL on any button calls stopLongSend.
 */
public class GongFangFragment extends MyFragment {
  private FrameLayout scaleFrame;
  private View rootView;
  /**
   * One listener instance serves every button, so onTouch picks the behaviour by view id rather
   * than by which listener fired.
   */
  private GongFangFragment.GongFangTouchListener touchListener=new GongFangFragment.GongFangTouchListener();
  private DeviceRemoter remoter;
  private TagImageView volUpButton;
  private TagImageView volDownButton;
  private TagImageView switchButton;
  private TagImageView muteButton;
  private TagImageView priorButton;
  private TagImageView playButton;
  private TagImageView nextButton;
  private FanBackgroundDrawer backgroundDrawer;
  ImageView animView;
  AnimationDrawable frameAnimation;
  public class GongFangTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				switch (v.getId()) {
				case (R.id.imageView_gf_volup):
					// setBackgroundResource builds a new drawable, so it is read back with
					// getBackground. The resource must be an animation list, or the cast throws
					// ClassCastException.
					animView.setBackgroundResource(R.anim.gongfangframe_up);
					frameAnimation= (AnimationDrawable) animView.getBackground();
					// The animation and its timer are started together and only when this drawable
					// is not already running.
					if (!frameAnimation.isRunning()) {
						frameAnimation.start();
						animTimer.start();
					}
					startLongSend(remoter, 5,v, 100);
					break;

				case (R.id.imageView_gf_voldown):
					animView.setBackgroundResource(R.anim.gongfangframe_down);
					frameAnimation= (AnimationDrawable) animView.getBackground();
					if (!frameAnimation.isRunning()) {
						frameAnimation.start();
						animTimer.start();
					}
					startLongSend(remoter, 4, v,100);
					break;
				case (R.id.imageView_gf_prior):// 上一曲
					learnOrSendIR(remoter,28, v);
					break;
				case (R.id.imageView_gf_next)://下一曲
					learnOrSendIR(remoter, 29, v);
					break;
				case (R.id.imageView_gf_play)://回放
					learnOrSendIR(remoter,8, v);
					break;
				case (R.id.imageView_gf_mute_bg)://静音
					learnOrSendIR(remoter, 6, v);
					break;
				case (R.id.imageView_gf_switch_bg)://开机
					learnOrSendIR(remoter, 1, v);
					break;
				default:
					break;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				stopLongSend();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				stopLongSend();
				break;
			}
			}

			// Returning false leaves the event unconsumed, so the view's own onTouchEvent still
			// runs. That handling decides whether the later ACTION_UP or ACTION_CANCEL reaches
			// this listener to end a long send.
			return false;
		}
	  }
  /**
   * This field initializer runs after touchListener's, but the listener reads animTimer only
   * during a touch, by which time the fragment is fully constructed.
   */
  CountDownTimer animTimer=new GongFangCountDownTimer(this, 3000,500);
	@Override
	protected void setRemoter(DeviceRemoter remoter) {
		// Every send passes remoter unchanged, so this must be set before the first touch.
		this.remoter=remoter;
	}
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflating with a null parent means layout_ attributes on the layout's root view are not
    // applied.
    rootView = inflater.inflate(R.layout.gongfangfragment_view, null);
    
    scaleFrame=(FrameLayout) rootView.findViewById(R.id.frameLayout_gf_Scale);
    // 红外指示灯
    ImageView irLightView = (ImageView) rootView
        .findViewById(R.id.ir_light);
    setIrLight(irLightView);
    animView=(ImageView) rootView.findViewById(R.id.imageView_gf_anim);
	muteButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_mute_bg);
	switchButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_switch_bg);
	volUpButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_volup);
	volDownButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_voldown);
	priorButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_prior);
	playButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_play);
	nextButton=(TagImageView) rootView.findViewById(R.id.imageView_gf_next);
	
	// All seven buttons get the same listener instance, so each id handled in onTouch must be one
	// of these views for its case to fire.
	muteButton.setOnTouchListener(touchListener);
	switchButton.setOnTouchListener(touchListener);
	volUpButton.setOnTouchListener(touchListener);
	volDownButton.setOnTouchListener(touchListener);
	priorButton.setOnTouchListener(touchListener);
	playButton.setOnTouchListener(touchListener);
	nextButton.setOnTouchListener(touchListener);
	backgroundDrawer=new FanBackgroundDrawer(getActivity());
	backgroundDrawer.drawBackground(scaleFrame, R.drawable.gongfang_bg);
    return rootView;
  }

}
