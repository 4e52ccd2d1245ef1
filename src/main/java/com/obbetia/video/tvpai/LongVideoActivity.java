/*
 * Shows the detail page of a long video with its episodes, and lets the user act on it: collect,
 * reserve, approve, tread, follow the publisher, share and push to a TV. onCreate and onNewIntent
 * turn the intent's id into resolvedVideoId and send the detail request. bindVideoDetail then
 * fills the views from the video field and attaches the action listeners. Each action builds a URL
 * with ParamsBuilder and sends it through ApiClient with a callback object that holds this
 * activity. The actions share the video field, the local approval, tread and follow records, and
 * the reserveRequested and busy flags.
 */
package com.obbetia.video.tvpai;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.data.EpisodeList;
import com.obbetia.video.data.ShareInfo;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.views.ShareDialog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Swipe-back activity; the package-private fields and methods are the ones the separate listener
 * and callback classes can reach through the activity reference they are given.
 */
public class LongVideoActivity extends BaseSwipeBackActivity {
    LoadTipsView loadTipsView;

    private RelativeLayout barLayout;
    private ImageView backIcon;
    private TextView tipsText;
    TextView pushText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private ImageView posterImage;
    private TextView titleText;
    private TextView episodeText;
    private TextView releaseTimeText;
    ImageView showMoreIcon;
    RelativeLayout detailLayout;
    private TextView directorText;
    private TextView actorText;
    private TextView descText;
    private TextView sourceText;

    private ImageView avatarIcon;
    private TextView nameText;

    ImageView approvalIcon;
    TextView approvalText;
    ImageView treadIcon;
    TextView treadText;
    private TextView reserveText;
    private TextView attentionText;
    private ImageView attentionIcon;
    private LinearLayout attentionLayout;

    private ImageView collectIcon;
    private ImageView controllerIcon;
    private ImageView shareIcon;

    private ArrayList<String> permissionList;
    /**
     * The share that waits for the permission result; onRequestPermissionsResult opens it.
     */
    private ShareInfo pendingShareInfo;

    EpisodeDataAdapter episodeAdapter;

    /**
     * Id parsed from the string extra; it stays 0 when that extra is missing, empty or not a
     * number.
     */
    private int videoId;
    /**
     * Id actually sent to the detail request: videoId when positive, otherwise the int extra,
     * which also defaults to 0.
     */
    private int resolvedVideoId;

    /**
     * Detail of the current video; every method that reads it, from bindVideoDetail to the action
     * requests, needs it to be non-null.
     */
    Video video;
    Video pendingVideo;

