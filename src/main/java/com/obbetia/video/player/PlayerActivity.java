/*
 * Reads the play address, source and description from the launching intent, shows the description
 * and starts playback right away. The report button posts the same play address and source through
 * ReportCallback, and the back button goes through PlayerFinishClickListener. Pausing the activity
 * pauses the player, and destroying it releases playback through PlaybackController.
 */
package com.obbetia.video.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obbetia.video.aiqiyi.PlaybackController;
import com.obbetia.video.aiqiyi.QYVideoPlayerStandard;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.zcl.zredkey.R;

/**
 * Plays one video by its address (extras "play_url", "description", and "source": 1 for a
 * scratch-card prize), with a button to report a video that does not play.
 */
public class PlayerActivity extends FragmentActivity {
    static final String REPORT_URL = "https://redpack.example/redpack/client/report";

    QYVideoPlayerStandard player;
    String playUrl;
    int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playUrl = getIntent().getStringExtra("play_url");
        // A missing source extra reads as 0 and is reported as it is.
        source = getIntent().getIntExtra("source", 0);
        String description = getIntent().getStringExtra("description");
        ((TextView) findViewById(R.id.player_description_tv)).setText(description);
        findViewById(R.id.player_report_tv).setOnClickListener(new PlayerClickListener(this));
        findViewById(R.id.player_back_iv).setOnClickListener(new PlayerFinishClickListener(this));
        player = (QYVideoPlayerStandard) findViewById(R.id.player_video);
        // The position argument is 0 and the description doubles as the player's title.
        player.setUp(playUrl, 0, description);
        player.startVideo();
    }

    /** Reports that this video does not play. */
    final void submitFeedback() {
        ParamsBuilder params = new ParamsBuilder(REPORT_URL);
        params.addParam("play_url", playUrl);
        params.addParam("source", source);
        ApiClient.postFormNoParams(params.buildUrl(), new ReportCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still alive.
        PlaybackController.releaseAll();
        super.onDestroy();
    }
}
