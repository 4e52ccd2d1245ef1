package com.obbetia.skyclientcenter.monitor;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.deservice.api.SKYRCManager;
import com.obbetia.deservice.api.SKYSystemManager;
import com.obbetia.deservice.api.data.MonitorCache;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import com.obbetia.deservice.api.def.ObbetiaKeyMap;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.base.data.SRTUIData;
import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.skyclientcenter.base.utils.PreferencesUtil;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.monitor.adapter.ListAdapterBase;
import com.obbetia.skyclientcenter.monitor.sensor.SensorRotationListener;
import com.obbetia.skyclientcenter.monitor.view.HorizontalListView;
import com.obbetia.skyclientcenter.monitor.view.MonitorDirectionView;
import com.obbetia.skyclientcenter.monitor.view.OverTimeDialog;
import com.obbetia.skyclientcenter.monitor.view.PhotoLoader;
import com.obbetia.skyclientcenter.monitor.view.PictureLayout;
import com.obbetia.skyclientcenter.monitor.view.SegmentView;
import com.obbetia.skyclientcenter.monitor.view.VolumeSinkView;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;
import com.obbetia.skyclientcenter.web.PushWebViewActivity;
import com.obbetia.utils.Logger;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OverTimeDialog.DismissCallback so that overTimeDialog, created in volumeSetup, can
 * report its dismissal here; onDismiss takes no action.
 */
