/*
 * Hosts a video player above a DetailListFragment and reports each play. A start arrives in one of
 * two forms. A positive numeric "videoId" string gives only the id, and the fragment is left to
 * load the video. Otherwise an int id plus a serialised Video is played at once. onCreate and
 * onNewIntent share this parsing and rebuild the player and fragment, while onResume and onPause
 * start, resume or pause the player based on needsStart and its state. The activity also hides the
 * soft keyboard after a touch outside the focused EditText, and it keeps a list of
 * SoftKeyboardListener objects beside a global layout listener.
 */
package com.obbetia.video.player;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.aiqiyi.PlaybackController;
import com.obbetia.video.aiqiyi.QYVideoPlayerStandard;
import com.obbetia.video.data.Video;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set only from the "KEY_SCROLL_COMMENT" extra in onCreate's fallback branch; every fragment
     * added afterwards receives it as comment mode.
     */
    private boolean scrollToComment = false;

    public interface SoftKeyboardListener {
        void onResult(boolean isShowing, int keyboardHeight);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    ArrayList<SoftKeyboardListener> listeners;
    boolean keyboardShowing;


    /**
     * Null listeners are dropped. The list is created in setupViews, so this works only after
     * onCreate has run that step.
     */
    public void addResultListener(SoftKeyboardListener listener){
        if (null != listener){
            listeners.add(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("VideoDetailActivity", "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        setupViews();

        Intent intent = getIntent();
        if (null != intent) {
            try {
                String videoIdStr = intent.getStringExtra("videoId");
                // A missing extra becomes "0". Text that is not an int, such as "abc", throws and
                // is caught. Both cases give 0, which selects the fallback branch below.
                videoIdStr = TextUtils.isEmpty(videoIdStr)? "0": videoIdStr;
                parsedVideoId = Integer.parseInt(videoIdStr);
            } catch (Exception e) {
                parsedVideoId = 0;
            }
        }

        // For example, "42" only sets the id: video stays null, so this method sets up no player
        // and only adds the fragment.
        if (parsedVideoId > 0) {
            videoId = parsedVideoId;
        } else {
            // Fallback start: an int id, an optional serialised Video and the scroll-to-comment
            // flag.
            videoId = intent.getIntExtra("videoId", 0);
            video = (Video) intent.getSerializableExtra("video");
            scrollToComment = intent.getBooleanExtra("KEY_SCROLL_COMMENT", false);
        }

        if (null != video){
            player = (QYVideoPlayerStandard) findViewById(R.id.qy_video);
            // The player is set up but not started here; onResume starts it because needsStart
            // begins as true.
            player.setUp(video.videoUrl, 0, video.videoName);
            Picasso.with(this).load(video.videoPoster).into(player.thumbImageView);
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_vddetail_play_times");
            noticeVideo(videoId);
        }


        addDetailFragment();
    }

    /**
     * Reuses this instance for another video. Playback and the fragment are rebuilt when a new
     * Video or a positive string id arrives; with an id only, the player waits for the new video.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("VideoDetailActivity", "onNewIntent: ");
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                String videoIdStr = intent.getStringExtra("videoId");
                videoIdStr = TextUtils.isEmpty(videoIdStr) ? "0" : videoIdStr;
                // parsedVideoId is a field, so when intent is null the value from the previous
                // start is kept.
                parsedVideoId = Integer.parseInt(videoIdStr);
            } catch (Exception e) {
                parsedVideoId = 0;
            }
        }

        if (parsedVideoId > 0) {
            videoId = parsedVideoId;
            // Clearing video skips the rebuild block below. After releaseAll and with a null
            // player, onResume does nothing until player is set again.
            video = null;
            PlaybackController.releaseAll();
            player = null;
            needsStart = true;
            removeDetailFragment();
            addDetailFragment();
        } else {
            // With neither a positive string id nor a Video extra, only videoId changes, and the
            // player and fragment stay as they were.
            videoId = intent.getIntExtra("videoId", 0);
            video = (Video) intent.getSerializableExtra("video");
        }

        if (null != video) {
            // All playback is released before the shared player view is set up again. needsStart
            // makes the next onResume start the new video.
            PlaybackController.releaseAll();
            needsStart = true;

            player = (QYVideoPlayerStandard) findViewById(R.id.qy_video);
            player.setUp(video.videoUrl, 0, video.videoName);
            Picasso.with(this).load(video.videoPoster).into(player.thumbImageView);

            // The old fragment is removed before the new one is added, so the frame holds a single
            // detail list for the new id.
            removeDetailFragment();
            addDetailFragment();
            noticeVideo(videoId);

            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_vddetail_play_times");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        Log.d("VideoDetailActivity", "onResume: ");

        super.onResume();
        if (null != player) {
            // needsStart takes priority over the state check. The first resume after a setup
            // starts playback, and later resumes act only on state 5.
            if (needsStart) {
                needsStart = false;
                player.startVideo();
            } else if (player.currentState == 5) {
                player.resumeVideo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != player) {
            // Only a player in state 2 is paused; every other state is left untouched.
            if (player.currentState == 2) {
                player.pauseVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // PlaybackController gets the back press first, and the activity closes only when it
        // returns false.
        if (!PlaybackController.handleBackPress()) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("VideoDetailActivity", "dispatchTouchEvent: ");
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
        // still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish() the item is still passed on to super.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {

        if (null != player){
            player.release(this);
        }

        // The remove call depends on the API level. JELLY_BEAN and later use
        // removeOnGlobalLayoutListener, and earlier levels use the older
        // removeGlobalOnLayoutListener.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver()
                    .removeGlobalOnLayoutListener(layoutListener);
        }

        // Clearing the list drops the references to registered keyboard listeners as the activity
        // is destroyed.
        listeners.clear();

        super.onDestroy();
    }

    private void setupViews() {
        findViewById(R.id.activity_video_detail_back_iv).setOnClickListener(new BackClickListener(this));

        keyboardShowing = false;
        // keyboardShowing and listeners are reset before the layout listener is registered on the
        // decor view.
        listeners = new ArrayList<SoftKeyboardListener>();

        layoutListener = new KeyboardLayoutListener(this);

        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * A single callback instance is shared by every fragment this activity adds.
     */
    private DetailListFragment.VideoCallback fragmentListener = new VideoLoadCallback(this);

    private void addDetailFragment(){
        FragmentTransaction fmManager = getSupportFragmentManager()
                .beginTransaction();

        // Each call creates a new fragment. listFragment always points to the latest one, which is
        // the one removeDetailFragment removes.
        listFragment = new DetailListFragment();
        listFragment.setCallback(fragmentListener);
        listFragment.setCommentMode(scrollToComment);
        fmManager.add(R.id.fragment_detail_list_frame, listFragment);
        fmManager.commit();
    }

    private void removeDetailFragment() {
        // The callback is cleared before removal. VideoDetailCallback skips a null callback, so a
        // reply for the old fragment no longer reaches this activity through it.
        listFragment.setCallback(null);

        getSupportFragmentManager()
                .beginTransaction()
                .remove(listFragment)
                .commit();
    }

    /**
     * Exposed through getVideoId and set in onCreate and onNewIntent from either form of intent.
     */
    int videoId;
    private int parsedVideoId;
    Video video;
    /**
     * True while a new player setup is waiting to start; onResume clears it as it starts playback.
     */
    boolean needsStart = true;
    /** A play asked for before the video arrived from the detail list; honoured once it does. */
    boolean pendingPlay;
    private DetailListFragment listFragment;

    public int getVideoId() {
        return videoId;
    }

    QYVideoPlayerStandard player;

    /**
     * The video of an id-only start arrived from the detail list: count and record its play.
     */
    void onVideoReady(int videoId) {
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_vddetail_play_times");
        noticeVideo(videoId);
    }

    /**
     * 上报播放记录，未登录时保存到本地
     * */
    private void noticeVideo(int videoId){

        // A null or empty access token from UserInfoCenter selects the local history path.
        if( TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken())) {

            Map<Integer,Video> videoMap = new HashMap<>();
            videoMap.put(this.videoId, video);
            LocalDataManager.getInstance().saveHistoryMap(MyApplication.getAppContext(),videoMap);

        } else {

            ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/playVideoNotice.jss");
            builder.addParam("videoId", videoId);
            String url = builder.buildUrl();

            DebugLog.debug("VideoDetailActivity", "noticeVideo,url:" + url);
            // The id is added through ParamsBuilder, the built URL is posted, and
            // PlayNoticeCallback receives the reply.
            ApiClient.postFormNoParams(url, new PlayNoticeCallback(this));
        }
    }

    /**
     * 如果isTouchOutsideEditText()方法判断有效点击不在EditText范围内，就去执行隐藏键盘的功能
     * <p>注意，这里面要做限定，如果点击的是EditText，则不执行隐藏键盘</p>
     */
    protected boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns true only when a focused EditText is touched outside its bounds; any other
        // focused view, or no focused view, gives false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds use window coordinates. For example, an EditText at left 20 and top 300
            // that is 200 wide and 50 high spans x 20 to 220 and y 300 to 350. The strict
            // comparisons count a touch at exactly x 220 as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            boolean isInsideTheEdit = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
            if (isInsideTheEdit) {
                return false;
            }
            return true;
        }
        return false;
    }

    protected void hideKeyboard(IBinder token) {
        // A null token, as when no view has focus, skips the call entirely. HIDE_NOT_ALWAYS leaves
        // a keyboard that was shown with a forced request open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
