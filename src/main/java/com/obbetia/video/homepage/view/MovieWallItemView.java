/*
 * Displays one video in the wall list and handles its voting and sharing. setData stores the video
 * through the base class and, when no user is logged in, overlays the approve and tread states
 * saved on the device before bindData fills the views. The listeners created in bindClickListeners
 * receive this view and can reach its package-private icons, counters, local records and
 * requesting flag. approveVideo and treadVideo send the vote requests, canVote decides whether a
 * vote may start, and checkPermissionsAndShare asks for missing runtime permissions before a share
 * dialog can open.
 */
package com.obbetia.video.homepage.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.detail.widget.CircleImageView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.ShareInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalApproval;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.FormatUtil;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.views.ShareDialog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.Map;

public class MovieWallItemView extends WallItemView {
    private LinearLayout rootView;
    // upper layout
    private FrameLayout upperFrame;
    private TextView titleView;
    private TextView pvView;
    private ImageView posterView;
    private TextView timeView;
    // bottom layout
    private RelativeLayout bottomLayout;
    private RelativeLayout userLayout;
    private CircleImageView avatarView;
    private TextView userNameView;
    private RelativeLayout zanLayout;
    /**
     * Left package-private, like the other unmodified fields below, so classes in this package can
     * update the icon and count directly after a click.
     */
    ImageView zanIcon;
    TextView zanCount;
    private RelativeLayout treadLayout;
    ImageView treadIcon;
    TextView treadCount;
    private RelativeLayout commentLayout;
    private TextView commentCount;
    private ImageView shareIcon;

    /**
     * Reused across share attempts and cleared at the start of each check, so it only ever holds
     * the permissions missing at that moment.
     */
    private ArrayList<String> pendingPermissions;

    /**
     * Device-side vote records for the current video; setData assigns them only while no access
     * token is present, and otherwise leaves whatever an earlier bind set.
     */
    LocalApproval approval;
    LocalTread tread;

    /**
     * While true, canVote refuses a new vote without showing any toast.
     */
    boolean requesting;

    /**
     * Each constructor stores the context and inflates the layout at once, so every child view
     * exists before setData can be called.
     */
    public MovieWallItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MovieWallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MovieWallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        DebugLog.debug("WallItemView", "initView");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below search that tree.
        inflater.inflate(R.layout.layout_movie_wall_view, this);

        rootView = (LinearLayout) findViewById(R.id.rl_root_view);

        // upper
        upperFrame = (FrameLayout) findViewById(R.id.fl_upper);
        titleView = (TextView) findViewById(R.id.tv_title);
        pvView = (TextView) findViewById(R.id.tv_pv);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        timeView = (TextView) findViewById(R.id.tv_time);

        // bottom
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        userLayout = (RelativeLayout) findViewById(R.id.rl_user);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        userNameView = (TextView) findViewById(R.id.tv_user_name);

        zanLayout = (RelativeLayout) findViewById(R.id.rl_zan);
        zanIcon = (ImageView) findViewById(R.id.iv_zan);
        zanCount = (TextView) findViewById(R.id.tv_zan_count);

        treadLayout = (RelativeLayout) findViewById(R.id.rl_cai);
        treadIcon = (ImageView) findViewById(R.id.iv_cai);
        treadCount = (TextView) findViewById(R.id.tv_cai_count);

        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
        commentCount = (TextView) findViewById(R.id.tv_comment_count);

        shareIcon = (ImageView) findViewById(R.id.iv_share);