public class MonitorActivity extends BaseActionBarActivity implements
		OverTimeDialog.DismissCallback {

	static final String TAG = MonitorActivity.class.getSimpleName();

	private TextView menuSleep = null;
	private TextView menuDisplayScale = null;
	private TextView superClearText = null;
	private TextView hdText = null;
	private TextView sdText = null;
	private TextView modeMouse = null;
	private TextView modeGravity = null;
	private TextView modeMonitor = null;
	private TextView modeGesture = null;
	LinearLayout qualityLayout = null;
	SegmentView segmentView;
	private VolumeSinkView volumeSinkView = null;
	private MonitorDirectionView directionView = null;
	private PictureAdapter pictureAdapter = null;
	private PhotoLoader photoLoader = null;
	private Animation slideInLeftAnim = null;
	private Animation slideInLeftAnim2 = null;
	private Animation slideInRightAnim = null;
	private Animation slideInRightAnim2 = null;
	TextView menuResolution = null;
	HorizontalListView pictureList = null;
	private View picturePan = null;
	private TextView slideText = null;
	/**
	 * Moves controlSeekBar when it gets a message with what == 1. It is built in onCreate before
	 * initViews because initPlayControls hands it the seek bar.
	 */
	private ProgressHandler progressHandler = null;
	private View seekView = null;
	private View volumeView = null;
	private ImageView seekLeftArrow = null;
	private ImageView seekRightArrow = null;
	private TextView seekNowTimeText = null;
	/**
	 * Pixel size of 25dp, set in initAdapter. Vertical drag distance divided by this value gives
	 * the volume change, so each 25dp of drag is one volume step.
	 */
	private float dipSeekScale = 0f;

	private TextView menuVolume = null;
	ImageView autoPushButton = null;
	private TextView menuControlStop = null;
	private TextView menuSource = null;

	OverTimeDialog overTimeDialog = null;

	View playPan = null;
	private ImageView playControl = null;
	private View shuttleMonitor = null;
	View seekPan = null;
	private SeekBar controlSeekBar = null;
	private TextView currentTimeText = null;
	private TextView allTimeText = null;
	View tipsPan = null;

	LinearLayout loadingView = null;
	private LinearLayout volumeControlBottom = null;
	private SeekBar volumeSeekBar = null;
	ImageView volumeImage = null;
	private LinearLayout displayModes = null;
	private TextView display169 = null;
	private TextView display43 = null;
	private TextView displayOrigin = null;

	private SensorManager sensorManager = null;
	private SensorRotationListener gravityListener = null;
	ImageView guideUniversal = null;
	ImageView guideFilm = null;
	ImageView guideDongle = null;
	List<TextView> displayModeViews = new ArrayList<TextView>();
	LinearLayout volumeTipLayout = null;
	ImageView volumeTipImage = null;
	TextView volumeTipText = null;

	SKYDeviceController deviceController = null;
	SKYMediaManager mediaManager;
	SKYRCManager rcManager;

	private boolean supportsSleep = false;
	Context appContext;
	/**
	 * Volume on a 0..100 scale, matching volumeSeekBar's max. It is read from status messages and
	 * changed by vertical drags.
	 */
	int currentVolume = 0;

	/**
	 * Playback position and duration as the TV reports them. setCurrentTimeText and
	 * setTotalTimeText format them as milliseconds, and a missing value is stored as 0.
	 */
	private int currentTime = 0;
	private int totalTime = 0;
	/** -1: 无媒体, 0: 视频, 1: 音乐, 2: 图片, 3: PPT, 4: 直播, 8: 预待机 */
	int mediaType = -1;

	private boolean isPlaying = false;
	private boolean isPausing = false;
	private boolean isMuted = false;

	private SKYSystemManager systemManager = null;

	/**
	 * True from the moment a horizontal seek drag starts on video or music until it is released.
	 * While it is set, progress reports leave controlSeekBar alone.
	 */
	boolean seekHintShown = false;

	int mediaId = -1;
	int displayCount;
	String displayList;
	String displaySource;
	/**
	 * Count of seek drags whose 3.5 second hold has not yet run out. Each drag start adds one and
	 * each SeekHintThread subtracts one, so progress reports move the seek bar again only after
	 * the count returns to 0.
	 */
	int seekHintCounter = 0;
	private String deviceType;

	private String unusedSource = null;
	String resourceUrl = null;
	/** The router address the TV reports (SKY_INFO_GET_IPINFO). */
	String pendingPath;
	/**
	 * Exists only during a vertical volume drag. It is stopped and cleared on release, on a media
	 * type change and in onDestroy.
	 */
	private VolumeSyncThread volumeThread = null;
	Timer timer;
	private int unusedIndex = 0;
	private List<ImageView> pictureViews = new ArrayList<ImageView>(12);
	private Bitmap defaultBitmap = null;
	private boolean touchActive = false;
	List<TextView> qualityViews = new ArrayList<TextView>();

	private boolean sourceSelected = false;
	private int sourceCount = 0;
	private String sourceList = "";
	private String currentSource = "";
	private List<String> sourceItems = new ArrayList<String>();
	private String currentDisplayMode = "";
	private HashMap<String, String> displayModeMap = new HashMap<String, String>();
	private ImageView standByButton = null;
	private Animation standByAnimation = null;
	/**
	 * Upper cap on the volume rise in one drag, in volume steps. Downward drags are not capped
	 * here and are only clamped at 0.
	 */
	private int maxSeekStep = 30;

	String statusText = "";

	/**
	 * Starts in GESTURE. initModeFromPrefs may change it for some device types, and
	 * configureBottomMenu forces GESTURE for others.
	 */
	OptionMode optionMode = OptionMode.GESTURE;

	/**
	 * Runs StandByEnableRunnable 4000 ms after lockStandByButton.
	 */
	private Handler mainHandler = new MonitorHandler(this);

	/**
	 * The listeners in these field initializers are created with the activity object, before
	 * onCreate runs. deviceReceiver is registered for the disconnect broadcast in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver deviceReceiver = new DeviceDisconnectReceiver(this);

	private SKYDeviceController.SKYInfoListener deviceInfoListener = new MonitorInfoListener(
			this);
	/**
	 * Last media id given to updatePlayback. The segment grid is reset only when a status brings a
	 * different id.
	 */
	int currentMediaId = -1;

	private HorizontalListView.ScrollStateListener pictureViewListener = new HorizontalScrollListener(
			this);
	private PictureLayout.PictureListener pushPictureListener = new PushImageListener(
			this);

	private class PictureAdapter extends ListAdapterBase {
		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public View getView(View convertView, int position, HorizontalListView parent) {

			List<ImageData> infos = new ArrayList<ImageData>();
			ImageData info = infos.get(position);
			if (convertView == null)
				convertView = View
						.inflate(MonitorActivity.this, R.layout.pictrue_layout,
								null);
			PictureLayout pictureLayout = (PictureLayout) convertView
					.findViewById(R.id.pictrue_layout);
			pictureLayout.setOnPushPictureListener(pushPictureListener);
			pictureLayout.setData(infos.get(position));
			pictureLayout.setPhotoLoader(photoLoader);
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(info.data);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (exif != null) {
				exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
			}

			photoLoader.load(pictureLayout, info.data);
			return convertView;
		}
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new ControlSeekBarListener(
			this);

	private View.OnClickListener buttonClickListener = new MonitorClickListener(this);

	private final int fixedZero = 0;
	private final int fixedOne = 1;

	private int unusedCounter = 0;

	/**
	 * Order matters here: each init step relies on fields set by the steps before it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 获取SharedPreferences对象
		prefs = getSharedPreferences("SP", MODE_PRIVATE);
		// Must exist before initViews, because initPlayControls calls progressHandler.setSeekBar.
		progressHandler = new ProgressHandler();
		// Set before initViews because initPoints converts 24dp to pixels with appContext.
		appContext = this;
		this.setTitle(getResources().getString(R.string.remote_text));
		setContentView(R.layout.sky_tv_monitor);
		initViews();
		// Creates the TV managers and fixes deviceType. queryPlayData needs mediaManager, and
		// configureMenuByType and refreshUi switch on deviceType, so this must run before them.
		initDeviceManagers();

		// Observe the device disconnect event
		SkyBroadcast.register(appContext, deviceReceiver,
				SkyBroadcast.SkyAction.DEVICE_DISCONNECTED);
		// Only starts the queries; the answers arrive later through CommandQueryListener and
		// VolumeQueryListener.
		queryPlayData();
		// Creates sensorManager and gravityListener. initGuide may reach applyOptionMode, which
		// unregisters gravityListener from sensorManager, so this call has to come first.
		initAdapter();
		initGuide();
		configureMenuByType();
		// Draws the layout for mediaType -1, since no status has arrived yet.
		refreshUi();
		// Opens the connection screen on top of this one without finishing it, so the user comes
		// back here after connecting.
		if (!SKYDeviceController.sharedDevicesController().isDeviceConnected()) {//未连接时跳到连接页面
			UIHelper.forwardTargetActivity(this, ConnectActivity.class, null,
					false);
		}
	}

	/** 初始化视图 */
	public void initViews() {

		findGuideViews();
		// 初始化头部按钮
		initTopButtons();
		initPlayControls();
		initPictureViews();
		initMenuViews();
		initQualityViews();
		initSubMenuViews();
		// 初始化音量控制
		initVolumeViews();
		loadAnimations();
		initReserved();
		// Allocates the Point objects that two-finger detection writes into, so it must run before
		// any touch reaches GestureTouchListener.
		initPoints();
		initTitleButton();
		playBitmapSetup();
		volumeSetup();

	}

	private void initTitleButton() {
		//右上角连接按钮名称
		this.setRightButton(getString(R.string.monitor_right_title));
	}

	@Override
	public void onRightButtonClicked(View v) {
		//右上角监听
		UIHelper.forwardTargetActivity(this, ConnectActivity.class, null,
				false);
	}

	/**
	 * The info listener is keyed by this class, and onDestroy removes it with the same key. A
	 * non-empty "deviceType" intent extra takes precedence; a missing or empty extra falls back to
	 * the controller's device type.
	 */
	private void initDeviceManagers() {
		deviceController = SKYDeviceController.sharedDevicesController();
		deviceController.addInfoListener(MonitorActivity.class,
				deviceInfoListener);
		mediaManager = new SKYMediaManager();
		rcManager = new SKYRCManager();
		systemManager = new SKYSystemManager();
		// queryListener is a field initializer, so it is already built here even though it is
		// declared further down.
		systemManager.queryIpInfo(queryListener);
		deviceType = getIntent().getStringExtra("deviceType");
		if (deviceType == null || deviceType.length() <= 0) {
			deviceType = deviceController.getDeviceType();
		}
	}

	private void handleEmptyStatus(String strValue) {
	}

	/** A volume the TV reports (SKY_INFO_GET_VOLUME): shown as if the user had set it. */
	final void handeVolume(String strValue) {
		new VolumeQueryListener(this).onReceive(null, strValue);
	}

	/**
	 * Only logs the parsed push status; nothing on screen changes.
	 */
	void logPushStatus(String strValue) {
		SRTUIData uiData = new SRTUIData(strValue);
		Logger.d(TAG, "handlePushStatus -> " + uiData.toString());
	}

	/**
	 * Used for the no-media case so that stale time and playing state are not shown.
	 */
	private void resetProgressState() {
		currentTime = 0;
		totalTime = 0;
		isPlaying = false;
	}

	/**
	 * Maps mediaType to a layout: -1 empty, 0 video, 1 showMonitorLayout, 2 pictures, 3 PPT, 4
	 * live, 5 showMusicLayout, 8 stand-by. Any other value zeroes the times, shows the menu bar
	 * and applies showDefaultMenu. The shutdown check and the title update run first for every
	 * type.
	 */
	final void refreshUi() {
		hideShutdownForModel();
		updateTitleByState();
		switch (mediaType) {
		case -1:

			resetProgressState();
			showEmptyLayout();
			break;
		case 0:

			showVideoLayout();
			break;
		case 1:

			showMonitorLayout();
			break;
		case 2:

			showPictureLayout();
			break;
		case 3:

			showPptLayout();
			break;
		case 4:

			showLiveLayout();
			break;
		case 5:

			showMusicLayout();
			break;
		case 8:
			//预待机
			showStandByLayout();
			break;
		case 99:

			showIdleLayout();
		default:

			currentTime = 0;
			totalTime = 0;
			menuLayout.setVisibility(View.VISIBLE);
			showDefaultMenu();
			break;
		}
	}

	/**
	 * Parses a full status string from the TV. Each field is read in its own try block, so a
	 * missing or malformed field falls back to a default (0, false or -1) without stopping the
	 * others. An int read that returns Integer.MIN_VALUE is also treated as 0.
	 */
	void handleStatusUpdate(String strValue) {
		SRTUIData uiData = new SRTUIData(strValue);
		// Kept so the overlay and volume-sync cleanup further down runs only when the media type
		// actually changes.
		int oldMediaType = mediaType;
		try {
			mediaType = uiData.getIntValue("type");
		} catch (Exception e) {
			mediaType = -1;
		}

		// The sleep menu is offered when the TV reports "support" or when deviceType is the one
		// type that always gets it.
		supportsSleep = uiData.getBooleanValue("support")
				|| "skydgtv".equals(this.deviceType);

		// Runs before volume and times are parsed. The -1 branch's time reset is therefore
		// overwritten by this message's values below, while layout choices use this message's
		// mediaType and supportsSleep.
		refreshUi();
		// Volume
		try {
			currentVolume = uiData.getIntValue("volumeValue");
			if (currentVolume == Integer.MIN_VALUE) {
				currentVolume = 0;
			}
		} catch (Exception e) {
			currentVolume = 0;
		} finally {
			// In finally so the volume bar follows currentVolume even when the read failed and it
			// fell back to 0.
			volumeSeekBar.setProgress(currentVolume);
			Logger.d(TAG,"currentVolume:"+currentVolume);
		}
		try {
			currentTime = uiData.getIntValue("curTime");
			if (currentTime == Integer.MIN_VALUE) {
				currentTime = 0;
			}
		} catch (Exception e) {
			currentTime = 0;
		}
		try {
			totalTime = uiData.getIntValue("totalTime");
			if (totalTime == Integer.MIN_VALUE) {
				totalTime = 0;
			}
		} catch (Exception e) {
			totalTime = 0;
		}

		try {
			isPlaying = uiData.getBooleanValue("isPlaying");
		} catch (Exception e) {
			isPlaying = false;
		}
		try {
			isPausing = uiData.getBooleanValue("isPausing");
		} catch (Exception e) {
			isPausing = false;
		} finally {
			// In finally so the play/pause icon is redrawn from isPausing even when that read
			// failed.
			updatePlayIcon();
		}
		try {
			isMuted = uiData.getBooleanValue("isMute");
		} catch (Exception e) {
			isMuted = false;
		} finally {
			updateMuteIcon();
		}

		// If "mediaID" reads but "currentEpisode" throws, the catch sets mediaId to -1, so
		// updatePlayback is skipped for this message.
		int curEpisode = -1;
		try {
			mediaId = uiData.getIntValue("mediaID");
			curEpisode = uiData.getIntValue("currentEpisode");
		} catch (Exception e) {
			mediaId = -1;
		} finally {
			if (mediaId > 0) {
				updatePlayback(mediaId, curEpisode);
			}
		}
		try {
			sourceCount = uiData.getIntValue("sourceCount");
			sourceList = uiData.getStringValue("sourceList");
			currentSource = uiData.getStringValue("currentSource");

			// More than one source shows the resolution menu. If any of the three reads throws,
			// the menu keeps its previous visibility and the error is only logged.
			if (sourceCount > 1) {
				// 显示分辨率按钮
				updateSourceMenu();
			} else {
				menuResolution.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, e.getMessage());
		}
		String resName = uiData.getStringValue("resourceName");
		// The title changes only while media is present; with mediaType -1 the title set by
		// updateTitleByState is kept.
		if (!TextUtils.isEmpty(resName) && -1 != mediaType) {
			this.setTitle(resName);
			if (null != overTimeDialog && overTimeDialog.isShowing()) {
				overTimeDialog.setMessage(resName);
			}
		}

		if (!"skycast".equals(deviceType)) {

			try {
				resourceUrl = uiData.getStringValue("resourceUrl");
			} catch (Exception ex) {
				ex.printStackTrace();
				resourceUrl = "";
			} finally {
				//屏蔽  音源选择
				if ((!TextUtils.isEmpty(resourceUrl)
						&& mediaType == 0
						&& isSupportedUrl(resourceUrl))) {
					menuSource.setVisibility(View.GONE);
				} else {
					menuSource.setVisibility(View.GONE);
				}
			}

		}
		// The seek panel is hidden when there is no duration, when a sub-menu is open, or for
		// pictures (type 2). Otherwise it fades in, and only if it is not already visible, so the
		// fade does not restart on every status.
		if (totalTime == 0 || isSubMenuVisible()
				|| mediaType == 2) {
			seekPan.setVisibility(View.GONE);
		} else {
			if (seekPan.getVisibility() != View.VISIBLE) {
				showSeekAnimation();
			}
		}
		// Max is set before progress because SeekBar clamps progress to its current max. With a
		// stale smaller max, a larger position would be cut.
		controlSeekBar.setMax(totalTime);
		controlSeekBar.setProgress(currentTime);
		this.setTotalTimeText(totalTime);
		// On a media type change, open volume and seek overlays are closed and any running volume
		// sync is stopped. If a seek hint was still up, a SeekHintThread is started so
		// seekHintCounter eventually drops back.
		if (oldMediaType != mediaType) {
			if (volumeView.getVisibility() == View.VISIBLE) {
				volumeView.setVisibility(View.GONE);
			}
			if (seekView.getVisibility() == View.VISIBLE) {
				seekView.setVisibility(View.GONE);
			}
			if (volumeThread != null) {
				volumeThread.stopSync();
				volumeThread = null;
			}
			if (seekHintShown) {
				seekHintShown = false;
				SeekHintThread thread = new SeekHintThread();
				thread.start();
			}
		}
		// Video and live types carry display modes inside the same string, and they also trigger a
		// resource-data query answered by ResourceQueryListener.
		if (mediaType == 4 || mediaType == 0) {
			parseDisplayMode(strValue);
			mediaManager.skyQueryCmd(
					SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_RESOURCEDATA.toString(),
					new ResourceQueryListener(this));
		}
		updateDisplayList(uiData);
	}

	/**
	 * URL, media id and episode are passed to segmentView on every call; its grid is reset to 4
	 * columns only when the id differs from currentMediaId.
	 */
	private void updatePlayback(int mediaId,int currentEpisode) {
		segmentView.setCurUrl(resourceUrl);
		segmentView.setMediaId(mediaId);
		segmentView.setCurEpisode(currentEpisode);

		if (currentMediaId != mediaId) {

			segmentView.reset();
			segmentView.setNumColumns(4);
			currentMediaId = mediaId;
		}

	}

	// 非类型 5 时隐藏回退键
	final void hideBackButton() {
		if (mediaType != 5) {
			findViewById(R.id.app_mode_back)
			.setVisibility(View.GONE);
		}
	}


	/**
	 * Rebuilds the display choices in loadingView from "displayList", a JSON array of labels. The
	 * entry equal to "displaySource" is selected, and each button is 45dp high with equal weight.
	 * loadingView is cleared before the count check, so a count of 0 leaves it empty. Any
	 * exception, such as bad JSON or a null displaySource, hides menuDisplay.
	 */
	private void updateDisplayList(SRTUIData uiData) {
		if (uiData == null) {
			return;
		}
		try {
			displayCount = uiData.getIntValue("displayCount");
			displayList = uiData.getStringValue("displayList");
			displaySource = uiData.getStringValue("displaySource");
			loadingView.removeAllViews();

			if (displayCount <= 0) {
				menuDisplay.setVisibility(View.GONE);
			} else {
				menuDisplay.setVisibility(View.VISIBLE);
				JSONArray displayObj = new JSONArray(displayList);
				for (int i = 0; i < displayObj.length(); i++) {
					String item = displayObj.get(i).toString();
					TextView text = new TextView(this);
					text.setTextSize(12);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.WHITE);
					text.setHeight(UtilClass.dip2px(appContext, 45));
					text.setBackgroundResource(R.drawable.btn_remote_submenu_selector);
					if (displaySource.equals(item)) {
						text.setSelected(true);
					} else {
						text.setSelected(false);
					}
					text.setText(item);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, UtilClass.dip2px(appContext, 45));
					layoutParams.weight = 1;
					layoutParams.rightMargin = UtilClass.dip2px(appContext, 10);
					text.setOnClickListener(
							new DisplayModeClickListener(this));
					loadingView.addView(text, layoutParams);
				}
			}
		} catch (Exception e) {
			menuDisplay.setVisibility(View.GONE);
		}
	}

	/**
	 * Deselects every direct child, for layouts whose buttons are built at run time.
	 */
	void clearSelection(ViewGroup qualityLayout) {
		if (qualityLayout != null) {
			int count = qualityLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				qualityLayout.getChildAt(i).setSelected(false);
			}
		}
	}

	/**
	 * Handles a play-info message carrying title, episode, URL and media id. An exception in the
	 * outer block drops the rest of the message silently. The inner block resets both id and
	 * episode to -1 so updatePlayback is skipped.
	 */
	void handlePlayInfo(String strValue) {
		SRTUIData uiData = new SRTUIData(strValue);
		try {
			String resName = uiData.getStringValue("resourceName");
			int curEpisode = uiData.getIntValue("currentEpisode");
			uiData.getIntValue("totalEpisode");

			if (!TextUtils.isEmpty(resName)&& -1 != mediaType) {
				this.setTitle(resName);
				if (null != overTimeDialog && overTimeDialog.isShowing()) {
					overTimeDialog.setMessage(resName);
				}
			}
			resourceUrl = uiData.getStringValue("resourceUrl");
			if (isSupportedUrl(resourceUrl) && mediaType == 0
					&& !"linuxTV".equals(deviceType)) {
				//屏蔽  音源选择
				menuSource.setVisibility(View.GONE);
			} else {
				//屏蔽  音源选择
				menuSource.setVisibility(View.GONE);
			}
			try {
				mediaId = uiData.getIntValue("mediaID");
				curEpisode = uiData.getIntValue("currentEpisode");
			} catch (Exception e) {
				mediaId = -1;
				curEpisode = -1;
			} finally {
				if (mediaId > 0) {
					updatePlayback(mediaId, curEpisode);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles a progress-only message. The seek bar moves only when no seek drag or hold is active
	 * and the position actually changed, so a user's seek preview is not overwritten. Texts, max
	 * and dialog are updated on every call.
	 */
	void updateProgress(String strValue) {
		int oldCurrnetTime = currentTime;
		SRTUIData uiData = new SRTUIData(strValue);
		try {
			currentTime = uiData.getIntValue("curTime");
			if (currentTime == Integer.MIN_VALUE) {
				currentTime = 0;
			}
		} catch (Exception e) {
			currentTime = 0;
		}
		try {
			totalTime = uiData.getIntValue("totalTime");
			if (totalTime == Integer.MIN_VALUE) {
				totalTime = 0;
			}
		} catch (Exception e) {
			totalTime = 0;
		}

		if (!seekHintShown && seekHintCounter == 0
				&& oldCurrnetTime != currentTime) {
			controlSeekBar.setProgress(currentTime);
		}
		this.setTotalTimeText(totalTime);
		controlSeekBar.setMax(totalTime);
		// The over-time dialog gets the same progress while it is open.
		if (null != overTimeDialog && overTimeDialog.isShowing()) {
			overTimeDialog.setProgress(currentTime, totalTime);
		}

	}

	/**
	 * A part that is not a number becomes 0 without affecting the other part: "abc/90000" gives
	 * current 0 and total 90000. Parts after the second are ignored, so "1/2/3" gives 1 and 2.
	 */
	final void updateProgressFromText(String value) {
		int oldCurrnetTime = currentTime;
		Logger.d(TAG, "value:" + value);
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// Expected format is "current/total" in milliseconds, e.g. "15000/90000". If either part
		// is empty or the slash is missing, both values stay unchanged.
		String[] array = value.split("/");
		if (array.length < 2 || TextUtils.isEmpty(array[1]) || TextUtils.isEmpty(array[0])) {
			return;
		}
		try {

			currentTime = Integer.parseInt(array[0]);
			if (currentTime == Integer.MIN_VALUE) {
				currentTime = 0;
			}
		} catch (Exception e) {
			currentTime = 0;
		}
		try {
			totalTime = Integer.parseInt(array[1]);
			if (totalTime == Integer.MIN_VALUE) {
				totalTime = 0;
			}
		} catch (Exception e) {
			totalTime = 0;
		}

		if (!seekHintShown && seekHintCounter == 0
				&& oldCurrnetTime != currentTime) {
			controlSeekBar.setProgress(currentTime);
		}
		this.setTotalTimeText(totalTime);
		controlSeekBar.setMax(totalTime);
		if (null != overTimeDialog && overTimeDialog.isShowing()) {
			overTimeDialog.setProgress(currentTime, totalTime);
		}

	}

	private SharedPreferences prefs;

	/**
	 * Also asks the TV for its system settings; the reply is handled outside this class.
	 * dipSeekScale example: at density 2, 25dp is 50 px.
	 */
	private void initAdapter() {

		pictureAdapter = new PictureAdapter();
		pictureList.setAdapter(pictureAdapter);
		systemManager.querySystemSettingInfo();
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		gravityListener = new SensorRotationListener(this, rcManager);

		dipSeekScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				25, getResources().getDisplayMetrics());

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Only the listed Android-based types show the universal guide. It shows once, because the
	 * preference flag is switched to false after the first display, and these types also restore
	 * the stored control mode. Other types leave everything to configureBottomMenu. The type comes
	 * from the controller here, not from the intent extra.
	 */
	private void initGuide() {

		{
			switch (deviceController.getDeviceType()) {
			case "thirdPartTV":
			case "androidTV":
			case "skydgtv":
			case "AndroidTVNew":
				if (PreferencesUtil.getInstance(this).getBoolean(
						"key_monitor_tv_guide", true)) {
					showTvGuideUniversal();
					PreferencesUtil.getInstance(this).put("key_monitor_tv_guide", false);
				}
				initModeFromPrefs();
				break;
			case "skytv":
			case "linuxTV":
			case "skycast":
			default:
				break;

			}

		}

	}

	/**
	 * The five alpha keyframes are spaced evenly over 4000 ms: 0 at 0 ms, 1 at 1000, 2000 and 3000
	 * ms, and back to about 0 at 4000 ms. The guide fades in for one second, holds for two, then
	 * fades out. TopBarHideListener receives every animation frame.
	 */
	final void showTvGuideUniversal() {
		guideUniversal.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(guideUniversal, "alpha",
				new float[] { 0, 1, 1, 1, -0.00001f });
		animator.setDuration(4000);
		animator.start();

		animator.addUpdateListener(new TopBarHideListener(this));

	}

	/**
	 * Same 4-second fade in, hold and fade out as the universal guide, reported to
	 * BottomBarHideListener.
	 */
	final void showTvGuideFilm() {
		guideFilm.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(guideFilm, "alpha",
				new float[] { 0, 1, 1, 1, -0.00001f });
		animator.setDuration(4000);
		animator.start();

		animator.addUpdateListener(new BottomBarHideListener(this));

	}

	/**
	 * Same 4-second fade curve, reported to PanelSwitchListener. configureBottomMenu calls it
	 * once, controlled by the dongle guide preference.
	 */
	private void showTvGuideDongle() {
		guideDongle.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(guideDongle, "alpha",
				new float[] { 0, 1, 1, 1, -0.00001f });
		animator.setDuration(4000);
		animator.start();

		animator.addUpdateListener(new PanelSwitchListener(this));
	}

	/**
	 * Only the stored value "keypress" selects MONITOR. Any other value, including a missing one,
	 * selects GESTURE. The enable methods then write the mode back as "keypress" or "gesture".
	 */
	private void initModeFromPrefs() {
		String optionString = PreferencesUtil.getInstance(this).getString("key_monitor_mode");
		if ("keypress".equals(optionString)) {
			optionMode = OptionMode.MONITOR;
			applyOptionMode();
		} else {
			optionMode = OptionMode.GESTURE;
			applyOptionMode();
		}
	}

	private SRTAPIManagerBase.OnQueryListener queryListener = new IpInfoQueryListener(this);

	/**
	 * Starts the play-data and volume queries, then refreshes the title from the current mediaType
	 * before any reply arrives.
	 */
	public void queryPlayData() {
		
		mediaManager.queryPlayData(new CommandQueryListener( this)
		);
		queryVolume();

		updateTitleByState();

	}

	private void findGuideViews() {
		guideUniversal = (ImageView) findViewById(R.id.guide_tv_universal);
		guideFilm = (ImageView) findViewById(R.id.guide_tv_film);
		guideDongle = (ImageView) findViewById(R.id.guide_tv_dongle);
	}

	private void initTopButtons() {
		findViewById(R.id.back_btn)
		.setOnClickListener(new BackKeyListener(this));
		findViewById(R.id.menu_btn).setOnClickListener(
				new MenuKeyListener(this));
		findViewById(R.id.home_btn).setOnClickListener(
				new HomeKeyListener(this));
	}

	private void loadAnimations() {
		slideInLeftAnim = AnimationUtils.loadAnimation(this,
				R.anim.from_left_to_right1);
		slideInLeftAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.from_left_to_right2);
		slideInRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.from_right_to_left1);
		slideInRightAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.from_right_to_left2);
	}

	private void initPictureViews() {
		pictureList = (HorizontalListView) findViewById(R.id.picture_list);
		pictureList.setOnViewListener(pictureViewListener);
		picturePan = findViewById(R.id.picture_pan);
		findViewById(R.id.picture_control_stop).setOnClickListener(
				buttonClickListener);
		findViewById(R.id.rotate).setOnClickListener(buttonClickListener);
		findViewById(R.id.pic_shut_down).setOnClickListener(buttonClickListener);
		slideText = (TextView) findViewById(R.id.slide);
		slideText.setOnClickListener(buttonClickListener);
		autoPushButton = (ImageView) findViewById(R.id.auto_push);
		autoPushButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * standByAnimation is loaded here, and updateStandByAnimation reloads it if it is ever null.
	 */
	private void initVolumeViews() {
		seekView = findViewById(R.id.seek_view);
		volumeView = findViewById(R.id.volume_view);
		tipsPan = findViewById(R.id.tips_pan);
		seekLeftArrow = (ImageView) findViewById(R.id.seek_direction_left);
		seekNowTimeText = (TextView) findViewById(R.id.seek_view_now_time);
		seekRightArrow = (ImageView) findViewById(R.id.seek_direction_right);
		volumeSinkView = (VolumeSinkView) findViewById(R.id.volume_pan);
		directionView = (MonitorDirectionView) findViewById(R.id.monitor_direction);
		volumeTipLayout = (LinearLayout) findViewById(R.id.volume_tip);
		volumeTipImage = (ImageView) findViewById(R.id.volume_tip_img);
		volumeTipText = (TextView) findViewById(R.id.volume_tip_text);
		standByButton = (ImageView) findViewById(R.id.stand_by_button);
		standByButton.setOnClickListener(buttonClickListener);
		findViewById(R.id.menu_shutdown).setOnClickListener(
				buttonClickListener);
		standByAnimation = AnimationUtils.loadAnimation(this,
				R.anim.stand_by_breath);
	}

	/**
	 * qualityViews keeps the fixed ultra, HD and SD buttons in that order for
	 * clearQualitySelection.
	 */
	private void initQualityViews() {
		qualityLayout = (LinearLayout) findViewById(R.id.qing);
		superClearText = (TextView) findViewById(R.id.chaoqing_text);
		hdText = (TextView) findViewById(R.id.gaoqing_text);
		sdText = (TextView) findViewById(R.id.biaoqing_text);
		qualityViews.add(superClearText);
		qualityViews.add(hdText);
		qualityViews.add(sdText);
		superClearText.setOnClickListener(buttonClickListener);
		hdText.setOnClickListener(buttonClickListener);
		sdText.setOnClickListener(buttonClickListener);
	}

	private void initSubMenuViews() {
		volumeControlBottom = (LinearLayout) findViewById(R.id.volume_control_bottom);
		volumeImage = (ImageView) findViewById(R.id.volume_img);
		volumeImage.setOnClickListener(buttonClickListener);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
		// A 0..100 range matches the clamp in the gesture volume code and the range check in
		// setVolumeFromUser.
		volumeSeekBar.setMax(100);
		volumeSeekBar
		.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		displayModes = (LinearLayout) findViewById(R.id.display_modes);
		display169 = (TextView) findViewById(R.id.display_169);
		display43 = (TextView) findViewById(R.id.display_43);
		displayOrigin = (TextView) findViewById(R.id.display_origin);
		display169.setOnClickListener(buttonClickListener);
		display43.setOnClickListener(buttonClickListener);
		displayOrigin.setOnClickListener(buttonClickListener);
		displayModeViews.add(display169);
		displayModeViews.add(display43);
		displayModeViews.add(displayOrigin);
		modeMouse = (TextView) findViewById(R.id.mode_mouse);
		modeMouse.setOnClickListener(buttonClickListener);
		modeGravity = (TextView) findViewById(R.id.mode_gravity_sensor);
		modeGravity.setOnClickListener(buttonClickListener);
		modeMonitor = (TextView) findViewById(R.id.mode_monitor);
		modeMonitor.setOnClickListener(buttonClickListener);
		modeGesture = (TextView) findViewById(R.id.mode_gesture);
		modeGesture.setOnClickListener(buttonClickListener);
		findViewById(R.id.app_mode_back).setOnClickListener(
				buttonClickListener);

		segmentView = (SegmentView) findViewById(R.id.layoutSegment);
		segmentView.setNumColumns(4);
		loadingView = (LinearLayout) findViewById(R.id.submenu_display);
		// isSubMenuVisible, hideAllSubMenus and hideAllControls walk this whole list, so any panel
		// added here takes part in the one-open-at-a-time rule.
		subMenuViews.add(volumeControlBottom);
		subMenuViews.add(qualityLayout);
		subMenuViews.add(displayModes);
		subMenuViews.add(findViewById(R.id.mode_style));
		subMenuViews.add(segmentView);
		
		subMenuViews.add(loadingView);

	}

	/**
	 * Opens the web view with the URL, a fixed origin tag and a resource name from
	 * MediaUtils.resolveSourceName. The search hint string is that call's third argument.
	 */
	final void openWebPage(String url) {
		Intent intent = new Intent(this, PushWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("from", "DongleMonitor");
		intent.putExtra("rsName",
				MediaUtils.resolveSourceName(this, url, getString(R.string.system_search_hint)));
		this.startActivity(intent);

	}

	private LinearLayout menuLayout = null;
	private TextView menuMode = null;
	private TextView menuDisplay = null;
	private List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
	private List<View> subMenuViews = new ArrayList<View>();

	/**
	 * The order of menuItems does not matter, because MenuEntry.update matches by view id. Every
	 * entry starts unselected.
	 */
	private void initMenuViews() {

		menuLayout = (LinearLayout) findViewById(R.id.horizon_scroll_menu);
		menuVolume = (TextView) findViewById(R.id.menu_volume);
		menuVolume.setOnClickListener(buttonClickListener);
		menuSource = (TextView) findViewById(R.id.menu_source);
		menuSource.setOnClickListener(buttonClickListener);
		menuResolution = (TextView) findViewById(R.id.menu_resolution);
		menuResolution.setOnClickListener(buttonClickListener);
		menuControlStop = (TextView) findViewById(R.id.menu_control_stop);
		menuControlStop.setOnClickListener(buttonClickListener);
		menuSleep = (TextView) findViewById(R.id.menu_sleep);
		menuSleep.setOnClickListener(buttonClickListener);
		menuDisplayScale = (TextView) findViewById(R.id.menu_display_scale);
		menuDisplayScale.setOnClickListener(buttonClickListener);
		menuMode = (TextView) findViewById(R.id.menu_mode);
		menuMode.setOnClickListener(buttonClickListener);
		menuDisplay = (TextView) findViewById(R.id.menu_display);
		menuDisplay.setOnClickListener(buttonClickListener);
		// A fixed label rather than a string resource.
		menuDisplay.setText("显示");//关联的下级菜单名称
		findViewById(R.id.menu_speech).setOnClickListener(buttonClickListener);
		menuItems.add(new MenuEntry(menuVolume, false));
		menuItems.add(new MenuEntry(menuSource, false));//音源
		menuItems.add(new MenuEntry(
				(TextView) findViewById(R.id.menu_speech), false));//语音
		menuItems.add(new MenuEntry(menuResolution, false));//清晰度
		menuItems.add(new MenuEntry(menuDisplay, false));//显示
		menuItems.add(new MenuEntry(menuControlStop, false));
		menuItems.add(new MenuEntry(menuSleep, false));
		menuItems.add(new MenuEntry(menuDisplayScale, false));//显示比例
		menuItems.add(new MenuEntry(menuMode, false));//控制模式

	}

	/**
	 * Touches on shuttleMonitor go to GestureTouchListener. progressHandler must already exist for
	 * setSeekBar.
	 */
	private void initPlayControls() {
		playPan = findViewById(R.id.play_pan);
		playControl = (ImageView) findViewById(R.id.play_control);
		playControl.setOnClickListener(buttonClickListener);
		shuttleMonitor = findViewById(R.id.shuttle_monitor);
		shuttleMonitor.setOnTouchListener(new GestureTouchListener(this));
		seekPan = findViewById(R.id.seek_pan);
		controlSeekBar = (SeekBar) findViewById(R.id.control_seekBar);
		controlSeekBar.setOnSeekBarChangeListener(seekBarListener);
		progressHandler.setSeekBar(controlSeekBar);
		currentTimeText = (TextView) findViewById(R.id.current_time);
		currentTimeText.getPaint().descent();
		currentTimeText.setText(MediaUtils.formatTimeText(0));
		allTimeText = (TextView) findViewById(R.id.all_time);
		setTotalTimeText(0);
	}

	/**
	 * View ids not listed here do nothing in this method.
	 */
	void onMenuSelected(int viewId) {
		switch (viewId) {
		case R.id.menu_volume:
			toggleSubMenu(viewId, 0);
			break;
		case R.id.menu_source:
			toggleSubMenu(viewId, 4);
			break;
		case R.id.menu_resolution:
			toggleSubMenu(viewId, 1);
			break;
		case R.id.menu_mode:
			toggleSubMenu(viewId, 3);
			break;
		case R.id.menu_display_scale:
			toggleSubMenu(viewId, 2);
			break;
		case R.id.menu_display:
			toggleSubMenu(viewId, 5);
			break;
		}
	}

	/**
	 * idx indexes subMenuViews in the order added in initSubMenuViews: 0 volume, 1 quality, 2
	 * display scale, 3 control mode, 4 segment view, 5 display list. Reordering those adds changes
	 * which menu button opens which panel. Opening one panel closes all the others.
	 */
	private void toggleSubMenu(int viewId, int idx) {
		// Example: tapping volume while its panel is hidden shows it, hides every other panel, the
		// seek panel and menu_top, and highlights the volume item. Tapping again hides it, shows
		// menu_top again only in MONITOR mode, and, with nothing open and a known duration, fades
		// the seek panel back in.
		for (int i = 0; i < subMenuViews.size(); i++) {
			if (idx == i) {
				if (subMenuViews.get(i).getVisibility() == View.GONE) {
					subMenuViews.get(i).setVisibility(View.VISIBLE);
					seekPan.setVisibility(View.GONE);
					findViewById(R.id.menu_top).setVisibility(View.GONE);
					updateMenuItems(viewId, true);
				} else if (subMenuViews.get(i).getVisibility() == View.VISIBLE) {
					subMenuViews.get(i).setVisibility(View.GONE);
					if (optionMode == OptionMode.MONITOR) {
						findViewById(R.id.menu_top).setVisibility(
								View.VISIBLE);
					}
					updateMenuItems(viewId, false);
				}
			} else {
				subMenuViews.get(i).setVisibility(View.GONE);
			}
		}
		if (!isSubMenuVisible() && totalTime != 0) {
			showSeekAnimation();
		}
	}

	/**
	 * Every entry's selected flag takes isSelected, but only the entry whose id matches gets the
	 * dark background; the rest turn transparent.
	 */
	public void updateMenuItems(int viewId, boolean isSelected) {
		for (MenuEntry item : menuItems) {
			item.update(viewId, isSelected);
		}
	}

	/**
	 * After hiding every panel, menu_top comes back only in MONITOR mode, and the seek panel fades
	 * in when a duration is known and it is not already shown. All menu highlights are cleared.
	 */
	final void hideAllSubMenus() {
		for (View v : subMenuViews) {
			v.setVisibility(View.GONE);
		}
		if (optionMode == OptionMode.MONITOR) {
			findViewById(R.id.menu_top).setVisibility(View.VISIBLE);
		}
		if (!isSubMenuVisible() && totalTime != 0) {
			if (seekPan.getVisibility() != View.VISIBLE) {
				showSeekAnimation();
			}
		}
		for (MenuEntry item : menuItems) {
			item.clear();
		}
	}

	private boolean isSubMenuVisible() {
		for (View v : subMenuViews) {
			if (v.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * Pairs a bottom-menu TextView with a selected flag; the highlight is a background colour.
	 */
	class MenuEntry {
		public TextView view = null;
		public boolean selected = false;

		MenuEntry(TextView viewArg, boolean isSelected) {
			view = viewArg;
			selected = isSelected;
		}

		public void update(int viewId, boolean isSelected) {
			this.selected = isSelected;
			if (isSelected && view.getId() == viewId) {
				view.setBackgroundColor(getResources().getColor(
						R.color.transparent_black_20));
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		public void clear() {
			selected = false;
			view.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	private void initReserved() {
	}

	private void applyVolume(int volume) {
		currentVolume = volume;
		volumeSeekBar.setProgress(currentVolume);
		volumeSinkView.setVolume(currentVolume);
		if (currentVolume == 0) {
			isMuted = true;
			updateMuteIcon();
		} else {
			isMuted = false;
			updateMuteIcon();
		}
	}

	/**
	 * Values outside 0..100 still go into currentVolume but update neither the UI nor the sync
	 * thread. Inside the range, the value goes to volumeThread, not straight to the TV, so rapid
	 * drag steps are merged into at most one send per 250 ms.
	 */
	void setVolumeFromUser(int volume) {
		currentVolume = volume;
		if (currentVolume >= 0 && currentVolume <= 100) {
			if (volumeThread != null) {
				volumeThread.setVolume(currentVolume);
			}
			volumeSeekBar.setProgress(currentVolume);
			volumeSinkView.setVolume(currentVolume);
			if (currentVolume == 0) {
				isMuted = true;
				updateMuteIcon();
			} else {
				isMuted = false;
				updateMuteIcon();
			}
		}
	}

	/**
	 * Sleeps 3.5 s on its own thread and then decrements seekHintCounter. Example: two quick seeks
	 * raise the counter to 2, and progress reports move the bar again only after both threads have
	 * finished.
	 */
	class SeekHintThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(3500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			seekHintCounter--;
		}
	}

	/**
	 * Releases the managers and loaders and removes the listeners added in onCreate and
	 * initDeviceManagers, using the same keys and objects.
	 */
	@Override
	public void onDestroy() {
		systemManager.destory();
		pictureList.release();
		photoLoader.release();
		mediaManager.destory();
		rcManager.destory();
		deviceController.removeInfoListener(MonitorActivity.class);
		SkyBroadcast.unregister(appContext, deviceReceiver);
		sensorManager.unregisterListener(gravityListener);
		if (volumeThread != null) {
			volumeThread.stopSync();
			volumeThread = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends the latest drag volume to the TV at most once every 250 ms, and only when it has
	 * changed since the last send.
	 */
	private class VolumeSyncThread extends Thread {
		private boolean stopped = false;
		private int volume = 0;
		private int lastSynced = 0;

		public VolumeSyncThread(int vol) {
			volume = vol;
			// Starting one below the initial volume makes the first loop send it: with a start of
			// 40, lastSynced is 39, so 40 goes out on the first pass.
			lastSynced = vol - 1;
		}

		public void setVolume(int vol) {
			volume = vol;
		}

		@Override
		public void run() {
			while (!stopped) {
				if (volume != lastSynced) {
					rcManager.setVolume(volume);
					lastSynced = volume;
				}
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The loop sees the flag at its next check, which is at most one 250 ms sleep later.
		 */
		public void stopSync() {
			this.stopped = true;
		}
	}

	String buildPictureUrl(String resid, String IPAddress) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://").append(IPAddress)
				.append(":"+ UIHelper.getHttpServicePort(appContext) +"/p?path=").append(resid)
				.append("&type=image");
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so that the custom transition replaces the default one for this finish.
		this.overridePendingTransition(R.anim.activty_left_in,
				R.anim.activity_right_out);
	}

	/**
	 * Feeds accelerometer readings at game rate to gravityListener, which was built with
	 * rcManager. The mouse, gesture and monitor enable methods unregister it again.
	 */
	final void registerGravitySensor() {

		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// 注册加速度传感器
		sensorManager.registerListener(gravityListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Unlike the gesture and monitor modes, mouse mode is not written to preferences, so
	 * initModeFromPrefs never restores it.
	 */
	private void enableMouseMode() {
		if (gravityListener != null) {
			sensorManager.unregisterListener(gravityListener);
		}

		findViewById(R.id.menu_top).setVisibility(View.GONE);
		shuttleMonitor.setVisibility(View.VISIBLE);
		hideAllSubMenus();
	}

	/**
	 * Clears all four mode buttons, then selects only the one for optionMode and runs that mode's
	 * setup. GRAVITY registers the sensor and hides sub-menus, and is not stored in preferences.
	 */
	final void applyOptionMode() {
		modeMouse.setSelected(false);
		modeGravity.setSelected(false);
		modeMonitor.setSelected(false);
		modeGesture.setSelected(false);
		switch (optionMode) {
		case MOUSE:
			modeMouse.setSelected(true);
			enableMouseMode();
			break;
		case MONITOR:
			modeMonitor.setSelected(true);
			enableMonitorMode();
			break;
		case GESTURE:
			modeGesture.setSelected(true);
			enableGestureMode();
			break;
		case GRAVITY:
			modeGravity.setSelected(true);
			registerGravitySensor();
			hideAllSubMenus();
			break;
		}

	}

	private void enableGestureMode() {
		if (gravityListener != null) {
			sensorManager.unregisterListener(gravityListener);
		}
		findViewById(R.id.menu_top).setVisibility(View.GONE);
		shuttleMonitor.setVisibility(View.VISIBLE);
		PreferencesUtil.getInstance(this).put("key_monitor_mode", "gesture");
		hideAllSubMenus();
	}

	private void enableMonitorMode() {
		if (gravityListener != null) {
			sensorManager.unregisterListener(gravityListener);
		}
		findViewById(R.id.menu_top).setVisibility(View.VISIBLE);
		directionView.setVisibility(View.VISIBLE);
		shuttleMonitor.setVisibility(View.VISIBLE);
		PreferencesUtil.getInstance(this).put("key_monitor_mode", "keypress");
		hideAllSubMenus();
	}

	/**
	 * Also asks the TV for its volume again, and the reply comes back through VolumeQueryListener.
	 */
	final void hideAllControls() {
		for (View v : subMenuViews) {
			v.setVisibility(View.GONE);
		}
		menuResolution.setVisibility(View.GONE);
		menuSource.setVisibility(View.GONE);
		hideSeekAnimation();
		menuControlStop.setVisibility(View.GONE);
		queryVolume();

	}

	/**
	 * Only sends the toggle. The icon changes when the next status brings isPausing from the TV.
	 */
	final void togglePlayPause() {
		rcManager.setPlayOrPause();
	}

	/**
	 * While not pausing, the monitor_stop image is shown; while pausing, monitor_play.
	 */
	private void updatePlayIcon() {
		if (!isPausing) {
			playControl.setImageResource(R.drawable.monitor_stop);
		} else {
			playControl.setImageResource(R.drawable.monitor_play);
		}

	}

	/** 静音 恢复 */
	final void toggleMute() {
		if (deviceController.getCurrentDevice() != null) {
			if (currentVolume == 0) {
				LogUtil.e("muteOrRemute() failed because cur volume == 0");
			} else {
				if (isMuted) {
					isMuted = false;
					if (SRTDEVersion.isNewVersion()) {
						rcManager.setVoiceMute(false);
					}
				} else {
					isMuted = true;
					if (SRTDEVersion.isNewVersion()) {
						rcManager.setVoiceMute(true);
					}
				}
				updateMuteIcon();
				Logger.d(TAG, "静音控制");
			}
		}
	}

	/**
	 * Selects only the views whose id equals viewId and deselects the rest.
	 */
	void setSelectedView(int viewId, List<TextView> list) {
		for (TextView view : list) {
			if (viewId == view.getId()) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}

	/**
	 * viewId here is 0 for slide show or 1 for auto push, not a resource id. Any other value shows
	 * the toast with the layout's own text.
	 */
	void showTips(int viewId, boolean isSelected) {
		Toast toast = new Toast(this);
		View toastRoot = View.inflate(this, R.layout.picture_control_tips,
				null);
		TextView text = (TextView) toastRoot.findViewById(R.id.text_tips);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.CENTER, 0, 0);
		switch (viewId) {
		case 0:
			if (isSelected) {
				text.setText(R.string.slide_start);
			} else {
				text.setText(R.string.slide_stop);
			}
			break;
		case 1:
			if (isSelected) {
				text.setText(R.string.auto_push_start);
			} else {
				text.setText(R.string.auto_push_stop);
			}
			break;
		}
		toast.show();

	}

	/**
	 * Also hides the seek overlay; the release path in GestureTouchListener calls this after every
	 * touch.
	 */
	private void hideVolumeViews() {
		volumeView.setVisibility(View.GONE);
		seekView.setVisibility(View.GONE);
		volumeSinkView.setVisibility(View.GONE);
	}

	private void showVolumeViews() {
		volumeView.setVisibility(View.VISIBLE);
		volumeSinkView.setVisibility(View.VISIBLE);

	}

	private void showSeekView() {
		seekView.setVisibility(View.VISIBLE);
	}

	protected void setAutoPlayText(boolean autoPlay) {
		if (autoPlay) {
			slideText.setText("取消播放");
		} else {
			slideText.setText("自动播放");
		}
	}

	/**
	 * Reads the "displayMode" object. A missing object or missing "current" key throws
	 * JSONException and hides the scale menu. Every key, "current" included, goes into
	 * displayModeMap, which is added to on each call and not cleared here. Example:
	 * {"current":"DISPLAY_43","DISPLAY_43":"4:3","DISPLAY_169":"16:9"} shows the 4:3 and
	 * full-screen buttons with 4:3 selected.
	 */
	private void parseDisplayMode(String strValue) {
		try {
			JSONObject uiData = new JSONObject(strValue).getJSONObject("displayMode");
			Logger.d(TAG, uiData.toString());
			Iterator it = uiData.keys();
			currentDisplayMode = uiData.getString("current");
			while (it.hasNext()) {
				String key = it.next().toString();
				if (uiData.get(key) != null) {
					displayModeMap.put(key, uiData.get(key).toString());
				}
			}
			if (displayModeMap.size() > 0) {
				menuDisplayScale.setVisibility(View.VISIBLE);
				updateDisplayButtons();
				updateDisplaySelection();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			menuDisplayScale.setVisibility(View.GONE);
		}
	}

	/**
	 * The tags set here are what updateDisplaySelection compares against. The 16:9 button always
	 * shows the full_screen string instead of the TV's text.
	 */
	private void updateDisplayButtons() {
		if (displayModeMap.containsKey("DISPLAY_43")) {
			display43.setTag("DISPLAY_43");
			display43.setText(displayModeMap.get("DISPLAY_43"));
			display43.setVisibility(View.VISIBLE);
		} else {
			display43.setVisibility(View.GONE);
		}
		if (displayModeMap.containsKey("DISPLAY_169")) {
			display169.setTag("DISPLAY_169");
			display169.setText(R.string.full_screen);
			display169.setVisibility(View.VISIBLE);
		} else {
			display169.setVisibility(View.GONE);
		}
		if (displayModeMap.containsKey("DISPLAY_ORIGIN")) {
			displayOrigin.setTag("DISPLAY_ORIGIN");
			displayOrigin.setText(displayModeMap.get("DISPLAY_ORIGIN"));
			displayOrigin.setVisibility(View.VISIBLE);
		} else {
			displayOrigin.setVisibility(View.GONE);
		}
	}

	private void updateDisplaySelection() {
		for (TextView view : displayModeViews) {
			// Compares the tag set in updateDisplayButtons with the "current" value read in
			// parseDisplayMode. A button for a mode the TV did not send has no tag and is not
			// selected.
			if (currentDisplayMode.equals(view.getTag())) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}

	/**
	 * Empty input gives false, and so does a URL containing any of four fixed substrings; every
	 * other URL gives true.
	 */
	private boolean isSupportedUrl(String urlString) {
		if (TextUtils.isEmpty(urlString)) {
			return false;
		} else {
			if (urlString.contains("voole") || urlString.contains("type=video")
					|| urlString.contains("type=audio")
					|| urlString.contains("192.168.49")) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * At volume 100 the tip shows the max image, at 1..99 the middle image, and when muted or at 0
	 * the mute image on both views.
	 */
	private void updateMuteIcon() {
		if (!isMuted && currentVolume != 0) {
			if (currentVolume == 100) {
				volumeImage.setImageResource(R.drawable.sound_on);
				volumeTipImage.setImageResource(R.drawable.volume_max);
			} else {
				volumeImage.setImageResource(R.drawable.sound_on);
				volumeTipImage.setImageResource(R.drawable.volume_middle);
			}

		} else {
			volumeImage.setImageResource(R.drawable.sound_off);
			volumeTipImage.setImageResource(R.drawable.volume_mute);
		}
	}

	/**
	 * The layout for mediaType 1: play panel and stop control shown, picture panel and
	 * display-scale menu hidden.
	 */
	private void showMonitorLayout() {
		playPan.setVisibility(View.VISIBLE);
		picturePan.setVisibility(View.GONE);
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		menuDisplayScale.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}

	/**
	 * The video layout fades the seek panel in if it is not already shown and hides the source
	 * menu.
	 */
	private void showVideoLayout() {
		playPan.setVisibility(View.VISIBLE);
		picturePan.setVisibility(View.GONE);
		if (seekPan.getVisibility() != View.VISIBLE) {
			showSeekAnimation();
		}
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		menuSource.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}

	/**
	 * The live layout has no seek panel or resolution menu; the sleep menu follows supportsSleep.
	 */
	private void showLiveLayout() {
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		if (supportsSleep ) {
			menuSleep.setVisibility(View.VISIBLE);
		} else {
			menuSleep.setVisibility(View.GONE);
		}
		playPan.setVisibility(View.VISIBLE);
		picturePan.setVisibility(View.GONE);
		seekPan.setVisibility(View.GONE);
		menuResolution.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}
	private void showPptLayout() {
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		if (supportsSleep) {
			menuSleep.setVisibility(View.VISIBLE);
		} else {
			menuSleep.setVisibility(View.GONE);
		}
		playPan.setVisibility(View.VISIBLE);
		picturePan.setVisibility(View.GONE);
		seekPan.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}

	/**
	 * The picture layout hides the bottom menu bar and play panel and shows the picture panel
	 * instead.
	 */
	private void showPictureLayout() {
		menuLayout.setVisibility(View.GONE);
		menuVolume.setVisibility(View.VISIBLE);
		if (supportsSleep) {
			menuSleep.setVisibility(View.VISIBLE);
		} else {
			menuSleep.setVisibility(View.GONE);
		}

		menuVolume.setVisibility(View.GONE);
		menuDisplayScale.setVisibility(View.GONE);
		playPan.setVisibility(View.GONE);
		picturePan.setVisibility(View.VISIBLE);
		seekPan.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}

	/**
	 * Only adjusts menu items and leaves the play and picture panels as the previous layout set
	 * them.
	 */
	private void showMusicLayout() {
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		menuMode.setVisibility(View.VISIBLE);
		configureBottomMenu();
	}

	/**
	 * Shows the stand-by layout, whose button breathes only while visible (see
	 * updateStandByAnimation).
	 */
	private void showStandByLayout() {
		menuLayout.setVisibility(View.GONE);
		findViewById(R.id.stand_by_layout).setVisibility(View.VISIBLE);
		updateStandByAnimation();
		configureBottomMenu();
	}

	/**
	 * Hides the shutdown menu only when the cached device model equals one fixed model string.
	 */
	private void hideShutdownForModel() {
		String model = (String) MonitorCache.getINSTANCE().get("KEY_DEVICE_MODEL");
		if (model != null && model.equals("SKY_CFG_TV_ENUM_PRODUCT_MODEL_RTD1195")) {
			findViewById(R.id.menu_shutdown).setVisibility(View.GONE);
		}
	}

	/**
	 * The no-media layout keeps only the play panel, the volume menu and, when supported, sleep.
	 */
	private void showEmptyLayout() {
		menuResolution.setVisibility(View.GONE);
		menuSource.setVisibility(View.GONE);
		menuDisplayScale.setVisibility(View.GONE);
		menuDisplay.setVisibility(View.GONE);
		menuControlStop.setVisibility(View.GONE);
		picturePan.setVisibility(View.GONE);
		seekPan.setVisibility(View.GONE);
		playPan.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		if (supportsSleep) {
			menuSleep.setVisibility(View.VISIBLE);
		} else {
			menuSleep.setVisibility(View.GONE);
		}
		configureBottomMenu();
	}

	/**
	 * Like the empty layout, but it also hides every child of sub_menu and leaves the display menu
	 * untouched.
	 */
	private void showIdleLayout() {
		menuResolution.setVisibility(View.GONE);
		menuSource.setVisibility(View.GONE);
		menuDisplayScale.setVisibility(View.GONE);
		picturePan.setVisibility(View.GONE);
		seekPan.setVisibility(View.GONE);
		playPan.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		menuVolume.setVisibility(View.VISIBLE);
		hideSubMenuItems();
		configureBottomMenu();
	}

	/**
	 * Runs once from onCreate. A device type not listed here only makes the menu bar visible.
	 */
	private void configureMenuByType() {
		menuLayout.setVisibility(View.VISIBLE);
		switch (deviceType) {
		case "skytv":
		case "linuxTV":
		case "skycast":
		case "TVPiTV":
			menuVolume.setVisibility(View.VISIBLE);
			findViewById(R.id.menu_mode).setVisibility(View.GONE);
			findViewById(R.id.menu_sleep).setVisibility(View.GONE);
			findViewById(R.id.menu_shutdown).setVisibility(View.GONE);
			break;
		case "thirdPartTV":
		case "androidTV":
			menuVolume.setVisibility(View.VISIBLE);
			findViewById(R.id.menu_mode).setVisibility(View.VISIBLE);
			findViewById(R.id.menu_shutdown).setVisibility(View.VISIBLE);
			break;
		case "skydgtv":
		case "AndroidTVNew":
			menuVolume.setVisibility(View.VISIBLE);
			findViewById(R.id.menu_mode).setVisibility(View.VISIBLE);
			findViewById(R.id.menu_shutdown).setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Called at the end of every show…Layout method, so these device-type rules override the
	 * layout's defaults. The first two types fall through into the next group after also hiding
	 * the source menu.
	 */
	private void configureBottomMenu() {
		switch (deviceType) {
		case "skytv":
		case "linuxTV":
			menuSource.setVisibility(View.GONE);//音源
		case "skycast":
		case "TVPiTV":
			findViewById(R.id.menu_mode).setVisibility(View.GONE);//控制模式
			findViewById(R.id.menu_shutdown).setVisibility(View.GONE);//关机
			findViewById(R.id.menu_top).setVisibility(View.GONE);

			// Set mode to gesture
			optionMode = OptionMode.GESTURE;
			directionView.setVisibility(View.VISIBLE);
			shuttleMonitor.setVisibility(View.VISIBLE);

			// guide
			if(mediaType==-1) {//无媒体时
				if (PreferencesUtil.getInstance(this).getBoolean(
						"key_monitor_dongle_guide", true)) {
					playPan.setVisibility(View.GONE);
					showTvGuideDongle();
					PreferencesUtil.getInstance(this).put("key_monitor_dongle_guide",
							false);
				} else {
					playPan.setVisibility(View.GONE);
					tipsPan.setVisibility(View.VISIBLE);
				}
			}else{
				if (PreferencesUtil.getInstance(this).getBoolean(
						"key_monitor_dongle_guide", true)){
					if(mediaType!=2) {//不是图片
						playPan.setVisibility(View.VISIBLE);
					}
					showTvGuideDongle();
					PreferencesUtil.getInstance(this).put("key_monitor_dongle_guide",
							false);
				}
				else{
					if(mediaType!=2) {
						playPan.setVisibility(View.VISIBLE);
					}
					tipsPan.setVisibility(View.GONE);
				}
			}
			menuSleep.setVisibility(View.GONE);//隐藏待机
			findViewById(R.id.pic_shut_down).setVisibility(View.GONE);//隐藏待机
			findViewById(R.id.pic_shut_down_deep).setVisibility(View.GONE);//隐藏关机
			break;
		// These types get deep shutdown instead of stand-by and lose the stop-control menu.
		case "thirdPartTV":
		case "androidTV":
			findViewById(R.id.menu_mode).setVisibility(View.VISIBLE);//控制模式显示
			findViewById(R.id.menu_shutdown).setVisibility(View.VISIBLE);//关机
			menuSleep.setVisibility(View.GONE);//隐藏待机
			if(mediaType!=2) {
				playPan.setVisibility(View.VISIBLE);
			}
			tipsPan.setVisibility(View.GONE);
			findViewById(R.id.pic_shut_down).setVisibility(View.GONE);//隐藏待机
			findViewById(R.id.pic_shut_down_deep).setVisibility(View.VISIBLE);//显示关机
			menuControlStop.setVisibility(View.GONE);//停止控制键
			break;
		// Here the stand-by menu and picture-panel stand-by button both follow supportsSleep, and
		// deep shutdown is always shown.
		case "skydgtv":
		case "AndroidTVNew":
			findViewById(R.id.menu_mode).setVisibility(View.VISIBLE);//控制模式显示
			findViewById(R.id.menu_shutdown).setVisibility(View.VISIBLE);//关机
			if (supportsSleep) {
				menuSleep.setVisibility(View.VISIBLE);
				findViewById(R.id.pic_shut_down).setVisibility(View.VISIBLE);//显示待机
			} else {
				menuSleep.setVisibility(View.GONE);//隐藏待机
				findViewById(R.id.pic_shut_down).setVisibility(View.GONE);//隐藏待机
			}
			if(mediaType!=2) {
				playPan.setVisibility(View.VISIBLE);
			}
			tipsPan.setVisibility(View.GONE);
			findViewById(R.id.pic_shut_down_deep).setVisibility(View.VISIBLE);//显示关机
			break;
		}
	}

	/**
	 * Used by refreshUi's default branch for media types it does not list.
	 */
	private void showDefaultMenu() {
		playPan.setVisibility(View.VISIBLE);
		picturePan.setVisibility(View.GONE);
		seekPan.setVisibility(View.GONE);
		menuVolume.setVisibility(View.VISIBLE);
		menuSource.setVisibility(View.GONE);
		hideSubMenuItems();
	}

	/**
	 * Hides every child of sub_menu, whatever views the layout puts there.
	 */
	private void hideSubMenuItems() {
		ViewGroup subMenu = (ViewGroup) findViewById(R.id.sub_menu);
		for (int i = 0; i < subMenu.getChildCount(); i++) {
			subMenu.getChildAt(i).setVisibility(View.GONE);
		}
	}


	/**
	 * While connected, only type 4 (which applies showLiveLayout, also called by refreshUi) and
	 * type -1 (which resets the title and hides the stand-by layout) change the screen; other
	 * types only log. When disconnected, the quality and picture panels are hidden.
	 */
	@TargetApi(9)
	private void updateTitleByState() {
		if (deviceController.isDeviceConnected()) {
			switch (mediaType) {
			case 0:
				Logger.d(TAG, "video");
				break;

			case 1:
				Logger.d(TAG, "music");
				break;

			case 2:
				Logger.d(TAG, "image");
				break;

			case 3:
				Logger.d(TAG, "ppt");
				break;

			case 4:
				//直播
				showLiveLayout();
				Logger.d(TAG, "live");
				break;

			case -1:
				this.setTitle(getResources().getString(R.string.remote_text));
				if (findViewById(R.id.stand_by_layout).getVisibility() != View.GONE) {
					findViewById(R.id.stand_by_layout).setVisibility(View.GONE);
					this.setTitle(getResources().getString(R.string.remote_text));
				}
				break;
			}

		} else {
			qualityLayout.setVisibility(View.GONE);
			picturePan.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			DisplayMetrics metrics = new DisplayMetrics();
			metrics = getResources().getDisplayMetrics();
			params.rightMargin = metrics.widthPixels / 8; // 设置控件右边偏移量
			params.bottomMargin = 26;
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
	}

	private void clearQualitySelection() {
		for (TextView view : qualityViews) {
			view.setSelected(false);
		}
	}

	/**
	 * Two styles: for AndroidTVNew and TVPiTV, initQingLayout builds buttons from a JSON array;
	 * for other types a colon-separated list toggles the fixed SD, HD and ultra buttons. Example:
	 * "SOURCE_SD:SOURCE_HD" with current "SOURCE_HD" shows SD and HD, hides ultra and selects HD.
	 */
	private void updateSourceMenu() {
		if (!deviceType.equals("AndroidTVNew") && !deviceType.equals("TVPiTV")) {
			// The resolution item's highlight is cleared only when its panel is closed, so an open
			// panel keeps its highlighted button.
			if (qualityLayout.getVisibility() == View.GONE) {
				menuResolution.setBackgroundColor(Color.TRANSPARENT);
			}
			clearQualitySelection();
			if (sourceCount > 0) {
				updateQualityButtons();
				if (!sourceSelected) {
					if (currentSource.equals("SOURCE_SD")) {
						sdText.setSelected(true);
					} else if (currentSource.equals("SOURCE_HD")) {
						hdText.setSelected(true);
					} else if (currentSource.equals("SOURCE_UD")) {
						superClearText.setSelected(true);
					}
				}
				menuResolution.setVisibility(View.VISIBLE);
			} else {
				menuResolution.setVisibility(View.GONE);
				qualityLayout.setVisibility(View.GONE);
			}
		} else {
			initQingLayout();
		}
	}

	/**
	 * Duplicates and unknown tokens have no effect, and an empty list hides all three buttons.
	 */
	private void updateQualityButtons() {
		String[] sources = sourceList.split(":");
		boolean hasUd = false;
		boolean hasHd = false;
		boolean hasSd = false;
		for (int i = 0; i < sources.length; i++) {
			if ("SOURCE_SD".equals(sources[i])) {
				hasSd = true;
			}
			if ("SOURCE_HD".equals(sources[i])) {
				hasHd = true;
			}
			if ("SOURCE_UD".equals(sources[i])) {
				hasUd = true;
			}
		}
		if (hasSd) {
			sdText.setVisibility(View.VISIBLE);
		} else {
			sdText.setVisibility(View.GONE);
		}
		if (hasHd) {
			hdText.setVisibility(View.VISIBLE);
		} else {
			hdText.setVisibility(View.GONE);
		}
		if (hasUd) {
			superClearText.setVisibility(View.VISIBLE);
		} else {
			superClearText.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the children of qualityLayout with one 45dp button per JSON array entry and selects
	 * the one equal to currentSource. A non-string entry or bad JSON throws and hides the
	 * resolution menu.
	 */
	private void initQingLayout() {
		Log.i("source_debug", "initQingLayout");
		if (qualityLayout.getVisibility() == View.GONE) {
			findViewById(R.id.menu_resolution).setBackgroundColor(Color.TRANSPARENT);
		}
		if (sourceCount > 1) {
			try {
				JSONArray sources = new JSONArray(sourceList);
				Logger.d(TAG, "sources:" + sources);
				qualityLayout.removeAllViews();
				int length = sources.length();
				for (int i = 0; i < length; i++) {
					String item = (String) sources.get(i);
					TextView text = new TextView(this);
					text.setTextSize(12);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(Color.WHITE);
					text.setHeight(UtilClass.dip2px(appContext, 45));
					text.setBackgroundResource(R.drawable.btn_remote_submenu_selector);
					if (currentSource.equals(item)) {
						text.setSelected(true);
					} else {
						text.setSelected(false);
					}
					text.setText(item);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, UtilClass.dip2px(appContext, 45));
					layoutParams.weight = 1;
					layoutParams.rightMargin = UtilClass.dip2px(appContext, 10);
					text.setOnClickListener(new DongleDefinitionClickListener(this));
					qualityLayout.addView(text, layoutParams);
				}
				menuResolution.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				menuResolution.setVisibility(View.GONE);
			}
		} else {
			menuResolution.setVisibility(View.GONE);
			qualityLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Breathes only while the button is visible; otherwise any running animation is cancelled and
	 * cleared.
	 */
	final void updateStandByAnimation() {
		if (standByButton != null && standByButton.getVisibility() == View.VISIBLE) {
			if (standByAnimation == null) {
				standByAnimation = AnimationUtils.loadAnimation(this,
						R.anim.stand_by_breath);
			}
			standByButton.setAnimation(standByAnimation);
			standByAnimation.start();
		} else {
			if (standByButton.getAnimation() != null) {
				standByAnimation.cancel();
			}
			standByButton.clearAnimation();
		}
	}

	/**
	 * Asynchronous: VolumeQueryListener applies the TV's answer later.
	 */
	private void queryVolume() {
		systemManager.executeQueryCommand(
				SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString(),
				new VolumeQueryListener(this));
	}

	// 暂时禁用待机按钮, 4 秒后交给回调处理
	final void lockStandByButton() {
		// Re-enabling is left to StandByEnableRunnable, posted 4000 ms later; each call posts
		// another one.
		if (findViewById(R.id.stand_by_button).isEnabled()) {
			findViewById(R.id.stand_by_button).setEnabled(false);
		}
		mainHandler.postDelayed(new StandByEnableRunnable(this), 4000);
	}

	/**
	 * The decoded default icon goes to PhotoLoader; the loader is released in onDestroy.
	 */
	private void playBitmapSetup() {
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.local_video_default_icon);
		photoLoader = new PhotoLoader(this, defaultBitmap);
	}

	/**
	 * Builds the over-time dialog up front so that the status and progress handlers can update it
	 * while it is showing.
	 */
	private void volumeSetup() {
		overTimeDialog = new OverTimeDialog(this, R.style.over_time_dialog);
		overTimeDialog.setOnDismissCallback(this);
	}

	/**
	 * Handles touches on the control surface. MOUSE mode forwards pointer data; every other mode
	 * tracks a single gesture from down to up and acts on it by mediaType and optionMode.
	 */
	private class GestureTouchListener implements View.OnTouchListener {
		private Context context = null;
		/**
		 * Replaced in the constructor by the square of the system touch slop: a 24 px slop gives
		 * 576.
		 */
		private int touchSlopSquared = 50 * 50;
		private int touchSlop = 20;
		/** 1: horizontal, 2: vertical, 4: undetermined */
		private int gestureType = 4;
		private int downX = 0;
		private int downY = 0;
		private int lastX = 0;
		private int lastY = 0;
		private float lastMouseX = 0;
		private float lastMouseY = 0;
		/**
		 * Horizontal steps add dx, so rightward is positive. Vertical steps subtract dy, so an
		 * upward drag is positive because screen y grows downward.
		 */
		private int scrollOffset = 0;
		private int startVolume;
		private int startProgress;
		private boolean mouseDown;

		private float rawDownX;
		private float rawDownY;
		private VelocityTracker velocityTracker;
		/**
		 * MOVE events since the last DOWN in MOUSE mode; fewer than 8 at UP counts as a click.
		 */
		private int moveCount;

		public GestureTouchListener(Context context) {
			this.context = context;
			this.touchSlop = ViewConfiguration.get(this.context)
					.getScaledTouchSlop();
			Logger.i(TAG, " touch slop = " + touchSlop);
			touchSlopSquared = touchSlop * touchSlop;
		}

		/**
		 * For video and music, MONITOR sends the center key and GESTURE toggles play/pause. Its
		 * toast reads isPausing before the TV has answered, so a paused player announces "play".
		 * In GRAVITY mode a tap sends nothing for these types. Every other media type gets the
		 * center key.
		 */
		public void handleTap() {
			switch (mediaType) {
			case 0:
			case 1:
				if (optionMode == OptionMode.MONITOR) {
					rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CENTER);
				}
				if (optionMode == OptionMode.GESTURE) {
					rcManager.setPlayOrPause();
					ToastUtils.showGlobalLong(isPausing ? "播放" : "暂停");
				}
				break;
			case 5:
				rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CENTER);
				break;
			default:
				rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_CENTER);
				break;
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean processed = true;
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Mouse path: every event is handled and true is returned.
			if (optionMode == OptionMode.MOUSE) {
				hideAllSubMenus();
				float[] mouseX = new float[event.getPointerCount()];
				float[] mouseY = new float[event.getPointerCount()];
				float xOffset = 0;
				float yOffset = 0;
				// Coordinates are scaled to a 1920x1080 space: on a 960 px wide view, x = 480
				// becomes 960. This loop also runs for ACTION_DOWN, so the first move's offset is
				// measured from the touch-down point. With several pointers, offsets and last
				// position come from the last pointer.
				for (int i = 0; i < event.getPointerCount(); i++) {
					mouseX[i] = (event.getX(i) * 1920 / shuttleMonitor
							.getWidth());
					mouseY[i] = (event.getY(i) * 1080 / shuttleMonitor
							.getHeight());
					xOffset = mouseX[i] - lastMouseX;
					yOffset = mouseY[i] - lastMouseY;
					lastMouseX = mouseX[i];
					lastMouseY = mouseY[i];
				}
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					moveCount = 0;
					mouseDown = true;
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					} else {
						velocityTracker.clear();
					}
					rawDownX = event.getRawX();
					rawDownY = event.getRawY();
					velocityTracker.addMovement(event);
					break;
				// A second finger turns the gesture from relative mouse moves into absolute touch
				// moves of pointer 0.
				case MotionEvent.ACTION_POINTER_DOWN:
					mouseDown = false;
					break;
				case MotionEvent.ACTION_MOVE:
					velocityTracker.addMovement(event);
					moveCount++;
					if (mouseDown) {
						rcManager.transmitMouseMove(1.0f * xOffset,
								1.0f * yOffset);
					} else {
						if (event.getPointerId(0) == 0) {
							float[] x1 = new float[1];
							float[] y1 = new float[1];
							x1[0] = (event.getX(0) * 1920 / shuttleMonitor
									.getWidth());
							y1[0] = (event.getY(0) * 1080 / shuttleMonitor
									.getHeight());
							rcManager.transmitTouchsMove(x1, y1, 1);
						}
					}

					break;
				case MotionEvent.ACTION_POINTER_UP:

					break;
				// A one-finger touch with fewer than 8 moves becomes a mouse OK click. A
				// multi-finger touch ends by sending every pointer's scaled position.
				case MotionEvent.ACTION_UP:
					if (!mouseDown) {
						rcManager.transmitTouchsMove(mouseX, mouseY, 1);
					} else {
						if (moveCount < 8) {
							rcManager
							.setMouseClick(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_MOUSE_OK);
							lastMouseX = 0;
							lastMouseY = 0;
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				}

			} else {
				boolean handled = false;

				// The raw action is compared, so only DOWN, UP, CANCEL and MOVE match here.
				// Pointer down and up events fall through with handled false.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.i("touch", "\nACTION_DOWN");
					hideAllSubMenus();
					lastX = x;
					downX = x;
					lastY = y;
					downY = y;
					// Volume and seek targets are computed from these start values plus the total
					// drag, not by adding each step to the live value.
					startVolume = currentVolume;
					startProgress = currentTime;
					scrollOffset = 0;
					touchActive = true;
					handled = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					LogUtil.i("touch", "ACTION_UP");
					if (!isSubMenuVisible()) {
						if (totalTime != 0) {
							if (seekPan.getVisibility() != View.VISIBLE) {
								showSeekAnimation();
							}
						}
					}

					// After a two-finger catch the release neither taps nor sends direction, seek
					// or volume; it only resets state.
					if (!isTwoFingerCatch) {
						if (volumeThread != null) {
							volumeThread.stopSync();
							volumeThread = null;
						}
						int dx = x - downX;
						int dy = y - downY;
						// gestureType 4 & 3 is 0, while 1 & 3 and 2 & 3 are not, so this test
						// means no direction was chosen. Example: with slop 24 px, a release at dx
						// 10 and dy 20 gives 500 <= 576, so it counts as a tap.
						if (isWithinSlop(dx, dy, touchSlopSquared)
								&& ((gestureType & 3) == 0)) {
							Logger.i(TAG, "  click  事件 deltaX = " + dx
									+ ";deltaY = " + dy);
							handleTap();
							if ((mediaType == 1)
									|| (mediaType == 0)) {
								directionView.showClick(x, y);
							}
							if (optionMode == OptionMode.MONITOR) {
								directionView.showClick(x, y);
							}
						} else {
							handleRelease();
						}
					}
					resetCaptureState();
					lastX = lastY = downX = downY = 0;
					gestureType = 4;
					scrollOffset = 0;
					touchActive = false;
					hideVolumeViews();
					handled = true;
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.i("touch", "ACTION_MOVE");
					if (event.getPointerCount() >= 2) {
						LogUtil.i("touch", "touch finger 2");
						// The first two-finger MOVE records start points. Later ones compare: when
						// both fingers have moved down more than touchSlopPx, the catch flag is
						// set and the volume overlay is hidden.
						if (!isCaptureStarted) {
							// 双指刚触摸屏幕
							Log.i("monitor_debug", "begin");
							isCaptureStarted = true;
							isTwoFingerCatch = false;
							mouseStartPoints[0].set((int) event.getX(0),
									(int) event.getY(0));
							mouseStartPoints[1].set((int) event.getX(1),
									(int) event.getY(1));
						} else {
							// 双指向下移动时
							mouseEndPoints[0].set((int) event.getX(0),
									(int) event.getY(0));
							mouseEndPoints[1].set((int) event.getX(1),
									(int) event.getY(1));

							int deltaY0 = mouseEndPoints[0].y
									- mouseStartPoints[0].y;
							int deltaY1 = mouseEndPoints[1].y
									- mouseStartPoints[1].y;
							if ((deltaY0 > touchSlopPx)
									&& (deltaY1 > touchSlopPx)
									&& (!isTwoFingerCatch)) {
								Log.i("monitor_debug", "catch");
								isTwoFingerCatch = true;
								hideVolumeViews();
								if (!deviceType.equals("AndroidTVNew")
										&& deviceType.equals("TVPiTV")) {
								}
							}
						}

					} else {
						// Once a two-finger capture has started, single-finger moves are ignored
						// until UP resets the capture.
						if (isCaptureStarted) {
							break;
						}
						int curMx = x - lastX;
						int curMy = y - lastY;
						int deltaX = x - downX;
						int deltaY = y - downY;
						// The axis is chosen once the distance from the down point passes the
						// slop, and the latest step decides it, not the total delta.
						if (((gestureType & 3) == 0)
								&& ((deltaX * deltaX + deltaY * deltaY) >= touchSlopSquared)) {
							if (Math.abs(curMx) > Math.abs(curMy)) {
								gestureType = 1;
								switch (mediaType) {
								case 0:
								case 1:
									// Seek overlay and hold counter are used only for video and
									// music outside MONITOR mode.
									if (optionMode != OptionMode.MONITOR) {
										seekView.setVisibility(View.VISIBLE);
										seekHintShown = true;
										seekHintCounter++;
									}
									break;
								}
								accumulateHorizontal(curMx);
							} else {

								gestureType = 2;
								switch (mediaType) {
								case -1:
								case 0:
								case 1:
								case 4:
									// A vertical drag outside MONITOR unmutes locally and starts a
									// sync thread seeded with the current volume, unless a
									// two-finger catch is active.
									if (optionMode != OptionMode.MONITOR) {
										seekPan.setVisibility(View.GONE);
										volumeView.setVisibility(View.VISIBLE);
										if (isMuted) {
											isMuted = false;
											updateMuteIcon();
										}
										if (!isTwoFingerCatch) {
											volumeThread = new VolumeSyncThread(
													currentVolume);
											volumeThread.start();
										}
									}
									break;
								}
								accumulateVertical(curMy);
							}
						} else {
							// Once an axis is chosen, later steps go only to that axis; movement
							// on the other axis is ignored.
							if (gestureType == 1) {
								accumulateHorizontal(curMx);
							}
							if (gestureType == 2) {
								if (optionMode != OptionMode.MONITOR) {
									seekPan.setVisibility(View.GONE);
								}

								accumulateVertical(curMy);
							}
						}
						lastX = x;
						lastY = y;
						handled = true;
					}
					break;
				}
				processed = handled;
			} return processed;
		}

		/**
		 * The slop boundary is inclusive: a squared distance equal to the slop still counts as
		 * within.
		 */
		private boolean isWithinSlop(int dx, int dy, int slopSquared) {
			int d = dx * dx + dy * dy;
			return d <= slopSquared;
		}

		/**
		 * In MONITOR mode the sign of scrollOffset picks the direction key, and a zero offset
		 * sends LEFT or DOWN. Outside it, the action depends on mediaType. Types not listed, such
		 * as 2 and 8, send nothing.
		 */
		private void handleRelease() {
			if (optionMode == OptionMode.MONITOR) {
				if (gestureType == 1) { // horizontal
					if (scrollOffset > 0) {
						rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_RIGHT);
						directionView.showDirection(MonitorDirectionView.Direction.RIGHT);
					} else {
						rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_LEFT);
						directionView.showDirection(MonitorDirectionView.Direction.LEFT);
					}

				} else {
					if (scrollOffset > 0) {
						rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_UP);
						directionView.showDirection(MonitorDirectionView.Direction.UP);
					} else {
						rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_DOWN);
						directionView.showDirection(MonitorDirectionView.Direction.DOWN);
					}
				}

			} else {
				switch (mediaType) {
				case -1:
					// With no media, the final volume is sent once more on release, besides
					// whatever the sync thread already sent.
					if (gestureType == 2) {
						rcManager.setVolume(currentVolume);
						Logger.d(TAG, "音量调节");
					}
					if (volumeView.getVisibility() == View.VISIBLE) {
						volumeView.setVisibility(View.GONE);
					}
					break;

				case 0:
				case 1:

					// A horizontal release seeks to the previewed position and starts the 3.5 s
					// hold before progress reports take the bar back.
					if (gestureType == 1) {
						rcManager.seekTo(currentSeekPosition(), true);
						seekHintShown = false;
						SeekHintThread thread = new SeekHintThread();
						thread.start();
					} else {
						Logger.d(TAG, "音量调节");
					}

					if (volumeView.getVisibility() == View.VISIBLE) {
						volumeView.setVisibility(View.GONE);
					}
					if (seekView.getVisibility() == View.VISIBLE) {
						seekView.setVisibility(View.GONE);
					}
					break;
				case 3:
					// PPT: 左滑上一页, 右滑下一页
					if (gestureType == 1) {
						if (scrollOffset > 0) {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_RIGHT);
							Toast.makeText(MonitorActivity.this,
									R.string.ppt_right_tips, Toast.LENGTH_SHORT)
									.show();
						} else if (scrollOffset < 0) {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_LEFT);
							Toast.makeText(MonitorActivity.this,
									R.string.ppt_left_tips, Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;
				case 4:
					if (volumeView.getVisibility() == View.VISIBLE) {
						volumeView.setVisibility(View.GONE);
					}
					break;
				case 5:
					if (gestureType == 1) {
						if (scrollOffset > 0) {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_RIGHT);
							directionView.showDirection(MonitorDirectionView.Direction.RIGHT);
						} else {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_LEFT);
							directionView.showDirection(MonitorDirectionView.Direction.LEFT);
						}
					} else {
						if (scrollOffset > 0) {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_UP);
							directionView.showDirection(MonitorDirectionView.Direction.UP);
						} else {
							rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_DOWN);
							directionView.showDirection(MonitorDirectionView.Direction.DOWN);
						}
					}
					break;
				}

			}
		}

		/**
		 * Adds the step to the running offset and updates the on-screen preview.
		 */
		public void accumulateHorizontal(int curDx) {
			scrollOffset += curDx;
			onScrollStep(1, curDx);
		}

		public void accumulateVertical(int curDy) {
			Logger.i(TAG, "onVertcal curDy = " + curDy);
			scrollOffset -= curDy;
			onScrollStep(2, curDy);
		}

		/**
		 * Volume example: with dipSeekScale 50 px and startVolume 40, dragging up 500 px gives
		 * frac 10 and volume 50. A 2000 px drag gives 40, capped at 30, so volume 70. Dragging
		 * down 3000 px gives -60, so 40 - 60 is clamped to 0.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB) protected void onScrollStep(
				int direction, int increment) {
			Logger.i(TAG, "onHorizontal  offset = " + scrollOffset);
			// The first scroll step clears the touch flag set on ACTION_DOWN.
			if (touchActive) {
				touchActive = false;
			}
			if (optionMode != OptionMode.MONITOR) {
				switch (mediaType) {
				case -1:
					if (direction == 2) {
						showVolumeViews();
						float frac = scrollOffset / dipSeekScale;
						float offset;
						if (frac > maxSeekStep) {
							offset = maxSeekStep;
						} else {
							offset = frac;
						}
						int volume = clamp(
								(int) (offset + (float) startVolume), 0, 100);
						setVolumeFromUser(volume);
					}
					break;
				case 0:
				case 1:
					// Horizontal steps for video and music move the seek bar and time text to the
					// previewed position, with the arrow showing the latest step's direction; a
					// zero step leaves the arrows as they are.
					if (direction == 1) {
						showSeekView();
						int seekPosition = currentSeekPosition();
						controlSeekBar.setProgress(seekPosition);
						seekNowTimeText.setText(MediaUtils.buildClockSpans(
								MonitorActivity.this, seekPosition));
						if (increment > 0) {
							// 显示向右
							seekRightArrow.setVisibility(View.VISIBLE);
							seekLeftArrow.setVisibility(View.INVISIBLE);
						} else if (increment < 0) {
							seekLeftArrow.setVisibility(View.VISIBLE);
							seekRightArrow.setVisibility(View.INVISIBLE);
						}
					} else {
						showVolumeViews();
						float frac = scrollOffset / dipSeekScale;
						float offset;
						if (frac > maxSeekStep) {
							offset = maxSeekStep;
						} else {
							offset = frac;
						}
						int volume = clamp(
								(int) (offset + (float) startVolume), 0, 100);

						setVolumeFromUser(volume);
					}
					break;
				case 4:
					if (direction == 2) {
						showVolumeViews();
						float frac = scrollOffset / dipSeekScale;
						float offset;
						if (frac > maxSeekStep) {
							offset = maxSeekStep;
						} else {
							offset = frac;
						}
						int volume = clamp(
								(int) (offset + (float) startVolume), 0, 100);
						setVolumeFromUser(volume);
					}
					break;
				}

			}
		}

		/**
		 * Each pixel of horizontal drag moves the target by 250 time units, clamped to
		 * 0..totalTime. Example: start 60000 with a drag of +200 px gives 110000.
		 */
		private int currentSeekPosition() {
			int seek = startProgress + scrollOffset * 250;//滑动时改变进度大小
			int totalDuration = totalTime;
			Logger.i(TAG, "getCurrentPosition : " + startProgress + ";"
					+ MediaUtils.formatTimeMillis(startProgress));
			Logger.i(TAG, "offset : " + scrollOffset * 1000 + "; "
					+ MediaUtils.formatTimeMillis(scrollOffset * 1000));
			Logger.i(TAG, "seek : " + seek + ";"
					+ MediaUtils.formatTimeMillis(seek));
			return clamp(seek, 0, totalDuration);
		}

		/**
		 * Returns max if value is above max, min if below min, otherwise value; both bounds are
		 * inclusive.
		 */
		private int clamp(int value, int min, int max) {
			return (value > max) ? max : (value < min) ? min : value;
		}

	}

	final void finishActivity() {
		this.finish();
	}

	/**
	 * Sets the seek bar from the "progress" int in a message's data when what is 1; other messages
	 * are ignored. Before setSeekBar it takes no action.
	 */
	public static class ProgressHandler extends Handler {

		private SeekBar seekBar;

		public void setSeekBar(SeekBar seekBar) {
			this.seekBar = seekBar;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (seekBar != null) {
					int curProgress = msg.getData().getInt("progress");
					seekBar.setProgress(curProgress);
				}
				break;
			}
		}
	}

	/**
	 * Formats the millisecond value with UtilClass.millisTimeToDotFormat.
	 */
	void setCurrentTimeText(int timeMillis) {
		String time = UtilClass.millisTimeToDotFormat(timeMillis, false, false);
		currentTimeText.setText(time);
	}

	private void setTotalTimeText(int timeMillis) {
		String time = UtilClass.millisTimeToDotFormat(timeMillis, false, false);
		allTimeText.setText(time);
	}

	/**
	 * Two-finger drag state for GestureTouchListener, cleared by resetCaptureState on every UP or
	 * CANCEL.
	 */
	boolean isCaptureStarted = false;//双指抓取是否开始
	boolean isTwoFingerCatch = false;//双指抓取是否成功
	Point[] mouseStartPoints = new Point[2];
	Point[] mouseEndPoints = new Point[2];
	/**
	 * 24dp in pixels, set in initPoints; each finger must move down further than this for a catch.
	 */
	int touchSlopPx = 0;

	public void initPoints() {
		mouseStartPoints[0] = new Point();
		mouseStartPoints[1] = new Point();
		mouseEndPoints[0] = new Point();
		mouseEndPoints[1] = new Point();
		touchSlopPx = UtilClass.dip2px(appContext, 24);
	}

	private void resetCaptureState() {
		Log.i("monitor_debug", "capture view reset");
		isTwoFingerCatch = false;
		isCaptureStarted = false;
		mouseStartPoints[0].set(0, 0);
		mouseStartPoints[1].set(0, 0);
		mouseEndPoints[0].set(0, 0);
		mouseEndPoints[1].set(0, 0);
	}

	/**
	 * Makes the panel visible and fades it from alpha 0 to 1 over one second.
	 */
	private void showSeekAnimation() {
		seekPan.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(seekPan, "alpha",
				new float[] { 0, 1 });
		animator.setDuration(1000);
		animator.start();
	}

	/**
	 * Fades alpha to just below zero over one second without changing visibility itself;
	 * AnimationVisibilityListener receives every frame.
	 */
	private void hideSeekAnimation() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(seekPan, "alpha",
				new float[] { 1, -0.00001f });
		animator.setDuration(1000);
		animator.start();

		animator.addUpdateListener(new AnimationVisibilityListener(this));
	}

	/**
	 * MOUSE sends pointer moves and clicks, MONITOR turns swipes and taps into remote keys,
	 * GESTURE turns drags into seek and volume and taps into play/pause, and GRAVITY hands control
	 * to the accelerometer listener.
	 */
	enum OptionMode {
		MOUSE, MONITOR, GESTURE, GRAVITY
	}
}
