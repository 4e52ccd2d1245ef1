/*
 * Renders one video per list row, with a poster, title, latest-episode label and reserve button,
 * for VideoItem entries. Each holder is created once with its two listeners attached, then rebound
 * as rows recycle; bind swaps in the video and repaints every view from it. A reserve tap goes
 * from ReserveClickListener to reserve, which flips the button, sets reserving and posts the
 * request. ReserveCallback then clears reserving and repaints from the result.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

public class Video1ColumnViewBinder extends me.drakeet.multitype.b {
    static final String TAG = Video1ColumnViewBinder.class.getSimpleName();

    static class Video1ColumnHolder extends RecyclerView.ViewHolder {
        private ImageView posterView;
        private TextView reserveTimeView;
        private TextView updateSeriesView;
        private View shadowView;
        private TextView titleView;
        private Button reserveButton;

        /**
         * Blocks a second reserve request while one is in flight. It is set in reserve and cleared
         * by ReserveCallback.
         */
        boolean reserving = false;

        NewVideo video;

        Context context;

        Video1ColumnHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            posterView = (ImageView) itemView.findViewById(R.id.iv_poster);
            reserveTimeView = (TextView) itemView.findViewById(R.id.tv_reserve_time);
            updateSeriesView = (TextView) itemView.findViewById(R.id.tv_update_series);
            shadowView = itemView.findViewById(R.id.v_shadow);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            reserveButton = (Button) itemView.findViewById(R.id.btn_reserve);
            // Listeners are attached once per holder and need no rebinding, because they look up
            // holder.video on each tap.
            reserveButton.setOnClickListener(new ReserveClickListener(this));
            itemView.setOnClickListener(new PlayClickListener(this));
        }

        void bind(VideoItem videoItem) {
            video = videoItem.video;
            updateViews();
        }

        /**
         * Returns early for a null video. A missing title or poster clears the one a recycled row
         * still shows.
         */
        private void updateViews() {
            if (video == null) {
                return;
            }
            if (video.title != null) {
                titleView.setText(video.title);
            } else {
                titleView.setText("");
            }
            // A zero or negative count is written back to the shared NewVideo as 1. So a video
            // with 0 shows "更新至1集" here and in every other view of the same object.
            if (video.episodes_now_update <= 0) {
                video.episodes_now_update = 1;
            }
            updateSeriesView.setText("更新至" + video.episodes_now_update + "集");
            // Repainting the button on every bind keeps a recycled row from showing the previous
            // video's reserve state.
            updateReserveButton(video.reserve_state);
            if (!TextUtils.isEmpty(video.video_poster)) {
                ImageLoader.getInstance().displayImage(video.video_poster,
                        posterView, UILUtils.getMemDiscOptionForLogo());
            } else {
                // Cancelling the pending load stops a poster requested for the previous video from
                // arriving after the image was cleared.
                ImageLoader.getInstance().cancelDisplayTask(posterView);
                posterView.setImageDrawable(null);
            }
        }

        /**
         * Draws the button from the given state rather than from video.reserve_state. This lets
         * reserve show a state the model does not hold yet.
         */
        void updateReserveButton(boolean reserveState) {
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

        final void reserve() {
            // A tap during an outstanding request is ignored, so the button is not flipped twice.
            if (reserving) {
                return;
            }
            // show the toggled state right away; the callback restores the real one
            boolean fakeState = !video.reserve_state;
            updateReserveButton(fakeState);
            reserving = true;
            ParamsBuilder pb = new ParamsBuilder("https://videoapi.app.example/users/reserveVideo.jss");
            pb.addParam("episodesId", video.video_episodes_id);
            String url = pb.buildUrl();
            DebugLog.debug(TAG, "reserveVideo,url:" + url);
            // The callback is built after the optimistic repaint and captures the current video.
            // That ties the reply to that video even if the holder is rebound.
            ApiClient.postFormNoParams(url, new ReserveCallback(this));
        }

        final boolean isLoggedIn() {
            String token = UserInfoCenter.getInstance().getmAccessToken();
            // Any non-empty access token counts as logged in; null or empty means not.
            return !TextUtils.isEmpty(token);
        }
    }

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater inflater,
                                        ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder,
                     Object data) {
        bind((Video1ColumnHolder) holder, (VideoItem) data);
    }

    protected Video1ColumnHolder createHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_1_column_item_view, parent, false);
        return new Video1ColumnHolder(root);
    }

    protected void bind(Video1ColumnHolder holder, VideoItem videoItem) {
        holder.bind(videoItem);
    }
}