        // Listeners are bound once per view because the child views never change after inflation;
        // only the avatar listener is set again on every bind.
        bindClickListeners();
    }

    /**
     * 设置点击监听
     */
    private void bindClickListeners() {
        upperFrame.setOnClickListener(new DetailClickListener(this));
        bottomLayout.setOnClickListener(new DetailOpenListener(this));

        userLayout.setOnClickListener(new UserIconClickListener(this));
        zanLayout.setOnClickListener(new ApprovalClickListener(this));
        treadLayout.setOnClickListener(new TreadClickListener(this));
        commentLayout.setOnClickListener(new CommentClickListener(this));
        shareIcon.setOnClickListener(new ShareClickListener(this));
    }


    @Override
    public void setData(Video video) {
        // The base class stores the video first, so bindData and the listeners see the new item.
        super.setData(video);
        // With an access token the states already in the Video are shown as they are; without one,
        // states saved locally override them.
        if (!isLoggedIn()) {
            // 点赞
            Map<Integer, LocalApproval> map = LocalDataManager.getInstance().getApprovalMap(MyApplication.getAppContext());
            // A missing or empty saved map and a video absent from it both end with a fresh record
            // holding the video's own state, so approval is non-null after this block.
            if (map != null && !map.isEmpty()) {
                approval = map.get(video.videoId);
                if (approval != null) {
                    // 取本地保存的赞或踩状态
                    video.approvalState = approval.approvalState;
                    if (video.approvalState == 1 && video.approvalTimes == 0) {
                        // 本地已点赞但计数为0时，至少显示1
                        video.approvalTimes = 1;
                    }
                } else {
                    approval = new LocalApproval(video.videoId, video.approvalState);
                }
            } else {
                approval = new LocalApproval(video.videoId, video.approvalState);
            }

            // 踩
            Map<Integer, LocalTread> map2 = LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
            if (map2 != null && !map2.isEmpty()) {
                tread = map2.get(video.videoId);
                if (tread != null) {
                    video.treadState = tread.treadState;
                    if (video.treadState == 1 && video.treadTimes == 0) {
                        video.treadTimes = 1;
                    }
                } else {
                    tread = new LocalTread(video.videoId, video.treadState);
                }
            } else {
                tread = new LocalTread(video.videoId, video.treadState);
            }
        }
        bindData();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * A null video leaves every view showing what was bound before.
     */
    private void bindData() {
        if (video != null) {
            titleView.setText(video.videoName);
            // The play count arrives as a string; when it is empty the earlier text in pvView is
            // left in place.
            if (!TextUtils.isEmpty(video.playTimes)) {
                pvView.setText(FormatUtil.formatCount(Integer.valueOf(video.playTimes)) + "次播放");
            }

            ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());
            String duration = FormatUtil.formatDuration(video.videoLenth);
            timeView.setText(duration);

            ImageLoader.getInstance().displayImage(video.userAvatar, avatarView, UILUtils.getMemDiscOptionForUser());
            // 头像
            avatarView.setOnClickListener(new UserClickListener(this));
            userNameView.setText(video.userName);
            // Counts are joined with an empty string so a CharSequence is passed, because
            // TextView.setText with a bare int treats it as a string resource id.
            zanCount.setText(video.approvalTimes + "");
            treadCount.setText(video.treadTimes + "");
            commentCount.setText(video.commentTimes + "");

            // Only state 0 shows the plain icon; any other value, not just 1, shows the pressed
            // one.
            if (video.approvalState == 0) {
                zanIcon.setBackgroundResource(R.drawable.video_icon_approval);
            } else {
                zanIcon.setBackgroundResource(R.drawable.video_icon_approval_pressed);

            }

            if (video.treadState == 0) {
                treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            } else {
                treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
            }
        }
    }

    /**
     * 点赞操作
     *
     * @param videoId 视频ID
     */
    public void approveVideo(int videoId) {
        // The video id goes into the URL built from this base, the POST call takes no separate
        // parameters, and the reply goes to a callback holding this view.
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/approvalVideo.jss");
        builder.addParam("videoId", Integer.valueOf(videoId));

        String url = builder.buildUrl();
        DebugLog.debug("WallItemView", "approvalVideo,url:" + url);
        ApiClient.postFormNoParams(url, new ApprovalCallback(this));
    }

    /**
     * 踩操作
     *
     * @param videoId 视频ID
     */
    public void treadVideo(int videoId) {
        // Same request shape as approveVideo, with the tread endpoint and its own callback.
        ParamsBuilder builder = new ParamsBuilder("https://videoapi.example/users/treadVideo.jss");
        builder.addParam("videoId", Integer.valueOf(videoId));

        String url = builder.buildUrl();
        DebugLog.debug("WallItemView", "treadVideo,url:" + url);
        ApiClient.postFormNoParams(url, new TreadCallback(this));
    }

    void checkPermissionsAndShare(ShareInfo info) {
        // Runtime permissions exist from API 23 (M); older releases grant them at install, so the
        // dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pendingPermissions == null) {
                pendingPermissions = new ArrayList<>();
            } else {
                pendingPermissions.clear();
            }

            // E.g. with storage granted but phone state denied, only READ_PHONE_STATE is
            // requested; when anything is missing the method only issues the request with code 18
            // through the context cast to Activity, and returns without opening the dialog.
            if (!PermissionsManager.getInstance().hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionsManager.getInstance().hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // 缺少权限时先申请，否则直接分享
            if (pendingPermissions.size() > 0) {
                ((Activity) context).requestPermissions(
                        pendingPermissions.toArray(
                                new String[pendingPermissions.size()]
                        ),
                        18
                );
            } else {
                showShareDialog(info);
            }
        } else {
            showShareDialog(info);
        }
    }


    private void showShareDialog(ShareInfo info) {
        // A new dialog is built for each share, so this view keeps no share state.
        ShareDialog dialog = new ShareDialog(getContext());
        dialog.setShareInfo(info);
        dialog.show();
    }

    /**
     * Requires setData to have run, since it reads the bound video's states. Checks run in a fixed
     * order: network, then an existing approval, then an existing tread, each refusing with a
     * toast, and last an in-flight request, which refuses silently; e.g. a video both approved and
     * trodden gets only the approval message.
     */
    final boolean canVote() {
        boolean canVote = false;
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (video.approvalState == 1) {
                ToastUtils.showShort(getContext(), "已经点赞了");
            } else if (video.treadState == 1) {
                ToastUtils.showShort(getContext(), "已经踩了");
            } else if (!requesting) {
                canVote = true;
            }
        } else {
            ToastUtils.showShort(getContext(), "请检查网络");
        }
        return canVote;
    }

    final boolean isLoggedIn() {
        // A null or empty access token both count as logged out.
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }
}
