/*
 * Runs a player SDK test screen: onCreate binds the views and calls initSdk, and onSdkReady plays
 * the current entry of PlaySource. startPlay releases any previous player and wires a fresh one
 * with this screen's listeners. onPlaybackFinished advances PlaySource and starts the next entry,
 * so the two test videos loop. UI updates from the listeners go through handler on the main looper
 * as small tasks, and onDestroy clears that queue and releases the player.
 */
package com.obbetia.video.aiqiyi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.sdk.player.BitStream;
import com.velreren.sdk.player.IMedia;
import com.velreren.sdk.player.IMediaPlayer;
import com.velreren.sdk.player.ISdkError;
import com.velreren.sdk.player.IVideoOverlay;
import com.velreren.sdk.player.Parameter;
import com.velreren.sdk.player.PlayerSdk;
import com.velreren.sdk.player.SdkVideo;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * The player SDK's test screen: it initializes the SDK, plays a list of test videos one after the
 * other, and shows the play time, buffering, stream lists, preview info and a network check.
 */
public class SdkTestActivity extends Activity {
    /**
     * Display labels for the five stream levels. EnumMap keeps them in the enum's declaration
     * order, and a stream not listed here looks up as null.
     */
    static final Map<BitStream, String> bitStreamNames = new EnumMap<>(BitStream.class);

    static {
        bitStreamNames.put(BitStream.BITSTREAM_STANDARD, "标清");
        bitStreamNames.put(BitStream.BITSTREAM_HIGH, "高清");
        bitStreamNames.put(BitStream.BITSTREAM_720P, "720P");
        bitStreamNames.put(BitStream.BITSTREAM_1080P, "1080P");
        bitStreamNames.put(BitStream.BITSTREAM_4K, "4K");
    }

    /** The test videos, played in turn. */
    static class PlaySource {
        final List<IMedia> medias = new ArrayList<>();
        int index;

        PlaySource() {
            medias.add(new SdkVideo("202861101", "202861101", false));
            medias.add(new SdkVideo("203143501", "203143501", true));
        }

        IMedia getPlayData() {
            return medias.get(index);
        }

        /** The next video, or the first after the last. */
        void next() {
            // The modulo wraps past the end: with two entries, index 1 goes back to 0, so the list
            // loops without end.
            index = (index + 1) % medias.size();
        }

        void reset() {
            index = 0;
        }
    }

    /**
     * The handler is bound to the main looper, so tasks posted from SDK callbacks on any thread
     * reach the views on the UI thread.
     */
    final PlayTimeHandler handler = new PlayTimeHandler(this, Looper.getMainLooper());
    final PlaySource playSource = new PlaySource();
    final List<String> bitStreamItems = new ArrayList<>();
    final List<String> vipBitStreamItems = new ArrayList<>();
    List<BitStream> playableBitStreams = new ArrayList<>();
    IMediaPlayer player;
    boolean sdkInitialized;
    boolean isPreview;

