/*
 * Pushes the current video to a cast target through CastPushHelper when its view is clicked. For
 * classifyId "1" it sends the video's own album id with episode "1". Otherwise it sends the album
 * of the episode selected in episodeAdapter, with that episode's number, and sends nothing if no
 * episode is selected. The album id comes from parsing the stored videoUrl text as a VideoUrl and
 * is given the prefix "_yinhe_".
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.skyclientcenter.tvpie.utils.CastPushHelper;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoUrl;
import com.umeng.analytics.MobclickAgent;

class PushClickListener implements View.OnClickListener {

    final LongVideoActivity activity;

    PushClickListener(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void onClick(View view) {
        // With no video loaded, neither a push nor the analytics event happens.
        if (activity.video == null) {
            return;
        }
        if (activity.video.classifyId.equals("1")) {
            VideoUrl videoUrl = BaseResp.load(activity.video.videoUrl, VideoUrl.class);
            CastPushHelper.getInstance(activity).pushVideo("iqiyi", activity.video.episodesName, 0L, "", "",
                    "_yinhe_" + videoUrl.albumId, "1");
        } else {
            // The title still comes from activity.video.episodesName. Only the album id and the
            // episode number come from the selected episode; for example, episodes 3 is sent as
            // "3".
            Video video = activity.episodeAdapter.getCurrentVideo();
            if (video != null) {
                VideoUrl episodeUrl = BaseResp.load(video.videoUrl, VideoUrl.class);
                CastPushHelper.getInstance(activity).pushVideo("iqiyi", activity.video.episodesName, 0L, "", "",
                        "_yinhe_" + episodeUrl.albumId, video.episodes+"");
            }
        }
        // Recorded whenever a video is loaded, even when no episode is selected and nothing was
        // pushed.
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_push");
    }
}
