/*
 * Hosts a device remote control screen and routes each key press to either sending an infrared
 * code or learning one. In onCreate it reads the learn mode from the arguments and takes the
 * currently selected remoter from LocalRemoterManager, then posts an init runnable. A loading
 * overlay covers the screen until notifyRemoterReady runs. notifyRemoterReady then starts learning
 * if a learn mode is set and hands the working remoter to the subclass through setRemoter. A
 * code-set download path can also end in notifyRemoterReady. Learning callbacks and repeat ticks
 * reach the UI as msgHandler messages.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.Managers;
import com.quaritra.iot.api.base.LearnIRListener;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.IRDB;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.fragment.KeyboardFragment;
import com.obbetia.irredkey.activity.views.TagImageView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BrandListResp;
import com.obbetia.irredkey.data.CodeSetResp;
import com.obbetia.irredkey.device.VibrateHelper;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.queryapi.IrdbUpdateQuery;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.views.FunctionButton;
import com.obbetia.irredkey.views.RemotePopupWindow;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.ShowClickAdapterUtil;
import com.obbetia.utils.android.AppMetaData;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MyFragment extends Fragment implements LearnIRListener {
	private final int MSG_LEARN_TIMEOUT = 16;
	private final int MSG_LEARN_FAIL = 17;
	private final int MSG_LEARN_SUCCESS = 18;

	private final int MODE_LEARN = 1;
	private final int MODE_LEARN_REPEAT = 2;
	
	public final int MIN_APP_VERSION = 100;
	
	public final int LONG_SEND_DELAY = 500;
	
	/**
	 * Extended in the constructor with the concrete class name, so a ProjectorFragment logs as
	 * "MyFragment.ProjectorFragment".
	 */
	public String tag = "MyFragment";

	protected ControlDeviceManager deviceManager;
	
	/**
	 * 0 means normal sending; MODE_LEARN and MODE_LEARN_REPEAT select the two learning modes, and
	 * any other value sends nothing to the learning calls.
	 */
	protected int learnType = 0;
	
	private Handler handler = new Handler();
	
	private boolean vibrateEnabled;
	private RelativeLayout loadingLayout;
	DeviceRemoter remoter;
	
	private ViewGroup container;
	ImageView irLight;
	
	private LinearLayout allButtonsLayout;

	TagImageView tagImage;
	FunctionButton functionButton;
	
	int count = 0;
	/**
	 * Stays false until notifyRemoterReady; onResume uses it to decide whether to cover the view
	 * with the loading overlay.
	 */
	boolean remoterReady = false; 
	Timer timer;
	TimerTask timerTask;
	IrdbUpdateQuery codeSetQuery;
	private LoadingDialog downloadDialog;
	
	@SuppressLint("HandlerLeak")
	Handler msgHandler = new MyFragmentHandler(this);
	
	private IrdbUpdateQuery.QueryListener queryCallback = new QueryCallback(this);
	
	DeviceRemoter.IAsynInitCodeSetListener initCodeSetListener = new InitResultListener(this);
	
	public MyFragment() {
		tag += ("." + this.getClass().getSimpleName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When app initialisation is below 100, setup is skipped entirely, leaving deviceManager
		// and remoter null for the rest of the lifecycle.
		if (MyApplication.initProgress < 100) {
			return;
		}
		
		Bundle arg = this.getArguments();
		if (arg != null) {
			learnType = arg.getInt("LEARN", 0);
		}
		Log.d(tag, "onCreate, mLearnCodeType: " + learnType);
		deviceManager = IOTSDK.getCtrlDeviceManager();
		
		remoter = LocalRemoterManager.getInstance().getCurRemoter();

		if (remoter == null) {
			throw new RuntimeException("no selected Remoter.");
		}
		// Posted rather than run inline, so the init work runs on a later pass of the main looper,
		// after onCreate has returned.
		handler.post(new MyFragmentInitRunnable(this));
	}

	@Override
	public void onAttach(Activity activity) {		
		super.onAttach(activity);
		Log.d(tag, "onAttach");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		vibrateEnabled = isVibrateEnabled();

		// The overlay is built at most once, since loadingLayout is only non-null until
		// notifyRemoterReady clears it, and it is only added when the root view is a ViewGroup.
		if (!remoterReady) {
			View root = getView();
			if (root != null && root instanceof ViewGroup) {
				if (loadingLayout == null) {
					ViewGroup ct = (ViewGroup) root;
					loadingLayout = new RelativeLayout(root.getContext());
					loadingLayout.setBackgroundResource(R.drawable.whitebackground);
					loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					ProgressBar pb = new ProgressBar(root.getContext());
					// A 30 dp square spinner centred in a full-size white layout that is stacked
					// on top of the existing children.
					int dib = DimensUtils.dp2Px(
							root.getContext(), 30.0F);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dib, dib);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					pb.setLayoutParams(lp);
					loadingLayout.addView(pb);
					ct.addView(loadingLayout);
				}
			}
		}
	}
	
	private void startLearning() {
		switch(learnType) {
		case MODE_LEARN:
			// The second argument is false for MODE_LEARN and true for MODE_LEARN_REPEAT; that
			// flag is the only difference between the two modes here.
			deviceManager.startLearnDevice(remoter, false);
			break;
		case MODE_LEARN_REPEAT:
			deviceManager.startLearnDevice(remoter, true);
			break;
		}
	}
	
	protected void showKeyboardFragment() {
		KeyboardFragment kf = new KeyboardFragment();
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_in_up, R.anim.fragment_slide_in_down);
		ft.replace(R.id.frame_home, kf).commit();
	}

	public boolean sendIRCode(short[] ir, int freq) {
		if (ir == null) {
			showKeyCodeError();
			return false;
		}
		checkAdapterTip();
		// Sends only if the phone has built-in IR or an IR accessory type is set; otherwise it
		// returns false without flashing the light or vibrating.
		if (IOTSDK.getCtrlDeviceManager().hasOriginIR() || IOTSDK.getIrKeyType() != Managers.IrKeyType.Null) {
			flashIrLight();
			vibrate();
			deviceManager.sendIR(ir, freq);
			return true;
		}
		return false;
	}

	private void checkAdapterTip() {
		String userID;
		// Without a logged-in user the empty string stands in as the id, so anonymous clicks share
		// one counter.
		if (UserInfoCenter.getInstance().getUserInfo() == null) {
			userID = "";
		} else {
			userID = UserInfoCenter.getInstance().getUserInfo().userId;
		}
		if (ShowClickAdapterUtil.isShow(getActivity(), userID)) {

			int times = ShowClickAdapterUtil.setClickCount(getActivity(), userID, 1);
			// setClickCount adds 1 and returns the new total, so the popup appears on exactly the
			// fifth counted press and not on later ones.
			if (times == 5) {
				showAdapterRemoteView();
			}
		}
	}
	
	public void showAdapterRemoteView() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			DebugLog.error(tag, "->showAdapterRemoteView->context->null");
		}
		RemotePopupWindow remotePopupWindow = new RemotePopupWindow(activity);
		int[] location = new int[2];
		allButtonsLayout.getRootView().getLocationOnScreen(location);
		remotePopupWindow.showAtLocation(allButtonsLayout.getRootView(), Gravity.TOP | Gravity.END, location[0], location[1]);
	}

	public void showKeyCodeError() {
		ToastUtils.showGlobalShort(R.string.key_code_error);
	}

	protected void setIrLight(ImageView img) {
		irLight = img;
	}
	
	protected void setContainer(ViewGroup vg) {
		container = vg;
	}
	
	private void flashIrLight() {
		if (irLight != null) {
			irLight.setBackgroundResource(R.drawable.ir_light_on);
			// Switches the indicator on, and the posted runnable runs 160 ms later on the view's
			// thread.
			irLight.postDelayed(new LightOffRunnable(this), 160);
		}
	}
	
	@Override
	public boolean onLearnIRTimeOut(Object param) {
		Log.d(tag, "onLearnIRTimeOut");
		msgHandler.sendEmptyMessage(MSG_LEARN_TIMEOUT);
		return false;
	}

	@Override
	public boolean onLearnIRFail(Object param) {
		Log.e(tag, "onLearnIRFail");
		msgHandler.sendEmptyMessage(MSG_LEARN_FAIL);
		return false;

	}

	@Override
	public void onLearnIRSuccess(Object param, Object irInfo) {
		Log.d(tag, "onLearnIRSuccess: " + param);
		msgHandler.sendEmptyMessage(MSG_LEARN_SUCCESS);

	}

	public void requestLearn(DeviceRemoter device, int keyID, View target) {
		Log.d(tag, "requireLearn: " + device.getShowName() + " : "+  keyID);
		// READY means the learn session from startLearning is open; the key is then requested
		// against this fragment as listener, after the target view is recorded for feedback.
		if (deviceManager.getLearnIRStatus() == LearnIRStatus.READY) {
			switch (learnType) {
			case MODE_LEARN:
				{
					setLearnTarget(target);
					deviceManager.requireLearn(keyID, this);
				}
				break;
			case MODE_LEARN_REPEAT:
				{
					setLearnTarget(target);
					deviceManager.requireLearn(keyID, this);
				}
				break;
			}
		} else if (deviceManager.getLearnIRStatus() == LearnIRStatus.BUSY) {
			ToastUtils.showGlobalLong(getActivity().getString(R.string.code_is_learning));
		} else {
			// The remaining cases only choose a toast: built-in IR cannot learn, a missing wired
			// accessory, an unsupported accessory, or a generic failure.
			if (IOTSDK.getCtrlDeviceManager().hasOriginIR()) {
				ToastUtils.showGlobalShort(R.string.bring_infrared_not_study);
			} else {
				AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
				if (!am.isWiredHeadsetOn()) {
					ToastUtils.showGlobalShort(R.string.please_plug_in_accessory);
				} else if (IOTSDK.getCtrlDeviceManager().getLearnIRStatus() == LearnIRStatus.NOT_SUPPORT) {
					ToastUtils.showGlobalShort(R.string.nonlearning_study);
				} else {
					ToastUtils.showGlobalLong(getActivity().getString(R.string.device_not_learn));
				}
			}
		}
	}
	
	public void setLearnTarget(View target) {
		// Any target that is not a FunctionButton is cast to TagImageView, so callers must pass
		// one of these two types; exactly one of the two fields is non-null afterwards.
		if (target instanceof FunctionButton) {
			functionButton = (FunctionButton) target;
			tagImage = null;
		} else {
			tagImage = (TagImageView) target;
			functionButton = null;
		}
	}

	/**
	 * Check out the work mode, then to send the IR code or to start learning.
	 */
	public void learnOrSendIR(DeviceRemoter deviceID, int keyID, View target) {
		// In a learn mode the press requests learning and restarts the 500 ms repeat timer;
		// otherwise the remoter's next code for the key is sent and a click statistic is recorded.
		if (learnType != 0) {
			requestLearn(deviceID, keyID, target);
			startTimer();
		} else {
			if (deviceID == null) {
				Log.d(tag, "learnOrSendIR.DeviceRemoter is null...");
			} else {
				short[] ir = deviceID.next(keyID);
				sendIRCode(ir, deviceID.getFreq());

				ThirdStatistic.countEvent(StatID.FunctionClick, new Object[] { "按键ID", keyID, "类型ID", deviceID.getTypeId() });

            }
		}
	}

	/**
	 * Maps a device type id to its remote screen, for example 9 to ProjectorFragment and 1 to
	 * TVFragment; any unlisted type, including 0, falls back to KeyboardFragment.
	 */
	public static Fragment createFragmentForType(int type) {
		Fragment frag = null;
		if (type == 3) {
			frag = new ACFragment();
		} else if (type == 4) {
			frag = new DVDFragment();
		} else if (type == 2) {
			frag = new STBFragment();
		} else if (type == 9) {
			frag = new ProjectorFragment();
		} else if (type == 5) {
			frag = new FanFragment();
		} else if (type == 1) {
			frag = new TVFragment();
		}else if (type == 12) {
			frag = new FootBathFragment();
		}else if (type == 11) {
			frag = new CarMultimediaFragment();
		}else if (type == 6) {
			frag = new GongFangFragment();
		}else if(type == 14){
			frag = new WarmingFragment();
		}else {
			frag = new KeyboardFragment();
		}
		return frag;
	}
	
	void notifyRemoterReady() {
		Log.d(tag, "notifyRemoterReady");
		// The overlay is hidden before remoterReady is set, so a later onResume does not rebuild
		// it; learning starts before the subclass gets its remoter.
		if (loadingLayout != null && getActivity() != null) {
			loadingLayout.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
			loadingLayout.startAnimation(anim);
			loadingLayout = null;
		}
		remoterReady = true;
		startLearning();
		setRemoter(getWorkingRemoter());
	}
	
	private DeviceRemoter getWorkingRemoter() {
		DeviceRemoter device = null;
		Bundle arg = this.getArguments();
		// The SwitchRemoteCode argument wins over the learn mode; only with it absent or false
		// does learnType pick the original remoter (0) or its learn instance.
		if (arg != null && arg.getBoolean("SwitchRemoteCode")) {
			Log.d(tag, "getWorkingRemoter -> AdptInstance.");
			device = remoter.getAdptInstance();
		} else if (learnType == 0) { 
			Log.d(tag, "getWorkingRemoter -> Original.");
			device = remoter;
		} else {
			Log.d(tag, "getWorkingRemoter -> LearnInstance.");
			device = remoter.getLearnInstance();
		}
		return device;
	}
	
	/**
	 * Accepts types 1, 2, 3, 4, 5, 6, 9, 11 and 12; other types return false.
	 */
	protected boolean isSupportedType(int type) {
		if(type == 3 || type == 4 || type == 2 || type == 9
				|| type == 5 || type == 1 || type == 12 || type == 11
				||type == 6){
			return true;
		}
		return false;
	}
	
	public void startLongSend(final DeviceRemoter deviceID, final int keyID, final View target, final int mSleepTime) {
		// In either learn mode a held key behaves like a single press.
		if (learnType == MODE_LEARN_REPEAT || learnType == MODE_LEARN) {
			learnOrSendIR(deviceID, keyID, target);
		} else {
			if (deviceID == null) {
				Log.e(tag, "startLongSendTimer.DeviceRemoter is null...");
			} else {
				// One code is sent at once, then a what-2 message carrying the remoter, key and
				// delay is posted mSleepTime ms later; stopLongSend removes any such pending
				// message.
				short[] ir = deviceID.next(keyID);
				sendIRCode(ir, deviceID.getFreq());				
				Message msg = msgHandler.obtainMessage(2);
				msg.obj = deviceID;
				msg.arg1 = keyID;
				msg.arg2 = mSleepTime;
				msgHandler.sendMessageDelayed(msg, mSleepTime);
				
				ThirdStatistic.countEvent(StatID.FunctionClick, new Object[] { "按键ID", keyID, "类型ID", deviceID.getTypeId() });
			}
		}
	}
	
	private class RepeatTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's thread, so it only posts what 1 to msgHandler instead of
			// touching the views.
			Message message = new Message();
			message.what = 1;
			msgHandler.sendMessage(message);
		}
	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// An existing task is cancelled before the new one is scheduled, so repeated presses leave
		// one active task at 0 ms delay and a 500 ms period.
		if (timerTask == null) {
			timerTask = new RepeatTask();
		} else {
			timerTask.cancel();
			timerTask = null;
			timerTask = new RepeatTask();
		}

		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, 500);
		}
	}

	final void stopTimer() {

		// A cancelled Timer cannot schedule again, so it is set to null and startTimer creates a
		// fresh one; count is reset with it.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		count = 0;
	}
	
	private boolean isVibrateEnabled() {
		// A missing preference reads as 1, so vibration is on by default.
		return LogPreferences.getInstance().getInt("obbetia.log_btn_vibrate", 1) == 1;
	}
	
	public void vibrate() {
		if (vibrateEnabled) {
			VibrateHelper.vibrate(getActivity(), 10L);
		}
	}
	
	private static class QueryCallback implements IrdbUpdateQuery.QueryListener {
		/**
		 * Held weakly so a pending code-set query does not keep a closed fragment alive; results
		 * arriving after it is collected are dropped.
		 */
		private WeakReference<MyFragment> fragmentRef;
		private String tag = "";
		
		public QueryCallback(MyFragment f) {
			this.tag = f.tag;
			fragmentRef = new WeakReference<MyFragment>(f);
		}
		
		@Override
		public void onBrandListResult(int code, BrandListResp body) {
			Log.d(tag, "onBrandList." + code + ", " + (body != null ? body.version : "null"));
		}

		@Override
		public void onCodeSetResult(int code, CodeSetResp result) {
			Log.d(tag, "onCodeSet." + code + ", " + (result != null ? result.id : "null"));
			MyFragment f = fragmentRef.get();
			if (f != null) {
				if (f.downloadDialog != null) {
					f.downloadDialog.dismiss();
				}
				// A zero code stores the downloaded set in IRDB; only if the remoter then reloads
				// is it reselected and the screen marked ready, while any non-zero code just shows
				// a failure toast.
				if (code != 0) {
					ToastUtils.showGlobalShort(R.string.dld_code_set_fail);
				} else {
					IRDB.getInstance().insertRowKeyValue(result.toRowKeyValue());
					if (f.remoter.reloadData()) {
						LocalRemoterManager.getInstance().selectRemoter(f.remoter);
						f.notifyRemoterReady();
					}
				}
			}
		}
	}
	
	void downloadCodeSet(String codeSetID) {
		Log.d(tag, "startDldCodeSet." + codeSetID);
		// Network is checked before the id, so an offline device with an empty id sees only the
		// connection toast.
		if (!NetworkUtil.isNetworkConnected(this.getActivity())) {
			ToastUtils.showGlobalShort(R.string.connect_failuer_toast);
		} else if (TextUtils.isEmpty(codeSetID)){
			ToastUtils.showGlobalShort(R.string.invalid_code_set_id);
		} else {
			// The query and the dialog are created on first use and reused on later downloads; the
			// dialog ignores outside touches and is closed by onCodeSetResult.
			if (codeSetQuery == null) {
				codeSetQuery = new IrdbUpdateQuery(queryCallback);
			}
			codeSetQuery.queryCodeSet(codeSetID);
			
			if (downloadDialog == null) {
				downloadDialog = new LoadingDialog(this.getActivity());
				downloadDialog.setTitle(R.string.downloading);
				downloadDialog.setCanceledOnTouchOutside(false);
				downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
			}
			downloadDialog.show();
		}
	}
	
	public void stopLongSend() {
		// Clears the SDK's pending sends as well as the queued what-2 repeat message.
		IOTSDK.getCtrlDeviceManager().clearSend();
		msgHandler.removeMessages(2);
	}
	
	public void setupAllButton(View rootView) {
		allButtonsLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn_all);
		if (allButtonsLayout != null) {
			allButtonsLayout.setOnClickListener(new MainFragmentClickListener(this));
			boolean dbg = false;
			// The button row is shown only when the debug flag in the app metadata is true, and is
			// hidden by default.
			dbg = AppMetaData.getBoolean(AppMetaData.SKY_IS_DEBUG, false);
			allButtonsLayout.setVisibility(dbg ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Receives the remoter chosen by getWorkingRemoter; subclasses send every key through it.
	 */
	protected abstract void setRemoter(DeviceRemoter remoter);
}
