/*
 * Renders one video in the simple wall layout. The constructors inflate the layout, find the child
 * views and attach the open-detail and delete listeners. setData then fills in the title, info
 * line, poster and duration. When no user is logged in, setData first copies the locally saved
 * tread state for the video into the shared Video model, so the tread flag and count include
 * earlier offline actions. The listeners read the package-visible closeView and the inherited
 * video, adapter and context fields, so setData should run before any click is handled.
 */
package com.obbetia.video.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.FormatUtil;
import com.obbetia.video.localdata.LocalDataManager;
import com.zcl.zredkey.R;

import java.util.Map;

public class SimpleWallItemView extends WallItemView {
    private TextView titleView;
    private ImageView posterView;
    private FrameLayout upperLayout;
    private TextView timeView;
    /**
     * Package-visible so SimpleWallDeleteListener can anchor its popup at this icon.
     */
    ImageView closeView;
    private TextView infoView;
    private LinearLayout rootView;

    /**
     * Set only when no user is logged in. It holds either the stored tread record for this video
     * or a new one built from the model's current state.
     */
    private LocalTread localTread;

    public SimpleWallItemView(Context context) {
        super(context);
        // Assigned before initView, because initView uses it to get the LayoutInflater. The other
        // two constructors do the same.
        this.context = context;
        initView();
    }

    public SimpleWallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SimpleWallItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflates layout_simple_wall_view with this view as parent, so its children attach here, and
     * then caches the child references. bindListeners must come after the lookups because it uses
     * upperLayout and closeView.
     */
    private void initView() {
        DebugLog.debug("WallItemView", "initView");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_simple_wall_view, this);

        rootView = (LinearLayout) findViewById(R.id.rl_root_view);
        upperLayout = (FrameLayout) findViewById(R.id.fl_upper);
        titleView = (TextView) findViewById(R.id.tv_title);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        closeView = (ImageView) findViewById(R.id.iv_close);
        timeView = (TextView) findViewById(R.id.tv_time);
        infoView = (TextView) findViewById(R.id.tv_info);

        bindListeners();
    }

    /**
     * Tapping the upper poster area opens the detail screen, and the close icon starts the delete
     * flow. Each listener keeps this view and reads its current video at click time, so a rebound
     * view needs no new listeners.
     */
    private void bindListeners() {
        upperLayout.setOnClickListener(new SimpleWallOpenDetailListener(this));
        closeView.setOnClickListener(new SimpleWallDeleteListener(this));
    }

    /**
     * Calls super first so that this.video is the new model, because the merge below reads and
     * writes this.video. It changes the Video object it is given, so every holder of that object
     * sees the new tread values.
     */
    @Override
    public void setData(Video video) {
        super.setData(video);
        if (!isLoggedIn()) {//没有登录则查看本地保存的数据
            // The stored records are keyed by video id. A null or empty map means nothing is
            // stored, and the outer else branch handles it.
            Map<Integer,LocalTread> map = LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
            if (map != null && !map.isEmpty()){
                localTread = map.get(this.video.videoId);
                if (localTread != null){
                    this.video.treadState = localTread.treadState;
                    // Example: a stored treadState of 1 with a server treadTimes of 0 gives
                    // treadTimes 1. A stored state of 0 leaves the count as it is.
                    if (this.video.treadState == 1  && this.video.treadTimes == 0)//初始化踩的次数
                        this.video.treadTimes = 1;
                }else{//说明这个视频之前没有点赞/踩，初始化一个本地数据
                    localTread = new LocalTread(this.video.videoId, this.video.treadState);
                }
            }else{//本地没有存储任何数据，初始化一个本地数据
                localTread = new LocalTread(this.video.videoId, this.video.treadState);
            }
        }

        bindData();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Does nothing when video is null. Example info line: userName "Tom", empty playTimes and
     * commentTimes 3 give "Tom 3次评论". A numeric playTimes adds its formatted count before the
     * comment count.
     */
    private void bindData() {
        if (video != null) {
            titleView.setText(video.videoName);

            String info = video.userName + " ";
            if (!TextUtils.isEmpty(video.playTimes)) {
                // A null or empty playTimes skips this segment. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                info += FormatUtil.formatCount(Integer.valueOf(video.playTimes)) + "次播放 ";
            }
            info += video.commentTimes + "次评论";
            infoView.setText(info);

            // Universal Image Loader loads the poster asynchronously, using the display options
            // from UILUtils.getMemDiscOptionForLogo.
            ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());

            String duration = FormatUtil.formatDuration(video.videoLenth);
            timeView.setText(duration);
        }
    }

    /**
     * Logged in means UserInfoCenter has a non-empty access token. Null and empty both count as
     * logged out.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }
}