    FrameLayout videoContainer;
    TextView infoText, bitStreamText, netDiagnoseText, playTimeText;
    View bufferingView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_test);
        videoContainer = (FrameLayout) findViewById(R.id.sdk_test_video_container);
        infoText = (TextView) findViewById(R.id.sdk_test_info_tv);
        bitStreamText = (TextView) findViewById(R.id.sdk_test_bitstream_tv);
        netDiagnoseText = (TextView) findViewById(R.id.sdk_test_net_diagnose_tv);
        playTimeText = (TextView) findViewById(R.id.sdk_test_play_time_tv);
        bufferingView = findViewById(R.id.sdk_test_buffering_view);
        progressBar = (ProgressBar) findViewById(R.id.sdk_test_progress);
        findViewById(R.id.sdk_test_net_diagnose_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netDiagnoseText.setText("NetDiagnosing");
                // The check runs against whichever test video is current when the button is
                // tapped.
                PlayerSdk.getInstance().startNetDiagnose(playSource.getPlayData(), "", new NetDiagnoseListener(SdkTestActivity.this));
            }
        });
        findViewById(R.id.sdk_test_feedback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerSdk.getInstance().sendFeedback(playSource.getPlayData(), null, new FeedbackListener(SdkTestActivity.this));
            }
        });
        initSdk();
    }

    final void initSdk() {
        Parameter param = new Parameter();
        param.setInitPlayerSdkAfter(0);
        param.setCustomerAppVersion("1.0");
        param.setShowAdCountDown(true);
        PlayerSdk.getInstance().initialize(getApplicationContext(), param, new SdkInitListener(this));
    }

    final void onSdkReady() {
        startPlay(playSource.getPlayData());
    }

    /** Plays the media in a new player, with every listener of this screen attached. */
    final void startPlay(IMedia media) {
        // Releasing first keeps at most one player alive on this screen.
        releasePlayer();
        StringBuilder info = new StringBuilder("QiyiSdk Version: ").append(PlayerSdk.getInstance().getVersion())
                .append("\r\nalbumId: ").append(media.getAlbumId()).append("\r\ntvId: ").append(media.getTvId())
                .append("\r\n是否VIP: ").append(media.isVip());
        // The text is posted rather than set directly, so it lands in order with the other tasks
        // queued on handler.
        handler.post(new SetTextTask(this, info));
        // Each video gets a new overlay on the same container.
        IVideoOverlay overlay = PlayerSdk.getInstance().createVideoOverlay(videoContainer);
        player = PlayerSdk.getInstance().createMediaPlayer();
        player.setData(media);
        player.setDisplay(overlay);
        player.setOnStateChangedListener(new PlayerStateListener(this));
        player.setOnBitStreamInfoListener(new BitStreamInfoListener(this));
        player.setOnPreviewInfoListener(new PreviewInfoListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnHeaderTailerInfoListener(new HeaderTailerInfoListener(this));
        player.setOnBufferChangedListener(new BufferListener(this));
        player.setOnInfoListener(new MediaInfoListener(this));
        player.setOnBitStreamChangeListener(new BitStreamChangeListener(this));
        // Preparation starts only after the display and every listener are attached, so no early
        // callback goes unheard.
        player.prepareAsync();
    }

    /** A video ended or stopped: the next test video plays. */
    final void onPlaybackFinished() {
        playSource.next();
        handler.removeMessages(101);
        // A null player means it was already released, for example by onDestroy, so nothing
        // restarts; the index still advances.
        if (player != null) {
            startPlay(playSource.getPlayData());
        }
    }

    final void updateBitStreamList(List<BitStream> streams) {
        handler.post(new FreeStreamListTask(this, streams));
    }

    final void updateVipBitStreamList(List<BitStream> streams) {
        handler.post(new PaidStreamListTask(this, streams));
    }

    final void showMessage(String message) {
        handler.post(new ToastTask(this, message));
    }

    final String formatError(ISdkError error) {
        // A null error gives an empty string, so callers can append the result without a check.
        if (error == null) {
            return "";
        }
        return "ISdkError{code=" + error.getCode() + ", extra=" + error.getExtra() + ", type=" + error.getType()
                + ", detail=" + error.getDetailType() + ", msg=" + error.getMsgFromError() + "}";
    }

    /** Milliseconds as [h:]mm:ss, e.g. 3723000 gives "1:02:03". */
    static String formatTime(int millis) {
        // Negative input clamps to 0, and integer division drops the remainder: -5 gives "00:00",
        // and 65999 gives 65 seconds, "01:05".
        int seconds = Math.max(0, millis) / 1000;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device language; hours appear only when
        // nonzero and are not zero-padded.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every task and message already queued, so none of them runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        Toast.makeText(this, "", Toast.LENGTH_SHORT).cancel();
        releasePlayer();
        super.onDestroy();
    }
}
