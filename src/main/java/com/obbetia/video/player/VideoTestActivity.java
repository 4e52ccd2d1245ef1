/*
 * Shows one QYVideoPlayerStandard set up with a fixed demo URL and title, without any fragment or
 * data loading. All playback is released through PlaybackController each time the activity pauses.
 * Back presses go to PlaybackController first, and the activity closes only when it declines them.
 */
package com.obbetia.video.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obbetia.video.aiqiyi.PlaybackController;
import com.obbetia.video.aiqiyi.QYVideoPlayerStandard;
import com.zcl.zredkey.R;

public class VideoTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        QYVideoPlayerStandard videoPlayer = (QYVideoPlayerStandard) findViewById(R.id.video_player);
        videoPlayer.setUp(
                "http://video.jiecao.fm/11/23/xin/%E5%81%87%E4%BA%BA.mp4",

                0, "video demo title");

    }

    @Override
    protected void onPause() {
        super.onPause();
        PlaybackController.releaseAll();
    }

    @Override
    public void onBackPressed() {
        if (!PlaybackController.handleBackPress()) {
            super.onBackPressed();
        }
    }

}
