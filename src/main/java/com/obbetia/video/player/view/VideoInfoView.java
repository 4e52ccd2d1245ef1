/*
 * Header row of the detail list showing one video's title, play count, release date, description,
 * tags, publisher and the approve, tread and follow controls. setData stores the Video, merges
 * vote and follow state saved on the device when no user is logged in, then fills the widgets and
 * attaches listener objects. Those listeners read and change this view's package-visible fields
 * and call back into methods such as canApprove, setApproval and requestApproval, whose server
 * replies go to callback objects given this view. setData must run before any listener fires,
 * since they all read video.
 */
package com.obbetia.video.player.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.DateFormatUtil;
import com.obbetia.video.localdata.FormatUtil;
import com.obbetia.video.localdata.LocalDataManager;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.Map;

/**
 * 视频简介
 */
public class VideoInfoView extends LinearLayout {

    /**
     * Package-visible so the listener classes in this package can update the widgets.
     */
    ImageView showMoreIcon;
    private TextView titleText;
    private TextView playTimesText;
    private TextView releaseText;
    private TextView descText;
    private TextView labelText;
    private TextView nameText;
    private ImageView avatarView;
    private ImageView attentionIcon;
    private LinearLayout attentionLayout;
    TextView approvalText;
    ImageView approvalIcon;
    TextView treadText;
    ImageView treadIcon;
    LinearLayout detailLayout;
    private LinearLayout labelLayout;
    private TextView attentionText;
    /**
     * Set by setData and changed in place by the vote listeners and syncLocalState, so the
     * caller's Video object sees those changes.
     */
    Video video;
    /**
     * Local vote records, set by syncLocalState only when no user is logged in; a logged-in
     * setData does not touch them.
     */
    LocalApproval approval;
    LocalTread tread;
    /**
     * The publisher record, set under the same rule as approval and tread.
     */
    UserInfo userInfo;
    /**
     * Set while a logged-in approval or tread request is in flight; canApprove refuses taps while
     * it is true.
     */
    boolean votePending;

