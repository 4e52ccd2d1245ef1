/*
 * Drives the remote-control screen: a title bar, a top notice that appears when no IR dongle or
 * usable key type is found, a child frame that holds the current remote's fragment, and a bottom
 * learn tab bar. Once the current remoter's adapter is ready, the fragment reads its code-set
 * count and prefetches the next code set through a single lazily created IrdbUpdateQuery. Results
 * come back through a weakly held callback to handleCodeSetResp. When the result matches the id
 * the user is waiting for, the adapter advances and switchCodeSet rebuilds the child fragment.
 * switchCodeSet calls updateLearnTab, which reloads the remoter and starts the next prefetch, so
 * every switch chains another prefetch.
 */
package com.obbetia.irredkey.activity.remoter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaritra.iot.Managers;
import com.quaritra.iot.api.base.LearnIRStatus;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.fragment.tab.RemoteAddFragment;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.base.BaseFragment;
import com.obbetia.irredkey.data.BrandListResp;
import com.obbetia.irredkey.data.CodeSetResp;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.queryapi.IrdbUpdateQuery;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class FragmentRemote extends BaseFragment {
	private Fragment currentFragment = null;
	RelativeLayout bottomLayout;
	private View rootView;

	private final int modeNone = 0;
	private final int modeSwitch = 1;
	private final int modeFeedback = 2;

	private TextView leftTitleView, titleView, rightTitleView;
	private View topNoticeView;
	private Dialog guideDialog;

	private LoadingDialog downloadDialog;

	/**
	 * pendingCodeSetId is the id the user asked to download and preDownloadCodeSetId is the id
	 * being prefetched; each is reset to "" when a successful response for it arrives, and
	 * downloadCodeSet compares the two so it does not query the same id twice.
	 */
	String pendingCodeSetId;
	String preDownloadCodeSetId;
	DeviceRemoter curRemoter;
	/**
	 * Taken from curRemoter only once isAdptInstanceReady is true; preDownloadCodeSet,
	 * handleCodeSetResp, switchCodeSet, setLearnEnd and the save handler all dereference it, so
	 * they depend on loadCurrentRemoter having set it first.
	 */
	DeviceRemoter remoterAdapter;
	int codeSetCount;
	/**
	 * Copied from the adapter in switchCodeSet and shown 1-based in the title: index 0 of 5 code
	 * sets reads "(1/5)".
	 */
	private int codeSetIndex;
	LoadingDialog saveDialog;
	LoadingDialog loadingDialog;

	public FragmentRemote() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_remote, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		leftTitleView = (TextView) rootView.findViewById(R.id.title_tv_left);
		titleView = (TextView) rootView.findViewById(R.id.title_tv_title);
		rightTitleView = (TextView) rootView.findViewById(R.id.title_tv_right);
		leftTitleView.setOnClickListener(new MenuToggleClickListener(this));
		rightTitleView.setOnClickListener(new LayoutToggleClickListener(this));

		DebugLog.debug("test", "->FragmentRemote->mTopNotice->" + topNoticeView);
		topNoticeView = rootView.findViewById(R.id.top_notice);
		topNoticeView.setOnClickListener(new RefreshClickListener(this));
		// topNoticeView must be assigned first, because showTopNotice and hideTopNotice do nothing
		// while it is null.
		checkRedKeyState();
		// initLearnTab ends in updateLearnTab, which loads the current remoter and may replace the
		// child frame, so the title views must already be bound.
		initLearnTab(rootView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment handed to setRemoteFrame before an activity existed was only stored; it is
		// committed here instead.
		if (currentFragment != null) {
			if (!currentFragment.isAdded()) {
				getChildFragmentManager().beginTransaction().replace(R.id.frame_remote, currentFragment).commit();
			}
		}
	}

	@Override
	public void onDestroy() {
		dismissGuideDialog();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the child fragment manager held by the support Fragment
		try {
			// With the private field cleared, the support Fragment builds a new child manager on
			// its next attach; if the field cannot be found or set, the error is rethrown
			// unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void checkRedKeyState() {
		boolean bDongleExist = IOTSDK.getCtrlDeviceManager().hasOriginIR();
		Managers.IrKeyType irkeyType = IOTSDK.getIrKeyType();
		// The notice shows only when there is no origin IR device and the key type is null, Error,
		// Null or Unknow; any other combination hides it.
		if (!bDongleExist && (irkeyType == null || irkeyType == Managers.IrKeyType.Error
				|| irkeyType == Managers.IrKeyType.Null || irkeyType == Managers.IrKeyType.Unknow)) {
			showTopNotice();
		} else {
			hideTopNotice();
		}
	}

	public void showTopNotice() {
		if (topNoticeView != null) {
			topNoticeView.setVisibility(View.VISIBLE);
			// bringToFront keeps the notice drawn above the child frame while it slides in.
			topNoticeView.bringToFront();
			Animation slideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_up);
			topNoticeView.startAnimation(slideAnim);
		}
	}

	public void hideTopNotice() {
		// The visibility check makes the slide-out animation and the dialog dismissal run only
		// while the notice is actually showing.
		if (topNoticeView != null && topNoticeView.getVisibility() == View.VISIBLE) {
			topNoticeView.setVisibility(View.GONE);
			Animation slideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_up);
			topNoticeView.startAnimation(slideAnim);

			dismissGuideDialog();
		}
	}

	final void showGuideDialog() {
		// The dialog is built once and then reused, sized from the display: on a 1080x1920 screen
		// it is 1056 px tall (0.55 × 1920) and 864 px wide (0.8 × 1080). The listeners below are
		// set again on every show.
		if (guideDialog == null) {
			guideDialog = new Dialog(getActivity(), R.style.TransparentBgDialogDim);
			guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			guideDialog.setContentView(R.layout.dlg_connect_redkey_notice);
			FontHelper.applyTypeface(guideDialog.findViewById(R.id.buy_red_key));
			WindowManager m = getActivity().getWindowManager();
			DisplayMetrics d = new DisplayMetrics();
			m.getDefaultDisplay().getMetrics(d);

			Window window = guideDialog.getWindow();
			WindowManager.LayoutParams p = window.getAttributes();
			p.height = (int) (d.heightPixels * 0.55);
			p.width = (int) (d.widthPixels * 0.8);
			window.setAttributes(p);
		}

		guideDialog.findViewById(R.id.buy_red_key).setOnClickListener(new BuyIrClickListener(this));
		guideDialog.findViewById(R.id.close_guider).setOnClickListener(new AddRemoteClickListener(this));
		guideDialog.setOnDismissListener(new IrKeyTypeDismissListener(this));
		guideDialog.show();
	}

	public void dismissGuideDialog() {
		if (guideDialog != null) {
			guideDialog.dismiss();
		}
	}

	public void onRedKeyConnectSuccess(Managers.IrKeyType irKeyType) {
		dismissGuideDialog();
		hideTopNotice();
		DebugLog.debug("test", "->FragmentRemote->onRedKeyConnectSuccuss");
	}

	public void setRemoteFrame(Fragment fragment) {
		currentFragment = fragment;
		// The fragment is stored even without an activity, so onActivityCreated can attach it
		// later.
		if (getActivity() != null) {
			if (!currentFragment.isAdded()) {

				DebugLog.debug("FragmentRemote", "setRemoteFrame,fragment:" + fragment);
				getChildFragmentManager().beginTransaction().replace(R.id.frame_remote, currentFragment).commit();
				Bundle curBundle = currentFragment.getArguments();
				if (curBundle!=null){
					// A titlebar type of 17 switches to the learn title and hides the right title;
					// a missing key reads as 0 and, like any other value, refreshes the learn tab.
					int startupConfig = curBundle.getInt("obbetia.bundle_key_titlebar_type");
					if (17==startupConfig){
						titleView.setText("\u5b66\u4e60\u9065\u63a7");
						rightTitleView.setVisibility(View.GONE);
					}else{
						updateLearnTab();
					}
				}else{
					updateLearnTab();
				}

			}
		}
	}

	/**
	 * Controls whether the bottom bar is shown and whether the title carries the code-set
	 * position.
	 */
	boolean learnTabVisible;
	/**
	 * Set to 0 by updateLearnTab and to 1 (learn) or 2 (feedback) by setLearnEnd.
	 */
	int learnState = 0;
	RadioButton learnPreTab, learnNextTab;
	private RadioButton learnSaveTab;
	private View.OnClickListener preClickListener = new PrevStepClickListener(this);
	private View.OnClickListener saveClickListener = new SaveClickListener(this);
	View.OnClickListener nextClickListener = new NextStepClickListener(this);

	private void initLearnTab(View rootView) {
		try{
			DebugLog.debug("FragmentRemote", "initLearnTab");
			bottomLayout = (RelativeLayout) rootView.findViewById(R.id.ll_bottom);
			learnPreTab = (RadioButton) rootView.findViewById(R.id.tab_learn_pre);
			learnSaveTab = (RadioButton) rootView.findViewById(R.id.tab_learn_save);
			learnNextTab = (RadioButton) rootView.findViewById(R.id.tab_learn_next);

			// Index 1 is the top compound drawable; setCompoundDrawables uses whatever bounds are
			// set, so each icon is resized to a DIMEN_90PX square before it is reapplied.
			Drawable[] drawable = learnPreTab.getCompoundDrawables();
			drawable[1].setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX),
					(int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));
			learnPreTab.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);

			drawable = learnSaveTab.getCompoundDrawables();
			drawable[1].setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX),
					(int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));
			learnSaveTab.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);

			drawable = learnNextTab.getCompoundDrawables();
			drawable[1].setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX),
					(int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));
			learnNextTab.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);

			learnPreTab.setOnClickListener(preClickListener);
			learnSaveTab.setOnClickListener(saveClickListener);
			learnNextTab.setOnClickListener(nextClickListener);
			// The previous-step tab starts hidden.
			learnPreTab.setVisibility(View.INVISIBLE);

			updateLearnTab();
		} catch (Exception e) {

		}
	}

	@SuppressWarnings("deprecation")
	final void updateLearnTab() {
		if(learnTabVisible) {
			bottomLayout.setVisibility((View.VISIBLE));
		} else {
			bottomLayout.setVisibility((View.GONE));
		}

		// Every refresh resets the learn state and the next tab's text and icon, which undoes
		// anything setLearnEnd changed.
		learnState = 0;
		learnNextTab.setText(R.string.str_learn_next);

		Drawable drawable = getResources().getDrawable(R.drawable.tab_selectdown);
		drawable.setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX),
				(int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));
		learnNextTab.setCompoundDrawables(null, drawable, null, null);
		loadCurrentRemoter();
	}

	private void loadCurrentRemoter() {
		curRemoter = LocalRemoterManager.getInstance().getCurRemoter();
		// Without a current remoter, the add-remote fragment fills the frame and the right title
		// and learn bar are hidden.
		if(curRemoter == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.frame_remote, new RemoteAddFragment()).commit();
			learnTabVisible = false;
			titleView.setText("\u6dfb\u52a0\u9065\u63a7");
			rightTitleView.setVisibility(View.GONE);

			if(learnTabVisible) {
				bottomLayout.setVisibility((View.VISIBLE));
			} else {
				bottomLayout.setVisibility((View.GONE));
			}

		} else {
			titleView.setText(curRemoter.getShowName());
			rightTitleView.setVisibility(View.VISIBLE);
			if (curRemoter.isAdptInstanceReady()) {
				remoterAdapter = curRemoter.getAdptInstance();
				codeSetCount = remoterAdapter.getCodeSetCount();

				DebugLog.debug("FragmentRemote", "initCodeSet,mCodeSetSize:" + codeSetCount);
				if (learnTabVisible) {
					titleView.setText(curRemoter.getShowName() +  "(" + (codeSetIndex + 1) + "/" + codeSetCount + ")");
				}
				// Starts the prefetch as soon as the count is known, so the next code set may
				// already be loaded when the user asks for it.
				preDownloadCodeSet(remoterAdapter.getNextCodeSetId());
			} else {
				// The adapter is not ready yet, so it is loaded on a background thread behind a
				// blocking dialog.
				loadRemoterData();
			}
		}
	}

	/**
	 * Holds the fragment weakly so that a query still in flight does not keep it alive; code-set
	 * results arriving after the fragment has been collected are logged and dropped, and
	 * brand-list results are only logged.
	 */
	private static class CodeSetCallback implements IrdbUpdateQuery.QueryListener {
		private WeakReference<FragmentRemote> remoteRef;

		public CodeSetCallback(FragmentRemote remote) {
			remoteRef = new WeakReference<FragmentRemote>(remote);
		}

		@Override
		public void onBrandListResult(int errCode, BrandListResp brandlist) {
			DebugLog.debug("FragmentRemote", "onBrandList." + errCode + ", "
					+ (brandlist != null ? brandlist.version : "null"));
		}

		@Override
		public void onCodeSetResult(int errCode, CodeSetResp codeset) {
			DebugLog.debug("FragmentRemote", "onCodeSet." + errCode + ", "
					+ (codeset != null ? codeset.id : "null"));
			FragmentRemote remote = remoteRef.get();
			if (remote == null) {
				Log.w("FragmentRemote", "onCodeSet.mOuterRef is invalid.");
				return;
			}
			remote.handleCodeSetResp(errCode, codeset);
		}

	}

	IrdbUpdateQuery codeSetQuery;
	/**
	 * Created with the fragment and shared by codeSetQuery, whichever of preDownloadCodeSet or
	 * downloadCodeSet creates that query first.
	 */
	private IrdbUpdateQuery.QueryListener queryListener = new CodeSetCallback(this);

	void preDownloadCodeSet(String codeSetId) {
		// Does nothing when the id is empty, the device is offline, or the adapter reports that
		// the next code set already exists.
		if (!TextUtils.isEmpty(codeSetId)){
			if (NetworkUtil.isNetworkConnected(getActivity())) {
				if (!remoterAdapter.isNextExist()){
					if (codeSetQuery == null) {
						codeSetQuery = new IrdbUpdateQuery(queryListener, true);
					}
					preDownloadCodeSetId = codeSetId;
					Log.d("FragmentRemote", "preDownloadCodeSet: " + codeSetId);
					// cancelAll keeps at most one query from this object in flight before the new
					// prefetch starts.
					codeSetQuery.cancelAll();
					codeSetQuery.queryCodeSet(codeSetId);
				}
			}
		}
	}

	private static class MessageHandler extends Handler {
		WeakReference<FragmentRemote> remoteRef;

		public MessageHandler(FragmentRemote remote) {
			remoteRef = new WeakReference<FragmentRemote>(remote);
		}

		@Override
		public void handleMessage(Message msg) {
			FragmentRemote remote = remoteRef.get();
			if (remote == null) {
				return;
			}

			switch (msg.what) {
				// Message 1 makes remoterAdapter the selected remoter; saveDialog is dismissed in
				// finally even if the selection throws, so saveDialog must be non-null by then.
				case 1: {
					try {
						LocalRemoterManager.getInstance().selectRemoter(remote.remoterAdapter);
					} catch (Exception e) {
						Log.e("FragmentRemote", "MSG_SAVE_CODE: \n" + e.toString());
					} finally {
						if (remote.saveDialog.isShowing()) {
							remote.saveDialog.dismiss();
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
	 */
	Handler handler = new MessageHandler(this);

	final void downloadCodeSet(String codeSetId) {
		DebugLog.debug("FragmentRemote", "downloadCodeSet,codeSetId:" + codeSetId);
		// Offline or with an empty id, the method shows a toast and returns without changing
		// state.
		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			ToastUtils.showGlobalShort(R.string.connect_failuer_toast);
		} else {
			if(TextUtils.isEmpty(codeSetId)) {
				ToastUtils.showGlobalShort(R.string.invalid_code_set_id);
			} else {
				if (codeSetQuery == null) {
					codeSetQuery = new IrdbUpdateQuery(queryListener, true);
				}
				pendingCodeSetId = codeSetId;
				Log.d("FragmentRemote", "downloadCodeSet: " + codeSetId);

				// When the id is already being prefetched, no second query is sent; the prefetch
				// response completes this download in handleCodeSetResp. The dialog is shown
				// either way and is closed there.
				if (!pendingCodeSetId.equals(preDownloadCodeSetId)){
					codeSetQuery.queryCodeSet(codeSetId);
				}else {
					Log.d("FragmentRemote", "pre download is working for " + pendingCodeSetId);
				}

				if (downloadDialog == null) {
					downloadDialog = new LoadingDialog(getActivity());
					downloadDialog.setTitle(R.string.downloading);
					downloadDialog.setCanceledOnTouchOutside(false);
					downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
				}
				downloadDialog.show();
			}
		}
	}

	private void handleCodeSetResp(int errCode, CodeSetResp codeset) {
		DebugLog.debug("FragmentRemote", "handleCodeSetResp,errCode:" + errCode + ",resp:" + codeset);
		// For example, a prefetch of "A" is running and the user downloads "A": pending becomes
		// "A" and no query is sent; when "A" arrives both ids are cleared, the adapter switches
		// and the next prefetch starts. A response for a prefetch alone only clears
		// preDownloadCodeSetId.
		switch (errCode) {
			case 0:/* 成功 */
				if (downloadDialog != null) {
					downloadDialog.dismiss();
				}
				if (codeset.id.equals(preDownloadCodeSetId)) {
					preDownloadCodeSetId = "";
				}
				if (codeset.id.equals(pendingCodeSetId)) {
					pendingCodeSetId = "";

					// If switchNext returns false, the screen stays on the current code set.
					boolean res = remoterAdapter.switchNext();
					if(res) {
						DebugLog.debug("FragmentRemote", "handleCodeSetResp");
						switchCodeSet(0);
						preDownloadCodeSet(remoterAdapter.getNextCodeSetId());
					}
				}
				break;
			default:/* 走到default证明失败了 */
				if (downloadDialog != null) {
					downloadDialog.dismiss();
				}
				// On failure the prefetch id is cleared so a retry will query again; the toast
				// appears only if the user was waiting, and pendingCodeSetId is kept.
				preDownloadCodeSetId = "";
				if (!TextUtils.isEmpty(pendingCodeSetId)) {
					ToastUtils.showGlobalShort(R.string.dld_code_set_fail);
				}
				break;
		}
	}

	void switchCodeSet(int nextshift) {
		DebugLog.debug("FragmentRemote", "switchCodeSet. " + nextshift + ", " + remoterAdapter.getCodeSetIndex());
		// The index is refreshed before anything else, so it changes even when no fragment can be
		// built below.
		codeSetIndex = remoterAdapter.getCodeSetIndex();

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// A shift of 1 slides the old fragment out to the right and any other value slides it
		// left; handleCodeSetResp passes 0.
		if (nextshift == 1) {
			ft.setCustomAnimations(0, R.anim.fragment_slide_out_to_right);
		} else {
			ft.setCustomAnimations(0, R.anim.fragment_slide_out_to_left);
		}

		Fragment fragment = MyFragment.createFragmentForType(remoterAdapter.getTypeId());
		// An unknown type id logs the error and leaves the transaction uncommitted, so the current
		// fragment stays.
		if (fragment == null) {
			Log.e("FragmentRemote", "invalid type id: " + remoterAdapter.getTypeId());
		} else {
			Bundle args = new Bundle();
			args.putBoolean("SwitchRemoteCode", true);
			fragment.setArguments(args);

			currentFragment = fragment;
			if (getActivity() != null) {
				if (!currentFragment.isAdded()) {
					DebugLog.debug("FragmentRemote", "setRemoteFrame,fragment:" + currentFragment);

					ft.replace(R.id.frame_remote, currentFragment).commit();

					// Refreshes the title, resets the learn tab and triggers the next prefetch.
					updateLearnTab();
				}
			}
		}
	}

	final void setLearnEnd() {
		LearnIRStatus stt = IOTSDK.getCtrlDeviceManager().getLearnIRStatus();
		DebugLog.debug("FragmentRemote", "setEnd,status:" + stt);
		// Type id 3, or a device that cannot learn, moves to feedback (state 2); otherwise to
		// learning (state 1).
		if (remoterAdapter.getTypeId() == 3 || stt == LearnIRStatus.NOT_SUPPORT) {
			DebugLog.debug("FragmentRemote", "setEnd,码值反馈");
			learnState = 2;
			learnNextTab.setText(R.string.str_learn_feedback);
		} else {
			DebugLog.debug("FragmentRemote", "setEnd,码值学习");
			learnState = 1;
			learnNextTab.setText(R.string.str_learn_tab);
		}

		Drawable[] drawable = learnNextTab.getCompoundDrawables();
		drawable[1].setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX),
				(int) getActivity().getResources().getDimension(R.dimen.DIMEN_90PX));
		learnNextTab.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
	}

	/**
	 * The dialog cannot be cancelled, so the user waits for RemoterLoadTask; every call starts a
	 * new thread.
	 */
	public void loadRemoterData() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();

		Thread thread = new Thread(new RemoterLoadTask(this));
		thread.start();
	}

}
