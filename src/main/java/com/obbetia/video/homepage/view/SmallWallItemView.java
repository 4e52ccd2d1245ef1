/*
 * Renders one video in the small wall layout. Construction inflates the layout, caches the child
 * views and attaches listeners for opening details and deleting. setData copies the locally stored
 * tread state into the model when no user is logged in, then writes the title, info line, poster
 * and duration straight into the views. setData reads this.video right after super.setData, so the
 * Video it is given must be non-null.
 */
package com.obbetia.video.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.FormatUtil;
import com.obbetia.video.localdata.LocalDataManager;
import com.zcl.zredkey.R;

import java.util.Map;

public class SmallWallItemView extends WallItemView {
    private RelativeLayout rootView;
    private TextView titleView;
    private ImageView posterView;

    private TextView timeView;
    /**
     * Package-visible: SmallWallDeleteListener anchors its popup at this icon.
     */
    ImageView closeView;

    private TextView infoView;

    /**
     * Set only for users who are not logged in. It holds the stored tread record for this video,
     * or a new record built from the model's state.
     */
    private LocalTread localTread;

    public SmallWallItemView(Context context) {
        super(context);
        // Assigned before initView, which needs it to get the inflater. The same holds in every
        // constructor.
        this.context = context;
        initView();
    }

    public SmallWallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SmallWallItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflates layout_small_wall_item_view into this view and finds its children. Each listener is
     * attached right after its view is found: a root tap opens details, and the close icon opens
     * the delete popup.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_small_wall_item_view, this);

        rootView = (RelativeLayout) findViewById(R.id.rl_root);
        rootView.setOnClickListener(new SmallWallOpenDetailListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        infoView = (TextView) findViewById(R.id.tv_info);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        timeView = (TextView) findViewById(R.id.tv_time);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(new SmallWallDeleteListener(this));
    }

    @Override
    public void setData(Video video) {
        super.setData(video);
        if (!isLoggedIn()) {//没有登录则查看本地保存的数据
            // The stored records are keyed by video id. A null or empty map leads to a new record.
            Map<Integer,LocalTread> map = LocalDataManager.getInstance().getTreadMap(MyApplication.getAppContext());
            if (map != null && !map.isEmpty()){
                localTread = map.get(this.video.videoId);
                if (localTread != null){
                    this.video.treadState = localTread.treadState;
                    // Example: a stored treadState of 1 with treadTimes 0 gives treadTimes 1. A
                    // stored state of 0 leaves the count unchanged.
                    if (this.video.treadState == 1  && this.video.treadTimes == 0)//初始化踩的次数
                        this.video.treadTimes = 1;
                }else{//说明这个视频之前没有点赞/踩，初始化一个本地数据
                    localTread = new LocalTread(this.video.videoId, this.video.treadState);
                }
            }else{//本地没有存储任何数据，初始化一个本地数据
                localTread = new LocalTread(this.video.videoId, this.video.treadState);
            }
        }

        titleView.setText(this.video.videoName);

        // Example: userName "Tom", empty playTimes and commentTimes 3 give "Tom 3次评论". A numeric
        // playTimes adds its formatted count before the comment count.
        String info = this.video.userName + " ";
        if (!TextUtils.isEmpty(this.video.playTimes)) {
            // Integer.valueOf throws NumberFormatException if playTimes is not numeric.
            info += FormatUtil.formatCount(Integer.valueOf(this.video.playTimes)) + "次播放 ";
        }
        info += this.video.commentTimes + "次评论";
        infoView.setText(info);

        // The poster loads asynchronously with the options from UILUtils.getMemDiscOptionForLogo.
        ImageLoader.getInstance().displayImage(this.video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());

        String duration = FormatUtil.formatDuration(this.video.videoLenth);
        timeView.setText(duration);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Logged in means UserInfoCenter has a non-empty access token.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }
}