    /**
     * Local approval and tread records for this video, filled by loadLocalStates only when no user
     * is logged in.
     */
    LocalApproval localApproval;
    LocalTread localTread;
    /**
     * Publisher record for local follow state: the stored one if found, otherwise a fresh snapshot
     * from createLocalUser.
     */
    UserInfo userInfo;
    /**
     * Set when a reserve request is sent; while true, reserveVideo sends nothing more.
     */
    boolean reserveRequested;
    /**
     * When true, checkCanOperate refuses the action without showing any toast.
     */
    boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_video);
        initViews();
        Intent intent = getIntent();
        // The id may arrive as a string extra (e.g. from a link) or as an int extra
        if (intent != null) {
            try {
                String videoIdStr = intent.getStringExtra("videoId");
                if (TextUtils.isEmpty(videoIdStr)) {
                    videoIdStr = "0";
                }
                videoId = Integer.parseInt(videoIdStr);
            } catch (Exception e) {
                videoId = 0;
            }
        }
        if (videoId > 0) {
            resolvedVideoId = videoId;
        } else {
            resolvedVideoId = getIntent().getIntExtra("videoId", 0);
        }
        // Runs after initViews, because the request first switches loadTipsView to its loading
        // state.
        loadVideoDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, since the TV connection can change while the page is in the
        // background.
        refreshConnectionBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the parsing in onCreate for an activity that is reused with a new intent. The
        // result replaces resolvedVideoId and the page reloads for the new video.
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                String videoIdStr = intent.getStringExtra("videoId");
                if (TextUtils.isEmpty(videoIdStr)) {
                    videoIdStr = "0";
                }
                videoId = Integer.parseInt(videoIdStr);
            } catch (Exception e) {
                videoId = 0;
            }
        }
        if (videoId > 0) {
            resolvedVideoId = videoId;
        } else {
            // Only a null new intent falls back to the activity's current intent.
            Intent sourceIntent = intent != null ? intent : getIntent();
            resolvedVideoId = sourceIntent.getIntExtra("videoId", 0);
        }
        loadVideoDetail();
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) findViewById(R.id.activity_long_video_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new LongVideoRetryListener(this));
        barLayout = (RelativeLayout) findViewById(R.id.activity_long_video_bar_layout);
        barLayout.setOnClickListener(new ConnectClickListener(this));
        backIcon = (ImageView) findViewById(R.id.activity_long_video_back_iv);
        backIcon.setOnClickListener(new CloseClickListener(this));
        tipsText = (TextView) findViewById(R.id.activity_long_video_tips_tv);
        pushText = (TextView) findViewById(R.id.activity_long_video_push_tv);
        findViewById(R.id.activity_long_video_push_layout).setOnClickListener(new PushClickListener(this));

        // Episode list built once. showEpisodes later replaces its data and selection without
        // creating a new adapter.
        episodeAdapter = new EpisodeDataAdapter(20);
        episodeAdapter.setItemClickListener(new EpisodeSelectListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(12);
        recyclerView.addItemDecoration(itemDecoration);
        // One span, and orientation 0 is horizontal, so the episodes scroll as a single row.
        layoutManager = new StaggeredGridLayoutManager(1, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(episodeAdapter);

        posterImage = (ImageView) findViewById(R.id.activity_long_video_poster_iv);
        titleText = (TextView) findViewById(R.id.activity_long_video_title_tv);
        episodeText = (TextView) findViewById(R.id.activity_long_video_episode_tv);
        releaseTimeText = (TextView) findViewById(R.id.activity_long_video_release_time_area_tv);
        showMoreIcon = (ImageView) findViewById(R.id.activity_long_video_show_more_iv);
        showMoreIcon.setOnClickListener(new FoldToggleClickListener(this));

        detailLayout = (RelativeLayout) findViewById(R.id.activity_long_video_detail_layout);
        directorText = (TextView) findViewById(R.id.activity_long_video_director_tv);
        actorText = (TextView) findViewById(R.id.activity_long_video_actor_tv);
        descText = (TextView) findViewById(R.id.activity_long_video_desc_tv);
        sourceText = (TextView) findViewById(R.id.activity_long_video_source_tv);

        approvalIcon = (ImageView) findViewById(R.id.activity_long_video_approval_iv);
        approvalText = (TextView) findViewById(R.id.activity_long_video_approval_tv);
        treadIcon = (ImageView) findViewById(R.id.activity_long_video_tread_iv);
        treadText = (TextView) findViewById(R.id.activity_long_video_tread_tv);
        reserveText = (TextView) findViewById(R.id.activity_long_video_reservation_tv);

        avatarIcon = (ImageView) findViewById(R.id.activity_long_video_avatar_iv);
        avatarIcon.setOnClickListener(new PublisherClickListener(this));
        nameText = (TextView) findViewById(R.id.activity_long_video_name_tv);
        attentionText = (TextView) findViewById(R.id.activity_long_video_attention_tv);
        attentionIcon = (ImageView) findViewById(R.id.activity_long_video_attention_iv);
        attentionLayout = (LinearLayout) findViewById(R.id.activity_long_video_attention_layout);

        collectIcon = (ImageView) findViewById(R.id.activity_long_video_collect_iv);
        controllerIcon = (ImageView) findViewById(R.id.activity_long_video_controller_iv);
        controllerIcon.setOnClickListener(new RemoteControlClickListener(this));
        shareIcon = (ImageView)findViewById(R.id.activity_long_video_share_iv);
        shareIcon.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Single entry point for loading; the retry listener and the intent handlers reach the request
     * through it.
     */
    final void loadVideoDetail() {
        requestVideoDetail();
    }

    private void requestVideoDetail() {
        // Shows the loading state before the request is sent.
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/video/getVideoDetail.jss");
        builder.addParam("videoId", Integer.valueOf(resolvedVideoId));
        String url = builder.build();
        Log.d("LongVideoActivity", "url: " + url);
        // The result arrives in LongVideoDetailCallback. bindVideoDetail works only after the
        // video field has been set.
        ApiClient.request(url, new LongVideoDetailCallback(this));
    }

    /**
     * Does nothing while video is null. Listeners are set again on every bind, and each
     * setOnClickListener call replaces the one before it.
     */
    final void bindVideoDetail() {
        if (video != null) {
            // Must run before the state setters below, because without a login it overwrites
            // video.approvalState, treadState, attentionState and the counts with locally stored
            // values.
            loadLocalStates();
            setCollectState(video.collectState == 1);
            ImageLoader.getInstance().displayImage(video.videoPoster, posterImage, UILUtils.getMemDiscOptionForLogo());
            titleText.setText(video.videoName);
            // A classifyId of exactly "1" hides the episode line. Any other value shows it, with
            // the total part only when allEpisodes is positive.
            if (video.classifyId.equals("1")) {
                episodeText.setVisibility(View.GONE);
            } else {
                episodeText.setVisibility(View.VISIBLE);
                if (video.allEpisodes <= 0) {
                    episodeText.setText("更新至" + video.episodesNowUpdate + "集");
                } else {
                    episodeText.setText("更新至" + video.episodesNowUpdate + "（共" + video.allEpisodes + "集）");
                }
            }
            // Only the first four characters of releaseTime are shown, so "2018-05-01" shows as
            // "2018".
            releaseTimeText.setText(video.releaseTime.substring(0, 4));
            setSpannedText(video.director, directorText);
            setSpannedText(video.actor, actorText);
            setSpannedText(video.description, descText);
            if (TextUtils.isEmpty(video.videoSource) || !video.videoSource.equals("iqiyi")) {
                sourceText.setText("");
            } else {
                setSpannedText("版权来自：爱奇艺", sourceText);
            }
            setReserveState(video.reserveState);
            reserveText.setOnClickListener(new ReserveClickListener(this));
            setApprovalState(video.approvalState == 1);
            setTreadState(video.treadState == 1);
            // Counts are shown after loadLocalStates, so a locally approved video with a server
            // count of 0 shows 1.
            approvalText.setText("" + video.approvalTimes);
            treadText.setText("" + video.treadTimes);
            approvalIcon.setOnClickListener(new ApprovalClickListener(this));
            treadIcon.setOnClickListener(new TreadClickListener(this));
            setAttentionState(video.attentionState == 1);
            attentionLayout.setOnClickListener(new AttentionClickListener(this));
            ImageLoader.getInstance().displayImage(video.userAvatar, avatarIcon, UILUtils.getMemDiscOptionForUser());
            nameText.setText(video.userName);
            collectIcon.setOnClickListener(new CollectClickListener(this));
        }
    }

    /**
     * Always asks for page 1. A pageSize of 0 or less is raised to 1, so the request never asks
     * for an empty page. It needs video to be set, for its episodesId.
     */
    void loadEpisodes(int pageSize) {
        if (pageSize <= 0) {
            pageSize = 1;
        }

        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/video/videoEpisodes.jss");
        builder.addParam("videoEpisodesId", video.episodesId);
        builder.addParam("page", Integer.valueOf(1));
        builder.addParam("pageSize", Integer.valueOf(pageSize));

        String url = builder.build();
        DebugLog.debug("LongVideoActivity", "getVideoEpisodes,url:" + url);
        ApiClient.request(url, new VideoEpisodesCallback(this));
    }

    /**
     * A null list, a null inner list or an empty list hides the row. Otherwise the adapter gets
     * the list and the last entry becomes the default.
     */
    void showEpisodes(EpisodeList episodeList) {
        if (episodeList == null || episodeList.list == null
                || episodeList.list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            episodeAdapter.replaceVideos(episodeList.list);
            recyclerView.setVisibility(View.VISIBLE);
            // The newest episode is selected by default
            Video video = episodeList.list.get(episodeList.list.size() - 1);
            pushText.setText("推送第" + video.episodes + "集至电视");
            // With 12 episodes, position 11 is selected and scrolled into view, and the push label
            // names that entry's episodes value.
            episodeAdapter.setSelectedPosition(episodeList.list.size() - 1);
            recyclerView.scrollToPosition(episodeList.list.size() - 1);
        }
    }

    /**
     * Sends the collect request for the current episodesId with videoType 1 and type 0. The icon
     * is left as it is here; CollectVideoCallback receives the response.
     */
    final void collectVideo() {
        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/users/collectVideo.jss");
        builder.addParam("videoEpisodesIds", video.episodesId);
        builder.addParam("videoType", Integer.valueOf(1));
        builder.addParam("type", Integer.valueOf(0));
        String url = builder.build();
        DebugLog.debug("LongVideoActivity", "collectVideo,url:" + url);
        ApiClient.request(url, new CollectVideoCallback(this));
    }

    /**
     * Only swaps the icon background; video.collectState is not changed here.
     */
    void setCollectState(boolean collectState) {
        if (collectState) {
            collectIcon.setBackgroundResource(R.drawable.video_icon_collect_selected);
        } else {
            collectIcon.setBackgroundResource(R.drawable.video_icon_collect);
        }
    }

    /**
     * Colours the label in grey, from the start up to the full-width colon. For "Label：value" the
     * colon is at index 5, so characters 0 to 5 turn grey. Any exception while building the span
     * falls back to the plain text.
     */
    private void setSpannedText(String content, TextView textView) {
        try {
            // Grey out the label part up to and including the full-width colon
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            int position = content.indexOf("：");
            builder.setSpan(span1, 0, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(content);
        }
    }

    /**
     * The button flips to the opposite of video.reserveState before the request is sent.
     * video.reserveState itself is not changed here. reserveRequested stays true after this call,
     * so repeated taps send no second request until something else clears the flag.
     */
    final void reserveVideo() {
        if (!reserveRequested) {
            setReserveState(!video.reserveState);
            reserveRequested = true;
            ParamsBuilder builder = new ParamsBuilder("https://video-api.example/users/reserveVideo.jss");
            builder.addParam("episodesId", video.episodesId);
            String url = builder.build();
            DebugLog.debug("LongVideoActivity", "reserveVideo,url:" + url);
            ApiClient.request(url, new ReserveVideoCallback(this));
        }
    }

    /**
     * Takes the id as a parameter instead of reading the video field. ApprovalVideoCallback
     * handles the response.
     */
    void approvalVideo(int videoId) {
        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/users/approvalVideo.jss");
        builder.addParam("videoId", Integer.valueOf(videoId));
        String url = builder.build();
        DebugLog.debug("LongVideoActivity", "approvalVideo,url:" + url);
        ApiClient.request(url, new ApprovalVideoCallback(this));
    }

    /**
     * Same shape as approvalVideo, but it calls the tread endpoint and uses TreadVideoCallback.
     */
    void treadVideo(int videoId) {
        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/users/treadVideo.jss");
        builder.addParam("videoId", Integer.valueOf(videoId));
        String url = builder.build();
        DebugLog.debug("LongVideoActivity", "treadVideo,url:" + url);
        ApiClient.request(url, new TreadVideoCallback(this));
    }

    /**
     * Follow request for one publisher id with type 0. AttentionCallback handles the response.
     */
    void attentionUser(String userId) {
        ParamsBuilder builder = new ParamsBuilder("https://video-api.example/users/attentionUser.jss");
        builder.addParam("attentionUserIds", userId);
        builder.addParam("type", Integer.valueOf(0));
        String url = builder.build();
        Log.d("LongVideoActivity", "url: " + url);
        ApiClient.request(url, new AttentionCallback(this));
    }

    /**
     * Changes only the button's text, background and text colour; the stored reserve state is left
     * as it is.
     */
    void setReserveState(boolean reserve_state) {
        if (reserve_state) {
            reserveText.setText("已预定");
            reserveText.setBackgroundResource(R.drawable.bg_video_long_btn_reserved);
            reserveText.setTextColor(this.getResources().getColor(R.color.text_black_999999));
        } else {
            reserveText.setText("追剧预定");
            reserveText.setBackgroundResource(R.drawable.bg_video_long_btn_reserve);
            reserveText.setTextColor(this.getResources().getColor(R.color.white));
        }
    }

    void setApprovalState(boolean state) {
        if (state) {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
        } else {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
        }
    }

    final void setTreadState(boolean state) {
        if (state) {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
        } else {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
        }
    }

    /**
     * Followed shows a white layout with the confirm icon. Not followed shows the follow
     * background with the add icon.
     */
    final void setAttentionState(boolean state) {
        if (state) {
            attentionText.setText("已关注");
            attentionText.setTextColor(getResources().getColor(R.color.text_black_999999));
            attentionIcon.setBackgroundResource(R.drawable.video_icon_confirm);
            attentionLayout.setBackgroundResource(R.color.white);
        } else {
            attentionText.setText("关注");
            attentionText.setTextColor(getResources().getColor(R.color.white));
            attentionIcon.setBackgroundResource(R.drawable.video_icon_add);
            attentionLayout.setBackgroundResource(R.drawable.bg_video_personal_detail_follow);
        }
    }

    /**
     * Tests run in order: network first, then an existing approval, then an existing tread, and
     * busy last. So a video that is already approved reports that, even when it is also trodden.
     * The result is true only when the network is up, neither state is set and busy is false.
     */
    final boolean checkCanOperate() {
        boolean canOperate = false;
        if (NetworkUtil.isNetworkConnected(MyApplication.getAppContext())) {
            if (video.approvalState == 1) {
                ToastUtils.showShort(MyApplication.getAppContext(), "已经点赞了");
            } else if (video.treadState == 1) {
                ToastUtils.showShort(MyApplication.getAppContext(), "已经踩了");
            } else {
                if (!busy) {
                    canOperate = true;
                }
            }
        } else {
            ToastUtils.showShort(MyApplication.getAppContext(), "请检查网络");
        }
        return canOperate;
    }

    /**
     * Logged in means only that the stored access token is not null or empty.
     */
    final boolean isLoggedIn() {
        String token = UserInfoCenter.getInstance().getmAccessToken();
        boolean logined = true;
        if (!TextUtils.isEmpty(token)) {
            logined = true;
        } else {
            logined = false;
        }
        return logined;
    }

    // Without a login, approval, tread and follow states come from local storage
    private void loadLocalStates() {
        // Skipped when a token exists, so the server's states stay as sent.
        if (!isLoggedIn()) {
            Map<Integer, LocalApproval> localApprovalMap =
                    LocalDataManager.getInstance().getApprovalMap(MyApplication.getAppContext());
            if (localApprovalMap != null && !localApprovalMap.isEmpty()) {
                // Lookup by video.videoId in the stored approval map. A hit replaces the server
                // state. A miss, a null map or an empty map creates a new record from the current
                // state.
                localApproval = localApprovalMap.get(video.videoId);
                if (localApproval != null) {
                    video.approvalState = localApproval.approvalState;
                    // Keeps a stored approval from showing beside a count of 0, by raising the
                    // count to 1.
                    if (video.approvalState == 1 && video.approvalTimes == 0) {
                        video.approvalTimes = 1;
                    }
                } else {
                    localApproval = new LocalApproval(video.videoId, video.approvalState);
                }
            } else {
                localApproval = new LocalApproval(video.videoId, video.approvalState);
            }

            Map<Integer, LocalTread> localTreadMap =
                    LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
            if (localTreadMap != null && !localTreadMap.isEmpty()) {
                localTread = localTreadMap.get(video.videoId);
                if (localTread != null) {
                    video.treadState = localTread.treadState;
                    // Same rule as for approval: a stored tread with a count of 0 shows 1.
                    if (video.treadState == 1 && video.treadTimes == 0) {
                        video.treadTimes = 1;
                    }
                } else {
                    localTread = new LocalTread(video.videoId, video.treadState);
                }
            } else {
                localTread = new LocalTread(video.videoId, video.treadState);
            }
            Map<Integer, UserInfo> localUserMap = LocalDataManager.getInstance()
                    .getAttentionMap(MyApplication.getAppContext());
            if (localUserMap != null && !localUserMap.isEmpty()) {
                // The follow map is keyed by Integer, so video.userId must parse as an integer
                // here.
                userInfo = localUserMap.get(Integer.parseInt(video.userId));
                if (userInfo != null) {
                    video.attentionState = userInfo.followState;
                } else {
                    createLocalUser();
                }
            } else {
                createLocalUser();
            }
        }
    }

    /**
     * Takes a snapshot of the publisher from the video detail, so a follow made without a login
     * has a full record to store.
     */
    private void createLocalUser() {
        userInfo = new UserInfo();
        userInfo.userId = video.userId;
        userInfo.followState = video.attentionState;
        userInfo.userAvatar = video.userAvatar;
        userInfo.userName = video.userName;
        userInfo.userDesc = video.userDesc;
    }

    /**
     * Reads the device controller's connection state each time it is called and recolours the bar
     * to match.
     */
    private void refreshConnectionBar() {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            barLayout.setBackgroundResource(R.color.long_video_activity_connected);
            tipsText.setText(R.string.tv_connected);
        } else {
            barLayout.setBackgroundResource(R.color.long_video_activity_connect);
            tipsText.setText(R.string.tv_not_connect);
        }
    }

    void showSharePermissions(ShareInfo shareInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list is reused across share attempts and cleared first, so only permissions that
            // are still missing are requested.
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            } else {
                permissionList.clear();
            }
            if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // When any permission is missing, the share is kept and the dialog waits for
            // onRequestPermissionsResult under request code 18. Below API 23, or with every
            // permission granted, the dialog opens at once.
            if (permissionList.size() > 0) {
                pendingShareInfo = shareInfo;
                // Request code 18 must match the check in onRequestPermissionsResult.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 18);
            } else {
                showShareDialog(shareInfo);
            }
        } else {
            showShareDialog(shareInfo);
        }
    }

    /**
     * Builds a new dialog for each share. shareInfo is passed on as it is received.
     */
    private void showShareDialog(ShareInfo shareInfo) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareInfo(shareInfo);
        dialog.show();
    }

    /**
     * Checks both permissions again instead of grantResults; the kept share opens only when both
     * are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 18) {
            if (PermissionsManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                    && PermissionsManager.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Opens the share kept by showSharePermissions; pendingShareInfo is not cleared
                // afterwards.
                showShareDialog(pendingShareInfo);
            } else {
                ToastUtils.showGlobalShort("分享失败,请在设置中打开存储和电话权限!");
            }
        }
        // The superclass is called for every request code, including 18.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
