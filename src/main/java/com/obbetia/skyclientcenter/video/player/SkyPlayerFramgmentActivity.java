/*
 * Full-screen video player activity that builds a playlist model from saved state or launch extras
 * and plays its items through an AbstractVideoPlayer on a SurfaceView. The media type picks the
 * playlist class: internet, local, channel or program. The surface and touch handling are created
 * on the first onResume. A chosen item either plays its current URL directly or first has its URL
 * resolved by a loader. The control popup calls back for play/pause, seek, next, previous, item
 * choice and screen-size cycling, while a touch listener on the root view maps horizontal drags to
 * seeking and vertical drags to volume. A wake lock is held from onResume until onPause.
 */
package com.obbetia.skyclientcenter.video.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obbetia.skyclientcenter.base.service.MainService;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;
import com.obbetia.skyclientcenter.video.cache.BitmapCache;
import com.obbetia.skyclientcenter.video.util.CommonUtils;
import com.obbetia.skyclientcenter.video.player.control.VideoControlPopup;
import com.obbetia.skyclientcenter.video.player.model.ChannelPlaylist;
import com.obbetia.skyclientcenter.video.player.model.InternetMediaItem;
import com.obbetia.skyclientcenter.video.player.model.LocalMediaItem;
import com.obbetia.skyclientcenter.video.player.model.MediaPlaylist;
import com.obbetia.skyclientcenter.video.player.model.ProgramPlaylist;
import com.obbetia.skyclientcenter.video.player.model.VideoUrlSet;
import com.obbetia.skyclientcenter.video.player.model.SkyDSPMediaType;
import com.obbetia.webSDK.webservice.resource.EpgChannel;
import com.obbetia.webSDK.webservice.resource.EpgProgram;
import com.obbetia.webSDK.webservice.resource.Media;
import com.zcl.zredkey.R;

import java.util.List;

public class SkyPlayerFramgmentActivity extends FragmentActivity implements VideoControlPopup.ControlListener
{
	/**
	 * Display mode read by updateScreenMode: 0 fills the display, 1 fits a 16:9 box, 2 uses the
	 * video's own size, scaled down when larger than the display. onCreate overwrites this start
	 * value with 0, or with 2 for local media.
	 */
	private int screenMode = 1;
	private SkyDSPMediaType mediaType;
	AbstractVideoPlayer playerCore = null;
	private ViewGroup rootView = null;
	private SurfaceView surfaceView = null;
	/**
	 * Set from the "seek_pos" extra on a fresh launch, defaulting to 0. It is not part of the
	 * saved instance state.
	 */
	int seekPosition = 0;
	/**
	 * Concrete class follows mediaType: InternetMediaItem, ChannelPlaylist, LocalMediaItem or
	 * ProgramPlaylist.
	 */
	MediaPlaylist mediaModel = null;
	Handler handler = new Handler();
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
	private boolean serviceBound = false;
	private GestureListener touchListener = null;
	/**
	 * Drawn as the seek bar's secondary progress, beside a primary progress that updateProgress
	 * computes in percent.
	 */
	int bufferProgress = 0;
	private AbstractVideoPlayer.OnErrorListener playerListener = new PlaybackErrorHandler(this);
	private AbstractVideoPlayer.OnBufferingUpdateListener progressListener = new BufferingPercentAdapter(this);
	/**
	 * Registered with setOnPreparedListener in createPlayer.
	 */
	private AbstractVideoPlayer.OnPreparedListener errorListener = new PlaybackEndHandler(this);
	/**
	 * Assigned in initSurface. createPlayer passes it to setDisplay and updateScreenMode sizes it,
	 * so initViews must have run before either is called.
	 */
	SurfaceHolder surfaceHolder = null;
	private SurfaceHolder.Callback surfaceCallback = new SurfaceStateCallback(this);
	/**
	 * Registered with setOnCompletionListener in createPlayer.
	 */
	private AbstractVideoPlayer.OnCompletionListener preparedListener = new PlaybackCompletionHandler(this);
	private AbstractVideoPlayer.OnInfoListener infoListener = new PlaybackInfoListener(this);
	VideoControlPopup menuPopup = null;
	/**
	 * Passed to restartLoader by loadMedia, with the activity's hashCode as loader id and the URL
	 * to resolve under "url".
	 */
	private LoaderManager.LoaderCallbacks<VideoUrlSet> loaderCallback = new MediaUrlLoaderCallbacks(this);
	/**
	 * Created by acquireWakeLock as a non-reference-counted lock; acquired and released through
	 * setWakeLockHeld.
	 */
	private PowerManager.WakeLock wakeLock = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// serviceBound is set inside bindMainService, so onDestroy unbinds only when this branch
		// ran.
		if (CommonUtils.isDlnaAutoOpen(getApplicationContext()))
			bindMainService();
		// Empties the shared bitmap cache each time the player is created.
		BitmapCache.getInstance(this).clear();
		setContentView(R.layout.activity_skyplayer);
		getWindow().setFormat(PixelFormat.UNKNOWN);
		// Fill-display mode is the default; the local branches below switch to the video's own
		// size.
		screenMode = 0;

