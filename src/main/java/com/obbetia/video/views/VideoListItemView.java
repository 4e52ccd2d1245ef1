/*
 * Builds a video row with its title, play count, last play date, poster and duration, all filled
 * from a Video that setData passes to refreshViews. playTimes is parsed from its string form
 * before FormatUtil.formatCount formats it. videoLenth goes through FormatUtil.formatDuration. A
 * null Video leaves every field as it was.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.Video;
import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

public class VideoListItemView extends RelativeLayout {
    private RelativeLayout rootView;

    private TextView titleText;

    private TextView pvText;

    private TextView dateText;

    private ImageView posterView;
    
    private TextView timeText;

    /**
     * Replaced by each setData and read only by refreshViews.
     */
    private Video video;

    private Context context;
    
    public VideoListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        DebugLog.debug("VideoListItemView", "initView");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_video_list_item_view, this);

        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        titleText = (TextView) findViewById(R.id.tv_title);
        pvText = (TextView) findViewById(R.id.tv_pv);
        dateText = (TextView) findViewById(R.id.tv_play_date);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    public void setData(Video video) {
        this.video = video;
        refreshViews();
    }

    private void refreshViews() {
        if (video != null) {
            titleText.setText(video.videoName);
            // An empty or null playTimes skips the update and keeps the earlier text. Otherwise it
            // must be a plain decimal integer, or Integer.valueOf throws NumberFormatException;
            // for example, "1500" gets formatted by formatCount and followed by the play-count
            // suffix.
            if (!TextUtils.isEmpty(video.playTimes)) {
                pvText.setText(FormatUtil.formatCount(Integer.valueOf(video.playTimes)) + "次播放");
            }
            dateText.setText(video.lastPlayDate);

            // Loads the poster with the same cache options used for user avatars.
            ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForUser());

            String durationStr = FormatUtil.formatDuration(video.videoLenth);
            timeText.setText(durationStr);
        }
    }
}
