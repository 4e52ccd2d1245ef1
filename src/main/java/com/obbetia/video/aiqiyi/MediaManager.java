/*
 * Coordinates one SDK media player for the app's activities. playUrl stores a resolver, and
 * startPlayback then runs, either directly or through message 0 on the ControlHandler thread. If
 * the SDK is not yet initialized, startPlayback initializes it first and
 * InitializedListener.onSuccess calls back; otherwise prepareMedia builds a VideoView, an overlay
 * and a player. SDK callbacks reach the listener objects held in fields, and these post tasks and
 * messages to the main-looper handler. Activities register through addActivity, and removing the
 * last one tears everything down and clears the static instance, so getInstance then builds a
 * fresh manager.
 */
package com.obbetia.video.aiqiyi;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMedia;
import com.velreren.sdk.player.IMediaPlayer;
import com.velreren.sdk.player.IMediaProfile;
import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.IVideoOverlay;
import com.velreren.sdk.player.OnFeedbackFinishedListener;
import com.velreren.sdk.player.OnNetDiagnoseFinishedListener;
import com.velreren.sdk.player.Parameter;
import com.velreren.sdk.player.PlayerSdk;
import com.velreren.sdk.player.VideoRatio;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.VideoUrl;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaManager  implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These are the what codes for the main-looper handler: PLAY_TIME is a tick that reschedules
     * itself, REINIT_SDK retries initialization, and REFRESH_POSITION is queued by
     * refreshPosition.
     */
    static final int MSG_PLAY_TIME = 101;
    static final int MSG_REFRESH_POSITION = 102;
    static final int MSG_REINIT_SDK = 103;

    /**
     * Runs on the main looper, so the tasks posted by player callbacks run on the main thread;
     * releasePlayer and removeActivity clear everything queued here.
     */
    Handler handler = new PlaybackHandler(this, Looper.getMainLooper());

    private VideoView videoView;
    private IVideoOverlay videoOverlay;

    public ViewGroup normalContainer;
    public ViewGroup fullContainer;
    public IMediaPlayer player;
    public int primaryIndex = 0;
    public int secondaryIndex = 0;
    private IMedia media;
    /**
     * onItemSelected reads the entry at spinner position minus one, because position 0 selects no
     * stream.
     */
    List<BitStream> bitStreams = new ArrayList<>();
    /**
     * Started in the constructor; ControlHandler runs startPlayback and releasePlayer on this
     * thread, and removeActivity quits it.
     */
    HandlerThread playerThread = new HandlerThread("QYMediaManager");
    ControlHandler controlHandler;
    UrlResolver urlResolver;

    /**
     * The thread is started before getLooper is called, because HandlerThread.getLooper returns
     * null for a thread that has not started.
     */
    public MediaManager() {
        playerThread.start();
        controlHandler = new ControlHandler(playerThread.getLooper());
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Handles control messages on playerThread: what 0 starts playback, what 2 (sent by
     * requestRelease) releases the player, and any other value is ignored.
     */
    public class ControlHandler extends Handler {
        public ControlHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    startPlayback();
                    break;
                case 2:
                    releasePlayer();
                    break;
                default:
                    break;

            }
        }
    }
    private static final int[] retryIntervals = new int[] { 5000, 10000, 30000, 60000, 5 * 60 * 1000, 10 * 60 * 1000 };
    private static final HashMap<BitStream, String> bitStreamNames = new HashMap<>();
    static {
        bitStreamNames.put(BitStream.BITSTREAM_STANDARD, "流畅");
        bitStreamNames.put(BitStream.BITSTREAM_HIGH, "高清");
        bitStreamNames.put(BitStream.BITSTREAM_720P, "720P");
        bitStreamNames.put(BitStream.BITSTREAM_720P_DOLBY, "杜比720P");
        bitStreamNames.put(BitStream.BITSTREAM_720P_H265, "H265_720P");
        bitStreamNames.put(BitStream.BITSTREAM_1080P, "1080P");
        bitStreamNames.put(BitStream.BITSTREAM_1080P_DOLBY, "杜比1080P");
        bitStreamNames.put(BitStream.BITSTREAM_1080P_H265, "H265_1080P");
        bitStreamNames.put(BitStream.BITSTREAM_4K, "4K");
        bitStreamNames.put(BitStream.BITSTREAM_4K_DOLBY, "杜比4K");
        bitStreamNames.put(BitStream.BITSTREAM_4K_H265, "H265_4K");
    }

    private static boolean monkeyMode = ActivityManager.isUserAMonkey();
    private static int retryCount = 0;
    /**
     * Static, so the list outlives the reset of instance; removeActivity tears down only when the
     * last entry is removed.
     */
    private static List<Activity> activities = new ArrayList<>();

    /**
     * Each SDK listener is created once per manager; prepareMedia registers all of them on every
     * new player, and clearPlayerListeners detaches them and drops the references.
     */
    private OnFeedbackFinishedListener feedbackListener = new MediaManagerFeedbackListener(this);
    OnNetDiagnoseFinishedListener netDiagnoseListener = new MediaManagerNetDiagnoseListener(this);
    private IMediaPlayer.OnStateChangedListener stateListener = new StateListener(this);
    private IMediaPlayer.OnBufferChangedListener bufferListener = new MediaManagerBufferListener(this);
    private IMediaPlayer.OnSeekCompleteListener seekListener = new MediaManagerSeekCompleteListener(this);
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);
    private IMediaPlayer.OnBitStreamInfoListener bitStreamInfoListener = new BitStreamListener(this);
    private IMediaPlayer.OnHeaderTailerInfoListener headerTailerListener = new HeaderTailerListener(this);
    private IMediaPlayer.OnPreviewInfoListener previewInfoListener = new MediaManagerPreviewInfoListener(this);
    private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    private IMediaPlayer.OnBitStreamChangeListener bitStreamChangeListener = new MediaManagerBitStreamChangeListener(this);
    /**
     * Static and shared by every instance; it is set only by InitializedListener.onSuccess and
     * checked by initSdk, startPlayback and prepareMedia.
     */
    static boolean sdkInitialized;
    /**
     * Read by StateListener.onCompleted to log the end of a preview.
     */
    boolean previewing;
    /**
     * Created lazily by getInstance and cleared by removeActivity; InitializedListener checks it
     * is non-null before starting playback.
     */
    static MediaManager instance;

    /**
     * Lazily creates the manager; after removeActivity has cleared instance, the next call builds
     * a new manager with a new player thread.
     */
    public static MediaManager getInstance() {
        if(instance == null){
            instance = new MediaManager();
        }
        return instance;
    }

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    /**
     * Only stores the resolver; playback begins when startPlayback runs and reads
     * urlResolver.getMedia().
     */
    public void playUrl(VideoUrl videoUrl){
        urlResolver = new UrlResolver();
        urlResolver.setVideoUrl(videoUrl);
    }

    /**
     * The release runs on playerThread through ControlHandler message 2, not on the caller's
     * thread.
     */
    public void requestRelease(){
        Message msg = new Message();
        msg.what = 2;
        controlHandler.sendMessage(msg);
    }

    /**
     * Maps the aspect-ratio radio buttons to VideoRatio values, where rb_custom means fixed 4:3;
     * with no player the choice is dropped.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_original:
                if (player != null) {
                    player.setVideoRatio(VideoRatio.ORIGINAL);
                }
                break;
            case R.id.rb_stretched:
                if (player != null) {
                    player.setVideoRatio(VideoRatio.STRETCH_TO_FIT);
                }
                break;
            case R.id.rb_custom:
                if (player != null) {
                    player.setVideoRatio(VideoRatio.FIXED_4_3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is skipped, and position n selects bitStreams.get(n - 1); for example, position 2
     * switches to the second stream. Position must therefore not exceed bitStreams.size().
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("QYMediaManager", "Spinner(bitstream).onItemSelected: position=" + position);
        if (position != 0) {
            BitStream item = bitStreams.get(position - 1);
            if (item != null && player != null) {
                player.switchBitStream(item);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    /**
     * Returns at once when the SDK is already initialized. Otherwise it builds the SDK Parameter
     * and starts initialization, whose outcome arrives at InitializedListener, where isRetrying
     * false lets a success start playback.
     */
    public void initSdk(boolean isRetrying) {
        if (sdkInitialized) {
            return;
        }
        Parameter param = new Parameter();
        param.setInitPlayerSdkAfter(0);

        param.setCustomerAppVersion("1.0");
        param.setDeviceId("01-23-45-67-89-0a");
        param.setDeviceInfo("i71S-Examplevendor");
        param.setShowAdCountDown(true);
        param.addAdsHint(1001, "下");
        param.addAdsHint(3001, "下");
        param.addAdsHint(2001, "右");

        PlayerSdk.getInstance().initialize(MyApplication.getAppContext(), param, new InitializedListener(this, isRetrying));
    }

    /**
     * Before initialization this only requests init with false, so that
     * InitializedListener.onSuccess comes back here. Once initialized, urlResolver must already
     * have been set by playUrl, since its media is read directly.
     */
    public void startPlayback() {
        if (!sdkInitialized) {
            // SDK未初始化或初始化失败，调用重新初始化操作，等待启动播放
            initSdk(false);
        } else {
            prepareMedia(urlResolver.getMedia());
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending task and message on the main handler,
     * including the MSG_PLAY_TIME tick and any queued MSG_REINIT_SDK, before the player is
     * released and cleared.
     */
    public void releasePlayer() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * If the activity was registered and others remain, nothing else happens. If it was the last
     * one, or was never registered, the whole manager is torn down.
     */
    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
            if(!(activities.isEmpty())){
                return;
            }
        }
        // Teardown order: drop pending work on both handlers, quit the player thread, drop the
        // views, detach the listeners, then release the player and clear the static instance.
        handler.removeCallbacksAndMessages(null);
        controlHandler.removeCallbacksAndMessages(null);
        playerThread.quit();
        videoView = null;
        fullContainer = null;
        normalContainer = null;
        videoOverlay = null;
        // Must run before player is nulled, because clearPlayerListeners returns immediately when
        // player is null.
        clearPlayerListeners();
        if (player != null) {
            player.release();
            player = null;
        }
        urlResolver = null;
        instance = null;
    }

    /**
     * Needs prepareMedia to have created videoView and videoOverlay, and both containers must be
     * set. Window-change handling is switched off while the overlay moves, and afterwards the
     * surface size is re-read from the new layout.
     */
    public void switchToNormalContainer() {
        videoView.setIgnoreWindowChange(true);
        fullContainer.removeAllViews();
        fullContainer.setVisibility(View.GONE);
        videoOverlay.changeParent(normalContainer);
        normalContainer.setVisibility(View.VISIBLE);
        videoView.setIgnoreWindowChange(false);
        videoView.getHolder().setSizeFromLayout();
    }

    /**
     * Mirror of switchToNormalContainer: empties and hides the normal container, then moves the
     * overlay into the full container.
     */
    public void switchToFullContainer() {
        videoView.setIgnoreWindowChange(true);
        normalContainer.removeAllViews();
        normalContainer.setVisibility(View.GONE);
        videoOverlay.changeParent(fullContainer);
        fullContainer.setVisibility(View.VISIBLE);
        videoView.setIgnoreWindowChange(false);
        videoView.getHolder().setSizeFromLayout();
    }

    /**
     * Returns an empty string for null. Otherwise it returns text such as
     * ISdkError@1b6d3586{code=..., extra=..., type=..., detail=..., msg=...}, where the hex part
     * comes from hashCode.
     */
    String describeError(ISdkError err) {
        StringBuilder sb = new StringBuilder();
        if (err != null) {
            sb.append("ISdkError@").append(Integer.toHexString(err.hashCode())).append("{");
            sb.append("code=").append(err.getCode());
            sb.append(", extra=").append(err.getExtra());
            sb.append(", type=").append(err.getType());
            sb.append(", detail=").append(err.getDetailType());
            sb.append(", msg=").append(err.getMsgFromError());
            sb.append("}");
        }
        return sb.toString();
    }

    /**
     * Builds a fresh player for media and does nothing before SDK initialization. It releases any
     * previous player, creates the view and overlay, registers every listener and calls
     * prepareAsync, and StateListener.onPrepared then starts playback.
     */
    private void prepareMedia(IMedia media) {


        if (!sdkInitialized) {
            return;
        }

        IMediaProfile mediaProfile = PlayerSdk.getInstance().getMediaProfile();
        Log.d("QYMediaManager", "IMediaProfile, defaultStream=" + mediaProfile.getBitstream());
        Log.d("QYMediaManager", "IMediaProfile, isSupportDolby=" + mediaProfile.isSupportDolby());
        Log.d("QYMediaManager", "IMediaProfile, isSupportH265=" + mediaProfile.isSupportH265());


        // Runs before createMediaPlayer, so the old player is released and its queued messages are
        // dropped before the replacement exists.
        releasePlayer();
        //视图创建
        videoView = new VideoView(MyApplication.getAppContext());
        // The overlay is attached to fullContainer, so every new player starts there until
        // switchToNormalContainer moves it.
        videoOverlay = PlayerSdk.getInstance().createVideoOverlay(
                fullContainer,
                videoView);



        player = PlayerSdk.getInstance().createMediaPlayer();
        player.setData(media);
        this.media = media;
        player.setDisplay(videoOverlay);
        // Listeners are attached before prepareAsync, so the onPrepared callback that starts
        // playback is already in place when preparation begins.
        player.setOnStateChangedListener(stateListener);
        player.setOnBitStreamInfoListener(bitStreamInfoListener);
        player.setOnPreviewInfoListener(previewInfoListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnSeekCompleteListener(seekListener);
        // 头尾信息回调
        player.setOnHeaderTailerInfoListener(headerTailerListener);
        player.setOnBufferChangedListener(bufferListener);
        player.setOnInfoListener(infoListener);
        player.setOnBitStreamChangeListener(bitStreamChangeListener);

        player.prepareAsync();
        logMediaInfo(media);
    }

    /**
     * Removing first leaves at most one MSG_REFRESH_POSITION queued, however often this is called.
     */
    final void refreshPosition() {
        handler.removeMessages(MSG_REFRESH_POSITION);
        handler.sendEmptyMessage(MSG_REFRESH_POSITION);
    }

    /**
     * Null media yields empty ids, isVip false and liveType -1. A non-empty carousel channel id is
     * checked first and takes precedence over a non-empty tvId when choosing which details to
     * append.
     */
    private void logMediaInfo(IMedia media) {
        StringBuilder sb = new StringBuilder();
        String qpid = media != null ? media.getAlbumId() : "";
        String tvid = media != null ? media.getTvId() : "";
        String channelId = media != null ? media.getCarouselChannelId() : "";
        boolean isVip = media != null ? media.isVip() : false;
        int liveType = media != null ? media.getLiveType() : -1;
        String info = PlayerSdk.getInstance().getVersion() + "_" + PlayerSdk.getInstance().getPlayercoreVersion();
        sb.append("QiyiSdk Version: " + info);
        if (channelId != null && !channelId.isEmpty()) {
            sb.append("\r\n节目类型: 轮播节目");
            sb.append("\r\nchannelId:").append(channelId);
            sb.append("\r\nliveType:").append(liveType);
        } else if (tvid != null && !tvid.isEmpty()) {
            sb.append("\r\n节目类型: 点播节目");
            sb.append("\r\nalbumId: ").append(qpid);
            sb.append("\r\ntvId: ").append(tvid);
        }
        sb.append("\r\n是否VIP: ").append(isVip);
        handler.post(new MediaInfoTask(this));

    }

    void logMessage(final String msg) {
    }

    /**
     * Only posts BitStreamsReadyTask to the main looper; notifyBitStreamsUpdated does the same
     * with BitStreamsUpdateTask.
     */
    void notifyBitStreamsChanged(List<BitStream> bitstreams) {
        handler.post(new BitStreamsReadyTask(this));
    }

    void notifyBitStreamsUpdated(List<BitStream> bitstreams) {
        handler.post(new BitStreamsUpdateTask(this));
    }



    /**
     * Detaches each listener from the current player and nulls its field; does nothing when player
     * is null.
     */
    private void clearPlayerListeners() {
        if (player == null) {
            return;
        }
        player.setOnStateChangedListener(null);
        stateListener = null;
        player.setOnBitStreamInfoListener(null);
        bitStreamInfoListener = null;
        player.setOnPreviewInfoListener(null);
        previewInfoListener = null;
        player.setOnVideoSizeChangedListener(null);
        videoSizeListener = null;
        player.setOnSeekCompleteListener(null);
        seekListener = null;
        player.setOnHeaderTailerInfoListener(null);
        headerTailerListener = null;
        player.setOnBufferChangedListener(null);
        bufferListener = null;
        player.setOnInfoListener(null);
        infoListener = null;
        player.setOnBitStreamChangeListener(null);
        bitStreamChangeListener = null;
    }
}
