/*
 * Full-screen transparent popup holding the player's control bar, progress bar and an optional
 * episode list, laid out from the bit flags in controlFlags. showAtLocation queues auto-hide (81)
 * and the first progress refresh (82), registers PlayItemReceiver and calls refresh to rebuild the
 * layout. dismiss removes those messages and the receiver. Small helper classes take clicks, seeks
 * and broadcasts and either call ControlListener or, in dlna mode, step the MediaPlaylist and
 * resolve URLs through loadUrl and MediaUrlCallback.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.video.adapter.EpisodeAdapter;
import com.obbetia.skyclientcenter.video.util.CommonUtils;
import com.obbetia.skyclientcenter.video.player.SkyPlayerFramgmentActivity;
import com.obbetia.skyclientcenter.video.player.model.LocalMediaItem;
import com.obbetia.skyclientcenter.video.player.model.MediaPlaylist;
import com.obbetia.skyclientcenter.video.player.model.VideoUrlSet;
import com.zcl.zredkey.R;

public class VideoControlPopup extends PopupWindow {
	/**
	 * 视频控制给上层的回调
	 */
	ControlListener listener = null;
	/**
	 * Built in the constructor around ControlMessageHandler and carries the 81 and 82 messages.
	 */
	protected Handler handler = null;
	private Handler.Callback messageCallback = new ControlMessageHandler(this);

	// 自动隐藏的延时，-1 表示不自动隐藏
	int hideTimeout = -1;

	private ViewGroup centerContainer = null; // 上方或中间用于存放子控件的容器

	private View gestureView = null;

	private View controlBar = null;
	private TextView rendererNameView = null;
	private TextView playedView = null;
	private TextView totalView = null;
	private View backwardButton = null;
	private View overlayView = null;
	private View sizeButton = null;
	private View forwardButton = null;
	private View playButton = null;

	private SeekBar progressBar;

	MediaPlaylist model = null;

	private boolean canForward = false;
	private boolean canBackward = false;

	SkyPlayerFramgmentActivity activity = null;
	/**
	 * Bits read by refresh and its helpers: 2 shows the control bar, 4 the gesture area, 8 the
	 * episode list, 0x10 the extra view, and 0x20 keeps the side view. The constructor sets 7.
	 */
	private int controlFlags = -1;
	private View.OnTouchListener touchListener = null;

	private View rootView = null;

	/**
	 * 是否为dlna播放模式
	 */
	boolean dlnaMode = false;

	private View.OnClickListener clickListener = new ControlClickListener(this);

	// 启动异步加载类的回调
	private LoaderManager.LoaderCallbacks<VideoUrlSet> urlLoaderCallbacks = new MediaUrlCallback(this);

	private View episodeView = null;
	EpisodeAdapter episodeAdapter;
	private ListView episodeList = null;

	private View extraView = null;
	private SeekBar extraSeekBar = null;
	private ImageView extraImageView = null;

	private View sideView = null;
	private ListView sideList = null;
	/**
	 * 监听播放新的条目的广播 com.obbetia.skyvideo.playnewitem 发送的广播中携带item表示条目序号
	 */
	private BroadcastReceiver playItemReceiver = new PlayItemReceiver(this);

	// dlna模式下的播放状态
	boolean dlnaPlaying = false;

	/**
	 * model is used here through hasMultiple, so it must not be null.
	 */
	public VideoControlPopup(SkyPlayerFramgmentActivity activity, MediaPlaylist model, ControlListener listener, View.OnTouchListener touchListener) {
		super(activity);
		handler = new Handler(messageCallback);
		this.model = model;
		this.listener = listener;
		this.hideTimeout = 10 * 1000;
		this.activity = activity;
		this.touchListener = touchListener;
		this.controlFlags = 7;
		setTouchable(true);
		// The popup does not take focus but still receives touches.
		setFocusable(false);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		int[] size = CommonUtils.getScreenSize(activity);
		setWidth(size[0]);
		setHeight(size[1] - UtilClass.dip2px(activity, 25.0F)); // 减去状态栏的高度
		rootView = LayoutInflater.from(activity).inflate(R.layout.video_control_widget, null);
		bindViews(rootView, model.hasMultiple());
		setContentView(rootView);
	}

	/**
	 * Finds the control views in the inflated layout and wires them. All four buttons share one
	 * click listener, and the progress bar gets its own ProgressSeekListener.
	 */
	private void bindViews(View view, boolean hasMulti) {
		// 底层是centerContainer用于包裹子视图
		centerContainer = (ViewGroup) view.findViewById(R.id.center);
		// 播放时间， 控制按钮容器 拖动条是否显示是用controlFlag控制的
		controlBar = view.findViewById(R.id.video_control);
		rendererNameView = (TextView) view.findViewById(R.id.rendername);
		// 播放到的进度和总进度
		playedView = (TextView) view.findViewById(R.id.played);
		totalView = (TextView) view.findViewById(R.id.total);
		// 切换画面尺寸按钮
		sizeButton = view.findViewById(R.id.btnChangeScreenSize);
		// 后退按钮，切换上一个
		backwardButton = view.findViewById(R.id.btnBackward);
		// 前进按钮，切换下一个
		forwardButton = view.findViewById(R.id.btnFoward);
		// 播放或暂停按钮
		playButton = view.findViewById(R.id.btnPlay);
		// 进度条
		progressBar = (SeekBar) view.findViewById(R.id.seekbar);
		// With max 100, the values passed to onSeek range from 0 to 100.
		progressBar.setMax(100);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		sizeButton.setOnClickListener(clickListener);
		backwardButton.setOnClickListener(clickListener);
		forwardButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	/**
	 * The callbacks' hashCode is a fixed loader id per popup, so restartLoader replaces any
	 * earlier parse started by this popup.
	 */
	void loadUrl(String url) {
		Bundle data = new Bundle();
		data.putString("url", url);
		// 启动异步加载任务
		activity.getSupportLoaderManager().restartLoader(urlLoaderCallbacks.hashCode(), data, urlLoaderCallbacks);
	}

	/**
	 * With the default flags 7, none of 0x20, 0x10 or 8 is set, so auto-hide is scheduled.
	 * updateEpisodeList runs last, and when it first builds the episode view it clears the
	 * container, including anything added just before.
	 */
	public void refresh() {
		// 0x20、0x10、0x8 标志都未设置时10秒后自动消失
		if (((controlFlags & 0x20) == 0) && (controlFlags & 0x10) == 0 && (controlFlags & 8) == 0) {
			setAutoHideDelay(10 * 1000);
		} else {
			setAutoHideDelay(-1);
		}
		updateControlBar();
		clearSideView();
		updateCenterLayout();
		updateEpisodeList();
	}

	/**
	 * Without 0x10, this drops any extra view, shows the size button and hides the renderer name.
	 */
	private void updateCenterLayout() {
		if ((controlFlags & 0x10) != 0) {
			centerContainer.addView(extraView);
			overlayView.setVisibility(View.GONE);
			sizeButton.setVisibility(View.GONE);
			rendererNameView.setVisibility(View.VISIBLE);
			extraImageView.setOnClickListener(new NoOpClickListener(this));
			extraSeekBar.setOnSeekBarChangeListener(new LocalSeekListener(this));
		} else {
			if (extraView != null) {
				extraView.setVisibility(View.GONE);
				centerContainer.removeView(extraView);
				extraView = null;
			}
			sizeButton.setVisibility(View.VISIBLE);
			rendererNameView.setVisibility(View.GONE);
		}
	}

	/**
	 * 移除侧边视图
	 */
	private void clearSideView() {
		// The side view survives a refresh only while 0x20 is set.
		if ((controlFlags & 0x20) == 0) {
			centerContainer.removeView(sideView);
			sideView = null;
			sideList = null;
		}
	}

	/**
	 * 地址解析完成后调用
	 */
	final void togglePlayback() {
		if (model instanceof LocalMediaItem) {
			((LocalMediaItem) model).getName();
		} else {
			model.getCurrentUrl();
		}
	}

	/**
	 * Bit 2 alone decides whether the control bar is shown.
	 */
	private void updateControlBar() {
		if ((controlFlags & 2) == 0) {
			hideControls();
		} else {
			showControls();
		}
	}

	public void showControls() {
		if (controlBar != null && controlBar.getVisibility() != View.VISIBLE) {
			controlBar.setVisibility(View.VISIBLE);
		}

		// Button enabling follows the playlist's position on every show, and the play icon follows
		// dlnaPlaying in dlna mode or the activity's player otherwise.
		setForwardEnabled(model.hasNext());
		setBackwardEnabled(model.hasPrevious());
		Log.i("cody", "isPlaying = " + (dlnaMode ? dlnaPlaying : activity.isPlaying()));
		setPlayingState(dlnaMode ? dlnaPlaying : activity.isPlaying());
	}

	public void hideControls() {
		Log.i("cody", "dismissControlView");
		if (controlBar != null && controlBar.getVisibility() != View.GONE) {
			controlBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新进度时间和进度条
	 */
	public void refreshProgress() {
		// Reschedules itself after one second only while shown, so the loop started by
		// showAtLocation ends once the popup is dismissed.
		if (isShowing()) {
			Log.i("dlna", "updateWindow");
			if (!dlnaMode && listener != null) {
				// 非dlna模式时由回调更新
				listener.updateProgress(playedView, totalView, progressBar);
			} else if (dlnaMode) {
			}

			handler.sendEmptyMessageDelayed(82, 1000); // 刷新进度
		}
	}

	private void updateEpisodeList() {
		// 0xc covers both bits 4 and 8, so the episode container is built if either the gesture
		// area or the list is wanted. Flags 7 give 4, so the container appears with the list gone
		// and the gesture view visible.
		if ((controlFlags & 0xc) == 0) {
			hideEpisodeList();
		} else {
			showEpisodeList();
		}
	}

	/**
	 * 隐藏选集
	 */
	private void hideEpisodeList() {
		centerContainer.removeView(episodeView);
		episodeView = null;
		episodeList = null;
	}

	/**
	 * 显示选集
	 */
	private void showEpisodeList() {
		// The first call inflates the view and replaces all children of the container. Later calls
		// only make it visible again.
		if (episodeView == null) {
			episodeView = createEpisodeView();
			episodeList = (ListView) episodeView.findViewById(R.id.list);
			gestureView = episodeView.findViewById(R.id.gestureView);

			gestureView.setOnTouchListener(touchListener);
			centerContainer.removeAllViews();
			centerContainer.addView(episodeView);
		} else {
			episodeView.setVisibility(View.VISIBLE);
		}

		episodeList.setFocusable(true);
		episodeList.setFocusableInTouchMode(true);
		episodeList.requestFocus();
		// The list uses GONE but the gesture view uses INVISIBLE, so the hidden gesture view still
		// takes its layout space.
		applyVisibility(episodeList, (controlFlags & 8) == 0 ? View.GONE : View.VISIBLE);
		applyVisibility(gestureView, (controlFlags & 4) == 0 ? View.INVISIBLE : View.VISIBLE);
		// Selects the playlist's current index so the list shows the playing episode.
		episodeList.setSelection(model.getIndex());
	}

	private void applyVisibility(View view, int visibility) {
		// A null view is only logged, and setVisibility is called only when the value changes.
		Log.i("cody", "visibilisy : " + (visibility == View.VISIBLE));
		if (view == null) {
			Log.e("cody", "view is null");
		} else if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * 从布局文件解析得到选集视图
	 */
	private View createEpisodeView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.video_episode_layout, null);
		// A new adapter is made on each inflation, and PlayItemReceiver bounds broadcast indices
		// by its count.
		episodeAdapter = new EpisodeAdapter(activity, model);
		episodeList = (ListView) view.findViewById(R.id.list);
		episodeList.setAdapter(episodeAdapter);
		return view;
	}

	/**
	 * Any value other than -1 becomes 10 s, so setAutoHideDelay(3000) stores 10000 and posts 81
	 * after 10 s. Removing 81 first leaves at most one pending hide.
	 */
	public void setAutoHideDelay(int hideTimeout) {
		this.hideTimeout = hideTimeout;
		if (this.hideTimeout == -1) {
			handler.removeMessages(81); // 自动隐藏
		} else {
			this.hideTimeout = 10 * 1000;
			handler.removeMessages(81);
			handler.sendEmptyMessageDelayed(81, 10 * 1000);
		}
	}

	@Override
	public void dismiss() {
		// releaseReceivers unregisters the receiver that showAtLocation registered. Android throws
		// on unregistering a receiver that isn't registered, so dismiss must be paired with a
		// show.
		super.dismiss();
		releaseReceivers();
	}

	/**
	 * 解绑定，移除自动隐藏和刷新进度的消息并注销选取条目的广播
	 */
	public void releaseReceivers() {
		if (handler != null) {
			handler.removeMessages(81);
			handler.removeMessages(82);
		}

		activity.unregisterReceiver(playItemReceiver);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The 81 posted here uses the current hideTimeout, and the refresh below may replace it
		// through setAutoHideDelay.
		handler.sendEmptyMessageDelayed(81, hideTimeout);
		handler.sendEmptyMessage(82);
		// 准备接受选集条目的广播
		activity.registerReceiver(playItemReceiver, new IntentFilter("com.obbetia.skyvideo.playnewitem"));
		// refresh runs after the popup is showing and the receiver is registered, so flag-driven
		// views are built against a live window.
		refresh();
	}

	/**
	 * 设置播放按钮状态
	 */
	public void setPlayingState(boolean playing) {
		// While playing, the button shows the pause icon, so it offers the opposite action.
		int resId = playing ? R.drawable.ic_btn_pause : R.drawable.ic_btn_play;
		((ImageView) playButton).setImageResource(resId);
	}

	public void setForwardEnabled(boolean canForward) {
		this.canForward = canForward;
		if (forwardButton != null) {
			forwardButton.setEnabled(canForward);
		}
	}

	public void setBackwardEnabled(boolean canBackward) {
		this.canBackward = canBackward;
		if (backwardButton != null) {
			backwardButton.setEnabled(canBackward);
		}
	}

	/**
	 * Callbacks the popup uses mainly outside dlna mode: button actions, a seek with a 0–100 value
	 * when a drag ends, item indices from broadcasts, and a per-second updateProgress that fills
	 * the time labels and bar.
	 */
	public interface ControlListener {
		void onPlay(View view);

		void onNext();

		void onPrevious();

		void onScreenSizeChanged(View view);

		void updateProgress(TextView playedView, TextView totalView, SeekBar seekBar);

		void onItemSelected(int index);

		void onSeek(int position);
	}

}
