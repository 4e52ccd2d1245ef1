/*
 * List item view for one show: it inflates its layout once, binds a Video through setData and
 * drives the reserve button. setTVShowType picks which parts are visible for the kind of list. A
 * click goes through ReserveClickListener to requestReserve, which flips the button at once, sets
 * reserveInProgress and posts the request. ReserveCallback then writes the server's state into
 * video.reserveState, redraws the button and clears the flag. context, video and reserveInProgress
 * are package-visible because those helper classes read and write them.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.localdata.DateFormatUtil;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

/**
 * video list item 自定义view
 */
public class TVShowItemView extends LinearLayout {
    Context context;
    /**
     * The current item, set by either setData overload; ReserveCallback writes the confirmed
     * reserve state into it.
     */
    Video video;
    /**
     * True while a reserve request is outstanding; requestReserve ignores clicks until
     * ReserveCallback resets it.
     */
    boolean reserveInProgress = false;
    private LinearLayout rootLayout;
    private ImageView posterView;
    private TextView reserveTimeText;
    private TextView updateText;
    private View shadowView;
    private TextView titleText;
    private Button reserveButton;
    private TVShowListAdapterType showType;

    public TVShowItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TVShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TVShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setTVShowType(TVShowListAdapterType showType) {
        this.showType = showType;
        // RESERVE keeps the shadow and reserve time but hides the button, while COLLECT and HOME
        // hide those two and show the button. A type without a case leaves visibility as inflated.
        switch (this.showType) {
            case RESERVE:
                reserveButton.setVisibility(GONE);
                break;
            case COLLECT:
            case HOME:
                shadowView.setVisibility(GONE);
                reserveTimeText.setVisibility(GONE);
                reserveButton.setVisibility(VISIBLE);
                break;
        }

    }

    private void initView() {
        DebugLog.debug("TVShowListItemView", "initView");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_tvshow_item_view, this);

        rootLayout = (LinearLayout) findViewById(R.id.rl_root_view);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        reserveTimeText = (TextView) findViewById(R.id.tv_reserve_time);
        updateText = (TextView) findViewById(R.id.tv_update_series);
        shadowView = findViewById(R.id.v_shadow);
        titleText = (TextView) findViewById(R.id.tv_title);
        reserveButton = (Button) findViewById(R.id.btn_reserve);
        // One listener per view; it reaches back to this view for the context, the login check and
        // requestReserve.
        reserveButton.setOnClickListener(new ReserveClickListener(this));
    }

    public void setData(Video video) {
        this.video = video;
        refreshViews();
    }

    public void setData(VideoSearchResultItem result) {
        Video video = new Video();
        video.videoId = result.video_id;
        video.episodesName = result.title;
        video.videoPoster = result.video_poster;
        // A missing or non-numeric play_length only leaves videoLenth unset. A reserve_state of
        // 1 means reserved, and any other value means not reserved.
        try {
            video.videoLenth = Integer.parseInt(result.play_length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        video.playTimes = result.play_count;
        video.episodesNowUpdate = result.episodes_now_update;
        video.reserveState = (result.reserve_state == 1) ? true : false;

        this.video = video;

        refreshViews();
    }

    private void refreshViews() {
        if (video != null) {
            if (video.episodesName != null) {
                titleText.setText(video.episodesName);
            }
            // A count of zero or below is written back into the Video itself as 1, so an item with
            // 0 shows as updated to episode 1.
            if (video.episodesNowUpdate <= 0) {
                video.episodesNowUpdate = 1;
            }

            updateText.setText("更新至" + video.episodesNowUpdate + "集");
            updateReserveButton(video.reserveState);
            // A reserveDate of 0 means no date, and the reserve time text is then left as it was.
            if (video.reserveDate != 0) {
                String dateText = "于"
                        + DateFormatUtil.formatDate(video.reserveDate,"yyyy-MM-dd HH:mm")
                        + "预定";
                reserveTimeText.setText(dateText);
            }

            // The episode poster takes priority over the show poster; with neither, the image view
            // is left untouched.
            if (!TextUtils.isEmpty(video.episodesPoster)) {
                ImageLoader.getInstance().displayImage(video.episodesPoster, posterView,
                        UILUtils.getMemDiscOptionForLogo());
            } else if (!TextUtils.isEmpty(video.videoPoster)) {
                ImageLoader.getInstance().displayImage(video.videoPoster, posterView,
                        UILUtils.getMemDiscOptionForLogo());
            }
        }
    }

    /**
     * Draws the button only and changes no stored state, which lets requestReserve show a pending
     * state that ReserveCallback can later correct.
     */
    final void updateReserveButton(boolean reserveState) {
        if (reserveState) {
            reserveButton.setText("已预定");
            reserveButton.setBackgroundResource(R.drawable.bg_video_long_btn_reserved);
            reserveButton.setTextColor(context.getResources().getColor(R.color.text_black_999999));
        } else {
            reserveButton.setText("追剧预定");
            reserveButton.setBackgroundResource(R.drawable.bg_video_long_btn_reserve);
            reserveButton.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Logged in means UserInfoCenter holds a non-empty access token.
     */
    final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }

    public void requestReserve() {
        if (!reserveInProgress) {
            // The displayed state flips at once, but video.reserveState keeps the old value until
            // the reply arrives.
            boolean newState = !video.reserveState;
            updateReserveButton(newState);
            reserveInProgress = true;

            ParamsBuilder builder = new ParamsBuilder("https://videoapi.app.vendor.example/users/reserveVideo.jss");
            builder.addParam("episodesId", video.episodesId);
            String url = builder.buildUrl();
            DebugLog.debug("TVShowListItemView", "reserveVideo,url:" + url);

            // The episodesId travels in the URL built above and no form body is posted;
            // ReserveCallback applies whatever state comes back.
            ApiClient.postFormNoParams(url, new ReserveCallback(this));
        }
    }
}