		// Restores from saved state. The media type under "media_location" picks an empty model,
		// which then reloads its own fields through restoreState; these keys match
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			this.mediaType = (SkyDSPMediaType) savedInstanceState.getSerializable("media_location");
			if (mediaType == SkyDSPMediaType.INTERNET) {
				mediaModel = new InternetMediaItem();
			} else if (mediaType == SkyDSPMediaType.ONLINE_CHANNEL) {
				mediaModel = new ChannelPlaylist();
			} else if (mediaType == SkyDSPMediaType.LOCAL) {
				screenMode = 2;
				mediaModel = new LocalMediaItem();
			} else if (mediaType == SkyDSPMediaType.ONLINE_PROGRAM) {
				mediaModel = new ProgramPlaylist();
			}
			mediaModel.restoreState(savedInstanceState);
		} else {// uses initial set-up data
			// Fresh launch: "data" carries a JSON array whose element type depends on the media
			// type, and "current_index" selects the starting item. Local media uses "file_path"
			// and "real_url" instead of "data".
			Intent intent = getIntent();
			mediaType = (SkyDSPMediaType) intent.getSerializableExtra("media_location");
			String data = intent.getStringExtra("data");
			seekPosition = intent.getIntExtra("seek_pos", 0);
			int currentIndex = intent.getIntExtra("current_index", 0);
			if (mediaType == SkyDSPMediaType.INTERNET) {
				String parent = intent.getStringExtra("parent");
				currentIndex = intent.getIntExtra("current_index", 0);
				// Internet media also needs its parent Media object, sent as JSON under "parent".
				Media parentItem = JSON.parseObject(parent, Media.class);
				List<Media> list = JSON.parseArray(data, Media.class);
				mediaModel = new InternetMediaItem(parentItem, "", list, currentIndex);
			} else if (mediaType == SkyDSPMediaType.LOCAL) {
				String fileName = intent.getStringExtra("file_path");
				String url = intent.getStringExtra("real_url");
				mediaModel = new LocalMediaItem(fileName, url);
				screenMode = 2;
			} else if (mediaType == SkyDSPMediaType.ONLINE_CHANNEL) {
				List<EpgChannel> playList = JSON.parseArray(data, EpgChannel.class);
				mediaModel = new ChannelPlaylist(playList, currentIndex);
			} else if (mediaType == SkyDSPMediaType.ONLINE_PROGRAM) {
				List<EpgProgram> playList = JSON.parseArray(data, EpgProgram.class);
				mediaModel = new ProgramPlaylist(playList, currentIndex);
			}
		}
		setFullScreen(true);
	}

	private void bindMainService()
	{
		Intent intent = new Intent(this, MainService.class);
		// BIND_AUTO_CREATE starts MainService if it is not already running.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The model writes its own state first; the media type is stored under the key onCreate
		// reads to choose which model class to rebuild.
		mediaModel.saveState(outState);
		outState.putSerializable("media_location", mediaType);
		super.onSaveInstanceState(outState);
	}

	private void initViews()
	{
		// Reached only from onResume while rootView is still null, so the surface and touch
		// listener are built once per activity instance.
		rootView = (ViewGroup) findViewById(R.id.root);

		initSurface();

		touchListener = new GestureListener(this);
		// Touches anywhere on the root view go to the gesture listener, which handles taps, seeks
		// and volume changes.
		rootView.setOnTouchListener(touchListener);
	}

	private void initSurface()
	{
		surfaceView = new SurfaceView(this);
		// The third argument is the layout weight.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
		surfaceView.setLayoutParams(param);
		rootView.addView(surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// When the decode-type setting returns 1, the holder switches to push buffers before the
		// callback is added.
		if (CommonUtils.getDecodeType(getApplicationContext()) == 1) {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Surface lifecycle events go to SurfaceStateCallback.
		surfaceHolder.addCallback(surfaceCallback);
	}

	public void setVolume(final int volume)
	{
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Flags 0 changes the music stream volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

	}

	public int[] getVolumeRange()
	{
		// Index 0 holds the maximum and index 1 the current music volume; GestureListener reads
		// them in that order.
		int[] result = new int[2];
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		result[0] = max;
		result[1] = current;
		return result;
	}

	public int getPosition()
	{
		// Returns 0 before a player exists or after releasePlayer.
		if (playerCore != null) {
			return playerCore.getCurrentPosition();
		}
		return 0;
	}

	public int getDuration()
	{
		if (playerCore == null) {
			return 0;
		}
		return playerCore.getDuration();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The lock is rebuilt first, then acquired, so it is held while the activity is in the
		// foreground.
		acquireWakeLock();
		setWakeLockHeld(true);
		if (rootView == null) {
			initViews();
		}
	}

	final void playOrLoad()
	{
		// Models that need a URL resolved go through the loader; all others play their current URL
		// immediately.
		if (mediaModel.needsUrl()) {
			loadMedia();
		} else {
			playUrl(mediaModel.getCurrentUrl());
		}
	}

	private void loadMedia()
	{
		// Any open control menu is dismissed and dropped before a new item loads, so the next
		// showMenu builds it afresh.
		dismissMenu();
		if(mediaModel != null && mediaModel.needsUrl()){
			String url = mediaModel.getUrl();
			// An empty URL to resolve ends the activity.
			if (!TextUtils.isEmpty(url)) {
				Bundle args = new Bundle();
				args.putString("url", url);
				// restartLoader discards any earlier loader with the same id, so a new request
				// replaces a pending one.
				getSupportLoaderManager().restartLoader(this.hashCode(), args, this.loaderCallback);
			}
			else
				finish();
		}else{
			playUrl(mediaModel.getCurrentUrl());
		}
	}

	protected void playUrl(String url)
	{
		// An empty URL ends the activity instead of trying to play.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		// The first call builds the player; later calls reset and reuse the same instance for the
		// next item.
		if (playerCore == null) {
			createPlayer();
		} else {
			playerCore.reset();
		}
		try {
            playerCore.setDataSource(url);
            // prepareAsync returns at once, and readiness is reported to the listener registered
            // with setOnPreparedListener. Exceptions from either call are only printed.
            playerCore.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Keeps the screen on while the player's view shows. */
	void setKeepScreenOn(boolean on) {
		// rootView is null until the first onResume runs initViews.
		rootView.setKeepScreenOn(on);
	}

	private void createPlayer()
	{
		// Channel and program media count as live and get the live variant from PlayerFactory.
		boolean isLive = mediaType == SkyDSPMediaType.ONLINE_CHANNEL || mediaType == SkyDSPMediaType.ONLINE_PROGRAM;
		playerCore = PlayerFactory.createPlayer(isLive);
		playerCore.setOnBufferingUpdateListener(progressListener);
		playerCore.setOnPreparedListener(errorListener);
		playerCore.setOnInfoListener(infoListener);
		playerCore.setOnCompletionListener(preparedListener);
		playerCore.setOnErrorListener(playerListener);
		playerCore.setDecodingType(3);
		// Needs surfaceHolder from initSurface.
		playerCore.setDisplay(surfaceHolder);

	}

	protected void startWorkerThread()
	{
		DurationPollThread pollThread = new DurationPollThread(this);
		// Each call starts a new DurationPollThread, and no reference to it is kept.
		pollThread.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (playerCore != null && playerCore.isPlaying()) {
			playerCore.pause();
		}
		// Only internet media with tracing enabled, and with a player present, records position
		// and duration through the model before the lock is released.
		if (shouldSavePlayback()) {
			int currentDuration = playerCore.getCurrentPosition();
			int totalDuration = playerCore.getDuration();
			mediaModel.play(getApplicationContext(), currentDuration, totalDuration);
			// The cast holds because shouldSavePlayback requires the INTERNET type, whose model
			// onCreate builds as InternetMediaItem.
			saveInternetPlayback((InternetMediaItem) mediaModel, currentDuration, totalDuration);
		}
		setWakeLockHeld(false);
	}

	private void saveInternetPlayback(InternetMediaItem item, int currentDuration, int totalDuration)
	{
		// IdleRunnable runs on a new thread rather than the main thread.
		new Thread(new IdleRunnable(this)).start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	final boolean shouldSavePlayback()
	{
		return playerCore != null && isInternetPlaybackAllowed(getApplicationContext());
	}

	public boolean isInternetPlaybackAllowed(Context applicationContext)
	{
		// Both conditions are needed: the media must be internet media and the tracing setting
		// must be on.
		return mediaType == SkyDSPMediaType.INTERNET && CommonUtils.isTraceable(applicationContext);
	}

	private void dismissMenu()
	{
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		// Dropping the reference makes showMenu build a new popup on its next call.
		menuPopup = null;
	}

	private void dismissMenuAndReset()
	{
		dismissMenu();
		menuPopup = null;
	}

	@Override
	protected void onDestroy()
	{
		// The player is stopped and released before the activity's own teardown.
		releasePlayer();
		dismissMenuAndReset();
		super.onDestroy();
		Log.i("player", "SkyPlayerFramgmentActivity onDestroy");
		// the service is only bound when auto-open is enabled
		if (serviceConnection != null && serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	final void releasePlayer()
	{
		if (playerCore != null) {
			// The order is stop, then release. Clearing the field afterwards makes getPosition,
			// getDuration and isPlaying report defaults, and makes playUrl build a new player.
			playerCore.stop();
			playerCore.release();
			playerCore = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and asks for confirmation; other keys get default handling.
		boolean retval = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			break;
		default:
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	private void showExitDialog()
	{
		// Cancel runs NoOpClickListener and OK runs FinishOnClickListener.
		new AlertDialog.Builder(this).setMessage(R.string.confirm_exit).setTitle(R.string.attention).setNegativeButton(R.string.cancel, new NoOpClickListener(this)).setPositiveButton(R.string.ok, new FinishOnClickListener(this)).show();
	}

	private void toggleMenu()
	{
		// Taps do nothing until a player exists.
		if (playerCore == null) return;
		if (menuPopup != null && menuPopup.isShowing()) {
			dismissMenu();
		} else {
			showMenu();
		}
	}

	private void showMenu()
	{
		if (menuPopup == null) {
			// Built lazily with the playlist, this activity as control listener, and the gesture
			// listener.
			menuPopup = new VideoControlPopup(this, mediaModel, this, touchListener);
			menuPopup.setOnDismissListener(new PopupDismissListener(this));

		}

		// Leaves full screen while the menu is up, and places the menu 25dp below the top of the
		// root view.
		setFullScreen(false);
		menuPopup.showAtLocation(rootView, Gravity.TOP, 0, UtilClass.dip2px(this, 25));
	}

	public boolean isPlaying()
	{
		return playerCore != null && playerCore.isPlaying();
	}

	private void setFullScreen(boolean on)
	{
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (on) {
			// Fullscreen is changed through the window attributes, and layout-no-limits is changed
			// alongside it so both flags switch together.
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void onNext()
	{
		// Playback is stopped before the index moves. Past the last item the activity finishes.
		if (playerCore != null && playerCore.isPlaying()) {
			playerCore.stop();
		}
		if (mediaModel != null && mediaModel.hasNext()) {
			mediaModel.next();
			loadMedia();
		} else {
			finish();
		}
	}

	@Override
	public void onPrevious()
	{
		if (playerCore != null && playerCore.isPlaying()) {
			playerCore.stop();
		}
		// At the first item nothing else changes.
		if (mediaModel != null && mediaModel.hasPrevious()) {
			mediaModel.previous();
			loadMedia();
		}
	}

	@Override
	public void onScreenSizeChanged(View view)
	{
		// Cycles 0, 1, 2, then back to 0. The icon shown is the one for the newly chosen mode.
		screenMode++;
		screenMode %= 3;

		ImageView imageView = (ImageView) view;
		if (screenMode == 0) {
			imageView.setImageResource(R.drawable.ic_video_fullscreen);
		} else if (screenMode == 2) {
			imageView.setImageResource(R.drawable.ic_video_cropscreen);
		} else if (screenMode == 1) {
			imageView.setImageResource(R.drawable.ic_video_bigscreen);
		}
		updateScreenMode();

	}

	final void updateScreenMode()
	{
		int showWidth = 0;
		int showHeight = 0;
		int videoHeight = 0;
		int videoWidth = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mWidth = metrics.widthPixels;
		int mHeight = metrics.heightPixels;

		Log.i("updateScreenMode", "updateScreenMode mWidth = " + mWidth + ";mHeight = " + mHeight);
		// Example for mode 2 on a 1920x1080 display: a 1280x720 video fits and keeps its size,
		// while a 3840x2160 video scales by 0.5 to 1920x1080.
		if (screenMode == 0) {

			showWidth = mWidth;
			showHeight = mHeight;

		} else {
			if (screenMode == 2)
			{
				// Mode 2 reads the video size from playerCore, so a player must already exist.
				videoHeight = playerCore.getVideoHeight();
				videoWidth = playerCore.getVideoWidth();

				if (videoWidth <= mWidth && videoHeight <= mHeight) {
					showHeight = videoHeight;
					showWidth = videoWidth;
				} else {
					int[] result = calcProportionalSize(mWidth, mHeight, videoWidth, videoHeight);
					showWidth = result[0];
					showHeight = result[1];
				}

			} else if (screenMode == 1) {
				// Example on a 1280x800 display: the width ratio is 80 and the height ratio about
				// 88.9. The smaller one, 80, gives 1280x720.
				int[] result = calcProportionalSize(mWidth, mHeight, 16, 9);
				showWidth = result[0];
				showHeight = result[1];
				Log.i("updateScreenMode", "mScreenMode == sixteenToNine " + result[0] + " : " + result[1]);
			}

		}

		Log.i("updateScreenMode", "width = " + showWidth + ";height = " + showHeight);
		surfaceHolder.setFixedSize(showWidth, showHeight);
	}

	private int[] calcProportionalSize(int mWidth, int mHeight, int orginWidth, int orginHeight)
	{
		int[] result = new int[2];
		Log.i("updateScreenMode", "equalProportionSize 屏幕原始尺寸 screenWidth = " + mWidth + ";screenHeight = " + mHeight);
		Log.i("updateScreenMode", "equalProportionSize 视频原始尺寸 orginWidth = " + orginWidth + ";orginHeight = " + orginHeight);
		int viewWidth = mWidth;
		int viewHeight = mHeight;
		// If either source dimension is 0, the result is the full display size.
		if (orginWidth == 0 || orginHeight == 0) {
			result[0] = viewWidth;
			result[1] = viewHeight;
		} else {

			float wp = (float) viewWidth / (float) orginWidth;
			float hp = (float) viewHeight / (float) orginHeight;

			// The smaller ratio makes both sides fit. Example: a 1000x3000 source on 1920x1080
			// gives ratios 1.92 and 0.36, so the result is 360x1080.
			float scale = Math.min(wp, hp);
			int w = makeEven((int) (scale * orginWidth));
			int h = makeEven((int) (scale * orginHeight));
			result[0] = w;
			result[1] = h;
		}


		Log.i("robin", "equalProportionSize 缩放后的视频尺寸 showWidth = " + result[0] + ";showHeight = " + result[1]);
		return result;
	}

	private int makeEven(int value)
	{

		// Odd values drop by one, so 1365 becomes 1364 and an even value stays as it is.
		return (value % 2) != 0 ? value - 1 : value;
	}

	@Override
	public void onPlay(View view)
	{
		// The icon shows what the next press will do: the play icon after pausing and the pause
		// icon after starting.
		if (playerCore.isPlaying()) {
			playerCore.pause();
			((ImageView) view).setImageResource(R.drawable.ic_btn_play);
		} else if (!playerCore.isPlaying()) {
			playerCore.start();
			((ImageView) view).setImageResource(R.drawable.ic_btn_pause);
		}
	}

	@Override
	public void onSeek(int progressPer)
	{
		if (playerCore != null) {
			// progressPer is a percentage of the duration. For example, 25 with a 200000 duration
			// seeks to 50000.
			int time = (int) (progressPer * 0.01 * playerCore.getDuration());
			playerCore.seekTo(time);
		}
	}

	@Override
	public void updateProgress(TextView buffered, TextView position, SeekBar mProgress)
	{
		if (playerCore != null) {
			int currentDuration = playerCore.getCurrentPosition();
			int totalDuration = playerCore.getDuration();
			buffered.setText(CommonUtils.formatDuration(currentDuration));
			position.setText("/" + CommonUtils.formatDuration(totalDuration));
			// Percent of the total. For example, 30000 of 120000 sets progress 25, matching the
			// 0–100 scale onSeek expects.
			mProgress.setProgress((int) (currentDuration * 100. / totalDuration));
			mProgress.setSecondaryProgress(bufferProgress);
		}
	}

	@Override
	public void onItemSelected(int selected)
	{
		if (playerCore != null && playerCore.isPlaying()) {
			playerCore.stop();
		}
		// Jumps straight to the chosen index, then resolves or plays it as loadMedia decides.
		mediaModel.setIndex(selected);
		loadMedia();
	}

	public void acquireWakeLock()
	{
		// Any earlier lock is released and discarded. A new FULL_WAKE_LOCK tagged with this class
		// name replaces it and is acquired again only if the old one was held; on the first
		// onResume it stays unheld until setWakeLockHeld(true).
		boolean isHeld = false;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				isHeld = true;
				wakeLock.release();
			}
			wakeLock = null;
		}
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, SkyPlayerFramgmentActivity.class.getName());
		// Not reference counted, so one release frees the lock however many times it was acquired.
		wakeLock.setReferenceCounted(false);
		if (isHeld) {
			wakeLock.acquire();
		}
	}

	private void setWakeLockHeld(boolean held)
	{
		if (wakeLock != null) {
			// Acquires or releases only when the requested state differs from the current one. A
			// missing lock is ignored.
			if (held && !wakeLock.isHeld()) {
				wakeLock.acquire();
			} else if (!held && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}

	/**
	 * Each gesture runs from down to up or cancel. Moves past the touch slop lock the gesture to
	 * one axis, with horizontal accumulating a seek offset and vertical a volume offset, both
	 * previewed in an overlay. On release the gesture is either treated as a tap that toggles the
	 * menu or committed as a seek or volume change.
	 */
	public class GestureListener implements View.OnTouchListener
	{

		private Context context = null;
		/**
		 * Defaults that the constructor replaces with the device's scaled touch slop and its
		 * square.
		 */
		private int slopSquared = 400;
		private int touchSlop = 20;
		/**
		 * 4 means no axis chosen, 1 horizontal and 2 vertical. The mask 0x03 tests for either
		 * axis.
		 */
		private int gestureMode = 4;
		private int downX = 0;
		private int downY = 0;
		private int lastX = 0;
		private int lastY = 0;
		/**
		 * Horizontal steps add ±20, later multiplied by 1000 for a position. Vertical steps add ±1
		 * volume step.
		 */
		private int offset = 0;
		private ImageView gestureIcon = null;
		private TextView positionText = null;
		private TextView durationText = null;
		private ProgressBar volumeBar = null;
		private PopupWindow gesturePopup = null;

		public GestureListener(Context context)
		{
			this.context = context;
			this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
			Log.i("robin", " touch slop = " + touchSlop);
			this.slopSquared = touchSlop * touchSlop;
		}

		public void onTap()
		{
			Log.i("robin", "onClicked");
			toggleMenu();
		}

		@Override
		public boolean onTouch(View v, MotionEvent ev)
		{
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			boolean retVal = false;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				retVal = true;
				lastX = x;
				downX = x;
				lastY = y;
				downY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				retVal = true;
				int curDx = x - lastX;
				int curDy = y - lastY;
				int totalDx = x - downX;
				int totalDy = y - downY;
				// Moves within slop of the last counted point are ignored, and lastX/lastY stay
				// put, so small moves add up until they pass the slop.
				if (!isWithinSlop(curDx, curDy, slopSquared)) {
					// The first counted move locks the axis by its larger component. Later moves
					// pass the larger component but are routed by the locked mode, so only its
					// sign counts.
					if ((gestureMode & 0x03) == 0) {// not set to vertical or horizontal
						if (Math.abs(curDx) > Math.abs(curDy)) {
							gestureMode = 1;
							onHorizontalScroll(curDx);
						} else {
							gestureMode = 2;
							onVerticalScroll(curDy);
						}
					} else {
						int delta;
						if (Math.abs(curDx) > Math.abs(curDy)) {
							delta = curDx;
						} else {
							delta = curDy;
						}
						if (gestureMode == 1) {
							onHorizontalScroll(delta);
						} else {
							onVerticalScroll(delta);
						}
					}
					lastX = x;
					lastY = y;
				}

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				retVal = true;
				int deltaX = x - downX;
				int deltaY = y - downY;
				// A tap is a release within slop of the down point with no axis locked. Example:
				// with slopSquared 256, a release offset (10,10) gives 200, which is a tap.
				if (isWithinSlop(deltaX, deltaY, slopSquared)
						&& (gestureMode & (0x01 | 0x02)) == 0) {
					Log.i("robin", "  click  事件 deltaX = " + deltaX + ";deltaY = " + deltaY);
					onTap();
				}
				dismissPopup();
				// Also runs after a tap. gestureMode is then still 4, so the volume branch
				// re-applies the current volume with offset 0.
				onGestureEnd();
				// clear status
				lastY = lastX = 0;
				downY = downX = 0;
				gestureMode = 4;
				offset = 0;
				break;
			}
			return retVal;
		}

		private boolean isWithinSlop(int dx, int dy, int slopSqured)
		{
			int sqr = dx * dx + dy * dy;

			// Compares squared lengths, so no square root is needed, and the boundary counts as
			// within slop.
			return sqr <= slopSqured;
		}

		private void onGestureEnd()
		{
			if (gestureMode == 1) {// horizontal

				int result = currentSeekPosition();

				if (playerCore != null) {
					playerCore.seekTo(result);
				}
			} else {
				int[] info = getVolumeRange();
				Log.i("progress", "curVolume = " + info[1] + ";max = " + info[0]);
				// The accumulated offset is applied to the volume only here, clamped to 0..max.
				int volume = clamp(info[1] + offset, 0, info[0]);
				setVolume(volume);
			}
		}

		public void onHorizontalScroll(int dx)
		{
			if (dx > 0) {
				// Each counted step moves 20 whatever its size. Three rightward steps give offset
				// 60, which currentSeekPosition turns into +60000.
				offset += 20;
			} else {
				offset -= 20;
			}
			showGestureOverlay(1, dx > 0);
		}

		public void onVerticalScroll(int dy)
		{
			Log.i("robin", "onVertcal curDy = " + dy);
			// Screen y grows downward, so dragging down lowers the volume by one step and dragging
			// up raises it.
			if (dy > 0) {
				offset -= 1;
			} else {
				offset += 1;
			}
			showGestureOverlay(2, dy > 0);
		}

		protected void showPopup(int direction)
		{
			// The overlay is built once per gesture, for the first locked axis; dismissPopup
			// clears it at release.
			if (gesturePopup != null && gesturePopup.isShowing()) {
				return;
			}
			createOverlay(direction);
			gesturePopup.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
		}

		protected void dismissPopup()
		{
			if (gesturePopup != null && gesturePopup.isShowing()) {
				gesturePopup.dismiss();
				gesturePopup = null;
			}
		}

		protected void showGestureOverlay(int mode, boolean forward)
		{
			Log.i("robin", "onHorizontal  offset = " + offset);

			showPopup(mode);
			if (mode == 1) {// horizontal
				// Previews the seek target only; the seek itself happens in onGestureEnd.
				int seekPos = currentSeekPosition();
				Log.i("progress", "seek : " + seekPos + ";" + CommonUtils.formatDuration(seekPos));
				if (seekPos <= 0) {
					seekPos = 0;
				}

				String text = CommonUtils.formatDuration(seekPos);

				durationText.setText("/" + CommonUtils.formatDuration(getDuration()));
				gestureIcon.setImageResource((forward ? R.drawable.gesture_forward
						: R.drawable.gesture_rewind));
				positionText.setText(text);
			} else {
				int[] info = getVolumeRange();
				Log.i("progress", "curVolume = " + info[1] + ";max = " + info[0]);
				// Preview of current volume plus offset, clamped to the stream's range; the volume
				// itself is set at gesture end.
				int volume = info[1] + offset;
				Log.i("progress", "volume = " + volume);
				volume = clamp(volume, 0, info[0]);
				Log.i("robin", "currentVolume" + info[1] + "text : " + null + ";max = "
						+ info[0]);
				volumeBar.setProgress(volume);
				gestureIcon.setImageResource((volume == 0 ? R.drawable.gesture_volume_off
						: R.drawable.gesture_volume_on));
			}
		}

		private int currentSeekPosition()
		{
			// getPosition reports the player's current position, so a horizontal gesture on paused
			// video counts from where it stopped.
			int currentDuration = getPosition();
			// Example: position 30000 with offset 60 gives 90000, clamped to 0..duration. With no
			// player both values are 0, so the result is 0.
			int tobe = currentDuration + offset * 1000;
			int total = getDuration();
			Log.i("progress", "getCurrentPosition : " + currentDuration + ";"
					+ CommonUtils.formatDuration(currentDuration));
			Log.i("progress", "offset : " + offset * 1000 + "; "
					+ CommonUtils.formatDuration(offset * 1000));
			Log.i("progress", "seek : " + tobe + ";" + CommonUtils.formatDuration(tobe));

			int result = clamp(tobe, 0, total);
			return result;
		}

		private int clamp(int target, int min, int max)
		{
			int result = target;
			// The upper bound is checked first.
			if (result > max) {
				result = max;
				Log.i("progress", "大于max : " + max + ";" + CommonUtils.formatDuration(max));
			} else if (result < min) {
				result = min;
				Log.i("progress", "小于min ");
			}
			return result;
		}

		protected void createOverlay(int direction)
		{
			View view = null;
			// Direction 1 inflates the seek layout, and other values inflate the volume layout,
			// which starts from the current volume and its maximum.
			if (direction == 1) {
				view = LayoutInflater.from(SkyPlayerFramgmentActivity.this).inflate(
						R.layout.activity_skyplayer_progress, null);
				positionText = (TextView) view.findViewById(R.id.text);
				durationText = (TextView) view.findViewById(R.id.duration);

				gestureIcon = (ImageView) view.findViewById(R.id.iv);
			} else {
				view = LayoutInflater.from(SkyPlayerFramgmentActivity.this).inflate(
						R.layout.activity_skyplayer_volume_gesture, null);
				gestureIcon = (ImageView) view.findViewById(R.id.iv);
				volumeBar = (ProgressBar) view.findViewById(R.id.volumn);
				int[] info = getVolumeRange();
				volumeBar.setMax(info[0]);
				volumeBar.setProgress(info[1]);
				gestureIcon.setImageResource((info[1] == 0 ? R.drawable.gesture_volume_off
						: R.drawable.gesture_volume_on));
			}
			// A 150dp square overlay that is neither focusable nor touchable, so it does not take
			// the gesture's touch events from the root view.
			gesturePopup = new PopupWindow(view);
			gesturePopup.setWidth(UtilClass.dip2px(SkyPlayerFramgmentActivity.this, 150));
			gesturePopup.setHeight(UtilClass.dip2px(SkyPlayerFramgmentActivity.this, 150));
			gesturePopup.setFocusable(false);
			gesturePopup.setTouchable(false);
			gesturePopup.setOutsideTouchable(true);

		}

	}
}
