/*
 * Shows one video row with title, play count, last-play date, poster and duration, plus an
 * optional divider. Each constructor inflates the same layout into this view and caches its child
 * views. The setData overloads then fill those views from three different video types. The
 * play-count text is set only when its source string is non-empty, so a row filled a second time
 * keeps the earlier count when the new one is empty.
 */
package com.obbetia.video.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.localdata.FormatUtil;
import com.zcl.zredkey.R;

public class VideoItemView extends RelativeLayout {
    private Context context;
    private View dividerView;
    private TextView durationView;
    private TextView playCountView;
    private TextView playDateView;
    private TextView titleView;
    private ImageView posterView;

    public VideoItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoItemView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so the cached views are assigned before any setData call
     * writes to them.
     */
    private void initView() {
        DebugLog.debug("VideoItemView", "initView");
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_video_item_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        playCountView = (TextView) findViewById(R.id.tv_pv);
        playDateView = (TextView) findViewById(R.id.tv_play_date);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        durationView = (TextView) findViewById(R.id.tv_time);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * A null video leaves every field as it was.
     */
    public void setData(Video video) {
        if (video != null) {
            titleView.setText(video.videoName);
            if(!TextUtils.isEmpty(video.playTimes))
                playCountView.setText((new StringBuilder()).append(FormatUtil.formatCount(Integer.valueOf(video.playTimes).intValue())).append("次播放").toString());
            playDateView.setText(video.lastPlayDate);
            ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());
            durationView.setText(FormatUtil.formatDuration(video.videoLenth));
        }
    }

    /**
     * Unlike the Video overload there is no null check, and the play date is cleared rather than
     * filled.
     */
    public void setData(NewVideo video) {
        titleView.setText(video.title);
        if(!TextUtils.isEmpty(video.play_count))
            playCountView.setText((new StringBuilder()).append(FormatUtil.formatCount(Integer.valueOf(video.play_count).intValue())).append("次播放").toString());
        playDateView.setText("");
        ImageLoader.getInstance().displayImage(video.video_poster, posterView, UILUtils.getMemDiscOptionForLogo());
        // play_length is a string here. If parsing or formatting throws, the exception is
        // swallowed and the duration keeps its earlier text.
        try {
            String s = FormatUtil.formatDuration(Integer.parseInt(video.play_length));
            durationView.setText(s);
        } catch (Exception exception) {
        }
    }

    /**
     * Leaves the play date untouched. Its duration parse is not guarded, so a non-numeric
     * play_length throws NumberFormatException to the caller.
     */
    public void setData(VideoSearchResultItem item) {
        titleView.setText(item.title);
        if(!TextUtils.isEmpty(item.play_count))
            playCountView.setText((new StringBuilder()).append(FormatUtil.formatCount(Integer.valueOf(item.play_count).intValue())).append("次播放").toString());
        ImageLoader.getInstance().displayImage(item.video_poster, posterView, UILUtils.getMemDiscOptionForLogo());
        String s = FormatUtil.formatDuration(Integer.parseInt(item.play_length));
        durationView.setText(s);
    }

    /**
     * Fills the same fields as setData(Video), without its null check, then shows the divider only
     * when showDivider is true.
     */
    public void setDataWithDivider(Video video, boolean showDivider) {
        titleView.setText(video.videoName);
        if(!TextUtils.isEmpty(video.playTimes))
            playCountView.setText((new StringBuilder()).append(FormatUtil.formatCount(Integer.valueOf(video.playTimes).intValue())).append("次播放").toString());
        playDateView.setText(video.lastPlayDate);
        ImageLoader.getInstance().displayImage(video.videoPoster, posterView, UILUtils.getMemDiscOptionForLogo());
        durationView.setText(FormatUtil.formatDuration(video.videoLenth));
        // GONE also removes the divider's space from the layout.
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