    public VideoInfoView(Context context) {
        super(context);
        initViews();
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setData(Video video) {
        this.video = video;
        // Runs before the widgets are filled so the counts and states shown include locally saved
        // votes.
        syncLocalState();

        approvalText.setText(this.video.approvalTimes + "");
        treadText.setText(this.video.treadTimes + "");
        titleText.setText(video.videoName);

        if (!TextUtils.isEmpty(this.video.playTimes)) {
            playTimesText.setVisibility(View.VISIBLE);
            // playTimes is text and must hold a decimal integer, because Integer.valueOf throws
            // NumberFormatException otherwise.
            String result = FormatUtil.formatCount(Integer.valueOf(this.video.playTimes)) + "次播放";
            playTimesText.setText(result);
        } else {
            playTimesText.setVisibility(View.GONE);
        }

        releaseText.setText(DateFormatUtil.formatDate(this.video.lastUpdateDate, "yyyy年MM月dd日"));

        if (!TextUtils.isEmpty(this.video.videoDesc)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(this.video.videoDesc);
            // Only the arrow image is chosen here; detailLayout's visibility stays as it is until
            // FoldClickListener toggles it.
            showMoreIcon.setImageResource(R.drawable.video_icon_up);
        } else {
            descText.setVisibility(View.GONE);
            showMoreIcon.setImageResource(R.drawable.video_icon_down);
        }

        if (!TextUtils.isEmpty(this.video.videoLabel)) {
            labelText.setVisibility(View.VISIBLE);
            Log.d("VideoInfoView", "labels:" + this.video.videoLabel);
            // Cleared first so a reused view does not keep the tags of an earlier video.
            labelLayout.removeAllViews();
            // Each comma-separated part becomes one tappable tag; for example "a,b" gives two
            // tags, and "a,,b" gives three, the middle one empty.
            String[] labels = this.video.videoLabel.split(",");
            for (int i = 0; i < labels.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setText(labels[i]);
                textView.setTextColor(Color.parseColor("#2a90d7"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding(5, 0, 5, 0);
                final String label = labels[i];
                textView.setOnClickListener(new TagClickListener(this, label));
                labelLayout.addView(textView);
            }
        } else {
            labelText.setVisibility(View.GONE);
            labelLayout.removeAllViews();
        }

        nameText.setText(this.video.userName);

        if (!TextUtils.isEmpty(this.video.userAvatar)) {
            Picasso.with(getContext()).load(this.video.userAvatar).into(avatarView);
        }

        // Listeners are replaced on each setData, so every tap acts on the video set most
        // recently.
        avatarView.setOnClickListener(new PublisherClickListener(this));
        showMoreIcon.setOnClickListener(new FoldClickListener(this));

        // A state of 1 means active; any other value shows the plain icon.
        setApproval(this.video.approvalState == 1);
        setTread(this.video.treadState == 1);
        approvalIcon.setOnClickListener(new ApprovalClickListener(this));
        treadIcon.setOnClickListener(new TreadClickListener(this));

        setAttention(this.video.attentionState == 1);
        attentionLayout.setOnClickListener(new AttentionClickListener(this));
    }

    /**
     * For a logged-out user, looks up this video in each stored map. A found entry overwrites the
     * state on video; otherwise a new record is built from video. When a stored vote is 1 but the
     * count is 0, the count is raised to 1 so a pressed icon never shows 0; for example, a stored
     * approvalState of 1 with approvalTimes 0 shows 1.
     */
    private void syncLocalState() {
        if (isLoggedIn()) {
            return;
        }
        Map<Integer, LocalApproval> approvalMap = LocalDataManager.getInstance().getApprovalMap(MyApplication.getAppContext());
        if (approvalMap == null || approvalMap.isEmpty()) {
            approval = new LocalApproval(video.videoId, video.approvalState);
        } else {
            approval = approvalMap.get(video.videoId);
            if (approval != null) {
                video.approvalState = approval.approvalState;
                if (video.approvalState == 1 && video.approvalTimes == 0) {
                    video.approvalTimes = 1;
                }
            } else {
                approval = new LocalApproval(video.videoId, video.approvalState);
            }
        }

        Map<Integer, LocalTread> treadMap = LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
        if (treadMap == null || treadMap.isEmpty()) {
            tread = new LocalTread(video.videoId, video.treadState);
        } else {
            tread = treadMap.get(video.videoId);
            if (tread != null) {
                video.treadState = tread.treadState;
                if (video.treadState == 1 && video.treadTimes == 0) {
                    video.treadTimes = 1;
                }
            } else {
                tread = new LocalTread(video.videoId, video.treadState);
            }
        }

        Map<Integer, UserInfo> attentionMap = LocalDataManager.getInstance().getAttentionMap(MyApplication.getAppContext());
        if (attentionMap == null || attentionMap.isEmpty()) {
            buildUserInfo();
        } else {
            // The map is keyed by int while video.userId is text, so userId must parse as an
            // integer or Integer.parseInt throws NumberFormatException.
            userInfo = attentionMap.get(Integer.parseInt(video.userId));
            if (userInfo != null) {
                video.attentionState = userInfo.followState;
            } else {
                buildUserInfo();
            }
        }
    }

    /**
     * Fills a follow record from the publisher fields of video, keeping its current follow state.
     */
    private void buildUserInfo() {
        userInfo = new UserInfo();
        userInfo.userId = video.userId;
        userInfo.followState = video.attentionState;
        userInfo.userAvatar = video.userAvatar;
        userInfo.userName = video.userName;
        userInfo.userDesc = video.userDesc;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_info_view_layout, this);

        showMoreIcon = (ImageView) findViewById(R.id.video_info_show_more_iv);
        detailLayout = (LinearLayout) findViewById(R.id.video_info_detail_layout);
        titleText = (TextView) findViewById(R.id.video_info_title_tv);
        playTimesText = (TextView) findViewById(R.id.video_info_play_times_tv);
        releaseText = (TextView) findViewById(R.id.video_info_release_tv);
        descText = (TextView) findViewById(R.id.video_info_desc_tv);
        labelText = (TextView) findViewById(R.id.video_info_label_tv);
        nameText = (TextView) findViewById(R.id.video_info_name_tv);
        avatarView = (ImageView) findViewById(R.id.video_info_avatar_iv);

        attentionIcon = (ImageView) findViewById(R.id.video_info_attention_iv);
        attentionText = (TextView) findViewById(R.id.video_info_attention_tv);
        attentionLayout = (LinearLayout) findViewById(R.id.video_info_attention_layout);

        approvalIcon = (ImageView) findViewById(R.id.video_info_approval_iv);
        approvalText = (TextView) findViewById(R.id.video_info_approval_tv);

        treadIcon = (ImageView) findViewById(R.id.video_info_tread_iv);
        treadText = (TextView) findViewById(R.id.video_info_tread_tv);

        labelLayout = (LinearLayout) findViewById(R.id.video_info_desc_label_layout);
    }

    /**
     * Restyles the follow button only; it does not change video or userInfo.
     */
    final void setAttention(boolean state) {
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
     * Asks the server to follow userId, with type 0 sent as a parameter; the reply goes to an
     * AttentionCallback holding this view.
     */
    void requestAttention(String userId) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/attentionUser.jss");
        builder.addParam("attentionUserIds", userId);
        builder.addParam("type", 0);
        String url = builder.buildUrl();
        Log.d("VideoInfoView", "url: " + url);
        ApiClient.postFormNoParams(url, new AttentionCallback(this));
    }

    /**
     * Sends the logged-in approval for videoId; ApprovalClickListener sets votePending before
     * calling, and the reply goes to an ApprovalCallback holding this view.
     */
    public void requestApproval(int videoId) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/approvalVideo.jss");
        builder.addParam("videoId", videoId);
        String url = builder.buildUrl();
        DebugLog.debug("VideoInfoView", "approvalVideo,url:" + url);
        ApiClient.postFormNoParams(url, new ApprovalCallback(this));
    }

    /**
     * Same as requestApproval but for a tread vote, with the reply going to a TreadCallback.
     */
    public void requestTread(int videoId) {
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/treadVideo.jss");
        builder.addParam("videoId", videoId);
        String url = builder.buildUrl();
        DebugLog.debug("VideoInfoView", "treadVideo,url:" + url);
        ApiClient.postFormNoParams(url, new TreadCallback(this));
    }

    /**
     * Only swaps the icon; approvalState and approvalTimes are left to the caller.
     */
    final void setApproval(boolean state) {
        if (state) {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
        } else {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
        }
    }

    /**
     * Same as setApproval, for the tread icon.
     */
    final void setTread(boolean state) {
        if (state) {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
        } else {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
        }
    }

    /**
     * Checks in this order: network, an existing approval, an existing tread, then a pending
     * request, so a video already trod cannot be approved. Each of the first three refusals shows
     * a toast; a refusal for a pending request is silent.
     */
    final boolean canApprove() {
        boolean ret = false;
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (video.approvalState == 1) {
                ToastUtils.showShort(getContext(), "已经点赞了");
            } else if (video.treadState == 1) {
                ToastUtils.showShort(getContext(), "已经踩了");
            } else if (!votePending) {
                ret = true;
            }

        } else {
            ToastUtils.showShort(getContext(), "请检查网络");
        }
        return ret;
    }

    /**
     * A non-empty access token counts as logged in.
     */
    final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }
}
