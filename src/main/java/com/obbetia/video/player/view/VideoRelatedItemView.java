/*
 * Shows one related series entry with poster, name, latest episode count and a reserve button that
 * a logged-in user can toggle. setData binds a Video and attaches a ReserveClickListener, which
 * calls reserveVideo. That method sets reserving and posts the request. ReserveCallback later
 * redraws from video.reserveState and clears reserving. The package-private fields video and
 * reserving are shared with ReserveCallback.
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
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.Video;
import com.zcl.zredkey.R;

public class VideoRelatedItemView extends RelativeLayout {
    private Context context;
    private TextView nameView;
    private TextView reserveButton;
    private View rootLayout;
    private ImageView posterView;
    private TextView updateView;
    /**
     * True from sending a reserve request until ReserveCallback clears it. While it is set,
     * reserveVideo ignores further taps.
     */
    boolean reserving;
    /**
     * The bound item. setData replaces it, and ReserveCallback writes its reserveState.
     */
    Video video;

    public VideoRelatedItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VideoRelatedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VideoRelatedItemView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
        initView();
    }

	private void initView() {
        DebugLog.debug("VideoRelatedItemView", "initView");
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_related_item_view_layout, this);
        rootLayout = findViewById(R.id.root_layout);
        posterView = (ImageView) findViewById(R.id.video_related_item_poster_iv);
        nameView = (TextView) findViewById(R.id.video_related_item_name_tv);
        updateView = (TextView) findViewById(R.id.video_related_item_update_tv);
        reserveButton = (TextView) findViewById(R.id.video_related_item_reservation_tv);
    }

    public void setData(Video video) {
        rootLayout.setVisibility(View.VISIBLE);
        this.video = video;
        ImageLoader.getInstance().displayImage(video.episodesPoster, posterView, UILUtils.getMemDiscOptionForLogo());
        nameView.setText(video.episodesName);
        // This clamps the bound Video itself, so a count of 0 or -3 is stored and shown as 1.
        if (video.episodesNowUpdate <= 0)
            video.episodesNowUpdate = 1;
        updateView.setText((new StringBuilder()).append("更新至：").append(video.episodesNowUpdate).append("集").toString());
        updateReserveState(video.reserveState);
        // A new listener is attached on every bind, replacing the previous one.
        reserveButton.setOnClickListener(new ReserveClickListener(this));
    }

    final void reserveVideo() {
        if (!reserving) {
            // Show the toggled state right away; the callback restores it from the server's answer
            boolean reserved;
            if (!video.reserveState)
                reserved = true;
            else
                reserved = false;
            updateReserveState(reserved);
            reserving = true;
            // episodesId goes into the URL built by ParamsBuilder, and the reply goes to a new
            // ReserveCallback for this view.
            ParamsBuilder params = new ParamsBuilder("https://videoapi.media-service.example/users/reserveVideo.jss");
            params.addParam("episodesId", video.episodesId);
            String url = params.buildUrl();
            DebugLog.debug("VideoRelatedItemView", (new StringBuilder()).append("reserveVideo,").append("url:").append(url).toString());
            ApiClient.postFormNoParams(url, new ReserveCallback(this));
        }
    }

    /**
     * Only the display changes: this sets text, background and text colour for the two states and
     * never touches video.reserveState.
     */
    final void updateReserveState(boolean reserved) {
        if (reserved) {
            reserveButton.setText("已预定");
            reserveButton.setBackgroundResource(R.drawable.bg_video_long_btn_reserved);
            reserveButton.setTextColor(getResources().getColor(R.color.text_black_999999));
        } else {
            reserveButton.setText("追剧预定");
            reserveButton.setBackgroundResource(R.drawable.bg_video_long_btn_reserve);
            reserveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * A user counts as logged in when the shared UserInfoCenter holds a non-empty access token.
     */
    final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoCenter.getInstance().getmAccessToken());
    }
}
