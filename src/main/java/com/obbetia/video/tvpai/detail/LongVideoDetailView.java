/*
 * A detail panel for one long video showing the poster, title, episode row, credits, reserve,
 * approval, tread and follow controls, and publisher info. Each constructor runs initView, which
 * inflates the layout and looks up the children. setData then binds a Video, starts the episode
 * request, applies locally stored states when no one is logged in, and attaches click listeners.
 * The listener and callback classes in this package work through package-visible fields and
 * methods: reserve, approve, tread and requestAttention send the requests, and the replies write
 * back into video and the views. requestPending and reservePending guard against overlapping
 * requests. setData with a non-null Video must come before any click handling, because those paths
 * read video.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.EpisodeList;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.tvpai.EpisodeDataAdapter;
import com.obbetia.video.tvpai.SpacesItemDecoration;
import com.zcl.zredkey.R;

import java.util.Map;

public class LongVideoDetailView extends LinearLayout {
    /**
     * Log tag that the callback classes in this package share.
     */
    static final String TAG = LongVideoDetailView.class.getSimpleName();

    private RecyclerView episodeRecycler;

    private RecyclerView.LayoutManager layoutManager;

    EpisodeDataAdapter episodeAdapter;
    private ImageView posterView;
    private TextView titleView;
    private TextView episodeCountView;
    private TextView releaseTimeView;
    ImageView showMoreView;
    RelativeLayout detailLayout;
    private TextView directorView;
    private TextView actorView;
    private TextView descView;
    private TextView sourceView;
    /**
     * Package-visible so that ApprovalCallback and TreadCallback can restore these icons and
     * counts directly.
     */
    ImageView approvalIcon;
    TextView approvalCountView;
    ImageView treadIcon;
    TextView treadCountView;

    private ImageView avatarView;
    private TextView userNameView;
    private TextView attentionTextView;
    private ImageView attentionIconView;
    private LinearLayout attentionLayout;
    private TextView reserveView;

    /**
     * Null until setData runs. reserve, checkApprovable, loadLocalStates and the callbacks read it
     * without a null check.
     */
    Video video;

    UserInfo userInfo;

    /**
     * Built by loadLocalStates for a user who is not logged in. ApprovalClickListener's logged-out
     * branch marks localApproval and saves it.
     */
    LocalApproval localApproval;
    LocalTread localTread;

    Context context;

    public LongVideoDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LongVideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LongVideoDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public EpisodeDataAdapter getAdapter() {
        return episodeAdapter;
    }

    public void setPostVisibility(int visibility) {
        if (posterView != null) {
            posterView.setVisibility(visibility);
        }
    }

    /**
     * A null Video is stored but leaves every view as it was. loadLocalStates runs before the
     * approval, tread and follow views are drawn, so for a logged-out user the stored states
     * override the server's.
     */
    public void setData(Video videoData) {
        video = videoData;
        if (video != null) {
            loadEpisodes(video.episodesNowUpdate);
            loadLocalStates();
            ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());
            titleView.setText(video.videoName);
            // Classify id "1" hides the count. Otherwise, with 12 episodes released and
            // allEpisodes 40, the text shows both numbers. With allEpisodes 0 or less, only the 12
            // appears.
            if (video.classifyId.equals("1")) {
                episodeCountView.setVisibility(View.GONE);
            } else {
                if (video.allEpisodes <= 0) {
                    episodeCountView.setText("更新至" + video.episodesNowUpdate + "集");
                } else {
                    episodeCountView.setText("更新至" + video.episodesNowUpdate + "（共" + video.allEpisodes + "集）");
                }
            }
            // Only values longer than four characters are cut to their first four. A value of four
            // or fewer characters leaves the view unchanged.
            if (!TextUtils.isEmpty(video.releaseTime) && video.releaseTime.length() > 4) {
                releaseTimeView.setText(video.releaseTime.substring(0, 4));
            }
            setLabeledText(video.director, directorView);
            setLabeledText(video.actor, actorView);
            setLabeledText(video.description, descView);
            if (!TextUtils.isEmpty(video.videoSource) && video.videoSource.equals("iqiyi")) {
                setLabeledText("版权来自：爱奇艺", sourceView);
            } else {
                sourceView.setText("");
            }
            setReserved(video.reserveState);
            // These listeners are built anew on each setData, and each holds this view.
            reserveView.setOnClickListener(new ReserveClickListener(this));
            setApproval(video.approvalState == 1);
            setTread(video.treadState == 1);
            approvalCountView.setText("" + video.approvalTimes);
            treadCountView.setText("" + video.treadTimes);
            approvalIcon.setOnClickListener(new ApprovalClickListener(this));
            treadIcon.setOnClickListener(new TreadClickListener(this));
            setAttention(video.attentionState == 1);
            attentionLayout.setOnClickListener(new AttentionClickListener(this));
            ImageLoader.getInstance().displayImage(video.userAvatar, avatarView, UILUtils.getMemDiscOptionForUser());
            userNameView.setText(video.userName);
        }
    }

    private void initView() {
        DebugLog.debug(TAG, "initView");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.long_video_detail_view, this);
        episodeAdapter = new EpisodeDataAdapter(20);
        episodeAdapter.setItemClickListener(new EpisodeSelectListener(this));
        episodeRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        episodeRecycler.setHasFixedSize(true);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(12);
        episodeRecycler.addItemDecoration(spacesItemDecoration);

        // A single span laid out horizontally (orientation 0 is
        // StaggeredGridLayoutManager.HORIZONTAL), so the episodes form one scrolling row.
        layoutManager = new StaggeredGridLayoutManager(1, 0);

        episodeRecycler.setLayoutManager(layoutManager);
        episodeRecycler.setAdapter(episodeAdapter);
        posterView = (ImageView) findViewById(R.id.activity_long_video_poster_iv);
        titleView = (TextView) findViewById(R.id.activity_long_video_title_tv);
        episodeCountView = (TextView) findViewById(R.id.activity_long_video_episode_tv);
        releaseTimeView = (TextView) findViewById(R.id.activity_long_video_release_time_area_tv);
        showMoreView = (ImageView) findViewById(R.id.activity_long_video_show_more_iv);
        showMoreView.setOnClickListener(new FoldClickListener(this));
        detailLayout = (RelativeLayout) findViewById(R.id.activity_long_video_detail_layout);
        directorView = (TextView) findViewById(R.id.activity_long_video_director_tv);
        actorView = (TextView) findViewById(R.id.activity_long_video_actor_tv);
        descView = (TextView) findViewById(R.id.activity_long_video_desc_tv);
        sourceView = (TextView) findViewById(R.id.activity_long_video_source_tv);
        approvalIcon = (ImageView) findViewById(R.id.activity_long_video_approval_iv);
        approvalCountView = (TextView) findViewById(R.id.activity_long_video_approval_tv);
        treadIcon = (ImageView) findViewById(R.id.activity_long_video_tread_iv);
        treadCountView = (TextView) findViewById(R.id.activity_long_video_tread_tv);
        reserveView = (TextView) findViewById(R.id.activity_long_video_reservation_tv);
        avatarView = (ImageView) findViewById(R.id.activity_long_video_avatar_iv);
        avatarView.setOnClickListener(new PublisherClickListener(this));
        userNameView = (TextView) findViewById(R.id.activity_long_video_name_tv);
        attentionTextView = (TextView) findViewById(R.id.activity_long_video_attention_tv);
        attentionIconView = (ImageView) findViewById(R.id.activity_long_video_attention_iv);
        attentionLayout = (LinearLayout) findViewById(R.id.activity_long_video_attention_layout);
    }

    //查询剧集列表
    private void loadEpisodes(int episodesCount) {
        // Requests one page that holds every released episode. pageSize equals episodesCount,
        // raised to 1 when that is zero or negative. For example, 25 gives page 1 of size 25, and
        // 0 gives size 1.
        int count = episodesCount;
        if (episodesCount <= 0) {
            count = 1;
        }
        ParamsBuilder params = new ParamsBuilder("https://videoapi.example/video/videoEpisodes.jss");
        params.addParam("videoEpisodesId", video.episodesId);
        params.addParam("page", 1);
        params.addParam("pageSize", count);
        String url = params.buildUrl();
        DebugLog.debug(TAG, "getVideoEpisodes,url:" + url);

        ApiClient.postFormNoParams(url, new EpisodeListCallback(this));
    }

    /**
     * Shows the list and selects its last entry. With 8 episodes the listener receives position 7,
     * the adapter marks 7 and the row scrolls there. The listener is told before the adapter's
     * selection changes. A null or empty list hides the row.
     */
    void showEpisodes(EpisodeList episodes) {
        if (episodes != null && episodes.list != null && episodes.list.size() > 0) {
            episodeAdapter.replaceVideos(episodes.list);
            episodeRecycler.setVisibility(View.VISIBLE);
            Video initedVideo = episodes.list.get(episodes.list.size() - 1);
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(initedVideo, episodes.list.size() - 1);
            }
            episodeAdapter.setSelectedPosition(episodes.list.size() - 1);
            episodeRecycler.scrollToPosition(episodes.list.size() - 1);
        } else {
            episodeRecycler.setVisibility(View.GONE);
        }
    }

    // Greys out the label part of the text, up to and including the full-width colon
    private void setLabeledText(String text, TextView textView) {
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // indexOf returns -1 when there is no full-width colon, so the span ends at 0 and
            // nothing is greyed. With the colon at index 2, characters 0 to 2 are greyed.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, text.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }
    }

    /**
     * One flag covers both approval and tread requests. ApprovalClickListener sets it before
     * approve, ApprovalCallback and TreadCallback clear it on every path, and checkApprovable
     * refuses while it is true.
     */
    boolean requestPending;
    /**
     * While this is true, reserve ignores further calls.
     */
    boolean reservePending;

    /**
     * The button flips to the opposite of video.reserveState before the request is sent.
     * video.reserveState itself is not changed here; ReserveStateCallback receives the reply.
     */
    final void reserve() {
        if (!reservePending) {
            setReserved(!video.reserveState);
            reservePending = true;
            ParamsBuilder params = new ParamsBuilder("https://videoapi.example/users/reserveVideo.jss");
            params.addParam("episodesId", video.episodesId);
            String url = params.buildUrl();
            DebugLog.debug(TAG, "reserveVideo,url:" + url);

            ApiClient.postFormNoParams(url, new ReserveStateCallback(this));
        }
    }

    /**
     * Sends the approval for videoId. ApprovalClickListener sets requestPending first, because
     * ApprovalCallback rolls the display back only while it is set.
     */
    final void approve(int videoId) {
        ParamsBuilder params = new ParamsBuilder("https://videoapi.example/users/approvalVideo.jss");
        params.addParam("videoId", videoId);
        String url = params.buildUrl();
        DebugLog.debug(TAG, "approvalVideo,url:" + url);

        ApiClient.postFormNoParams(url, new ApprovalCallback(this));
    }

    /**
     * Same request shape as approve. TreadCallback answers it and likewise relies on
     * requestPending.
     */
    final void tread(int videoId) {
        ParamsBuilder params = new ParamsBuilder("https://videoapi.example/users/treadVideo.jss");
        params.addParam("videoId", videoId);
        String url = params.buildUrl();
        DebugLog.debug(TAG, "treadVideo,url:" + url);

        ApiClient.postFormNoParams(url, new TreadCallback(this));
    }

    /**
     * Sends the publisher's id with type 0. AttentionCallback then redraws the follow button from
     * video.attentionState.
     */
    void requestAttention(String userId) {
        ParamsBuilder params = new ParamsBuilder("https://videoapi.example/users/attentionUser.jss");
        params.addParam("attentionUserIds", userId);
        params.addParam("type", 0);
        String url = params.buildUrl();
        Log.d(TAG, "url: " + url);
        ApiClient.postFormNoParams(url, new AttentionCallback(this));
    }

    /**
     * Only redraws the button; the reserve state in video is untouched.
     */
    void setReserved(boolean reserved) {
        if (reserved) {
            reserveView.setText("已预定");
            reserveView.setBackgroundResource(R.drawable.bg_video_long_btn_reserved);
            reserveView.setTextColor(getResources().getColor(R.color.text_black_999999));
        } else {
            reserveView.setText("追剧预定");
            reserveView.setBackgroundResource(R.drawable.bg_video_long_btn_reserve);
            reserveView.setTextColor(getResources().getColor(R.color.white));

        }
    }

    /**
     * Changes only the icon; callers set the count text themselves.
     */
    final void setApproval(boolean approval) {
        if (approval) {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);
        } else {
            approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
        }
    }

    final void setTread(boolean tread) {
        if (tread) {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
        } else {
            treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
        }
    }

    /**
     * Sets text, text colour, icon and background together, so the button never mixes the two
     * looks.
     */
    final void setAttention(boolean attention) {
        if (attention) {
            attentionTextView.setText("已关注");
            attentionTextView.setTextColor(getResources().getColor(R.color.text_black_999999));
            attentionIconView.setBackgroundResource(R.drawable.video_icon_confirm);
            attentionLayout.setBackgroundResource(R.color.white);
        } else {
            attentionTextView.setText("关注");
            attentionTextView.setTextColor(getResources().getColor(R.color.white));
            attentionIconView.setBackgroundResource(R.drawable.video_icon_add);
            attentionLayout.setBackgroundResource(R.drawable.bg_video_personal_detail_follow);
        }
    }

    /**
     * Checks, in order, network, already approved, already treaded and request pending. Each of
     * the first three shows a toast, while a pending request refuses silently. Returns true only
     * when connected, neither state is 1 and nothing is pending, so a video can be approved or
     * treaded but not both.
     */
    final boolean checkApprovable() {
        boolean approvable = false;
        if (NetworkUtil.isNetworkConnected(MyApplication.getAppContext())) {
            if (video.approvalState == 1) {
                ToastUtils.showShort(MyApplication.getAppContext(), "已经点赞了");
            } else if (video.treadState == 1) {
                ToastUtils.showShort(MyApplication.getAppContext(), "已经踩了");
            } else if (!requestPending) {
                approvable = true;
            }
        } else {
            ToastUtils.showShort(MyApplication.getAppContext(), "请检查网络");
        }
        return approvable;
    }

    /**
     * Logged in means a non-empty stored access token; a null token counts as empty.
     */
    final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }

    // Without a login, approval, tread and follow states come from local storage
    private void loadLocalStates() {
        // Does nothing for a logged-in user, leaving localApproval, localTread and userInfo as
        // they were.
        if (!isLoggedIn()) {
            Map<Integer, LocalApproval> approvalMap = LocalDataManager.getInstance().getApprovalMap(MyApplication.getAppContext());
            if (approvalMap != null && !approvalMap.isEmpty()) {
                localApproval = approvalMap.get(video.videoId);
                if (localApproval != null) {
                    video.approvalState = localApproval.approvalState;
                    // A stored approval with a server count of 0 raises the count to 1, so the
                    // pressed icon never sits next to 0.
                    if (video.approvalState == 1 && video.approvalTimes == 0) {
                        video.approvalTimes = 1;
                    }
                } else {
                    // With no stored entry, a fresh one is built from the server state, so the
                    // logged-out approval tap has an entry to mark and save.
                    localApproval = new LocalApproval(video.videoId, video.approvalState);
                }
            } else {
                localApproval = new LocalApproval(video.videoId, video.approvalState);
            }

            Map<Integer, LocalTread> treadMap = LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
            if (treadMap != null && !treadMap.isEmpty()) {
                localTread = treadMap.get(video.videoId);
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

            Map<Integer, UserInfo> attentionMap = LocalDataManager.getInstance().getAttentionMap(MyApplication.getAppContext());
            if (attentionMap != null && !attentionMap.isEmpty()) {
                // Stored follows are keyed by the publisher's id as an integer, parsed from
                // video.userId.
                userInfo = attentionMap.get(Integer.parseInt(video.userId));
                if (userInfo != null) {
                    video.attentionState = userInfo.followState;
                } else {
                    buildUserInfo();
                }
            } else {
                buildUserInfo();
            }
        }
    }

    /**
     * A snapshot of the publisher taken from the video's fields, used when no stored follow entry
     * exists.
     */
    private void buildUserInfo() {
        userInfo = new UserInfo();
        userInfo.userId = video.userId;
        userInfo.followState = video.attentionState;
        userInfo.userAvatar = video.userAvatar;
        userInfo.userName = video.userName;
        userInfo.userDesc = video.userDesc;
    }

    /**
     * May stay null; showEpisodes checks it before the call.
     */
    ItemSelectedListener itemSelectedListener;

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Receives the episode that showEpisodes selected and its position in the list.
     */
    public interface ItemSelectedListener {
        void onItemSelected(Video video, int position);
    }
}
