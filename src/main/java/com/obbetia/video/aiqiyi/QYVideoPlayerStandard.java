/*
 * Builds a video player view on top of PlaybackController: initControls lays out a poster, a title
 * bar, a centred start button and a thin progress bar, and the start button or a tap on the view
 * drives playback. setState is where state changes reach the view: it swaps the poster, the button
 * label and the control visibility. While playing, showControls schedules ControlsTask on the
 * view's message queue, and the task acts only if the state is still playing or buffering when it
 * fires. startVideo checks the network first and goes straight to prepare unless the device is on
 * mobile data and the user has not yet confirmed.
 */
package com.obbetia.video.aiqiyi;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The in-app video player view: the poster, a start button, a top bar with the title and a
 * bottom bar with the progress, over the PlaybackController's picture. The controls hide a
 * moment after playback starts; a tap shows them again. Over mobile data the user is asked once
 * before the first play.
 */
public class QYVideoPlayerStandard extends PlaybackController implements View.OnClickListener {
    /**
     * Milliseconds the controls stay up after the last showControls call; each call starts this
     * wait again.
     */
    static final int HIDE_DELAY_MS = 2500;

    public ImageView thumbImageView;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public TextView startButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    /**
     * One shared task instance, so removeCallbacks can cancel the pending hide before another one
     * is posted.
     */
    private final ControlsTask controlsTask = new ControlsTask(this);

    /** Hides the controls (through HideControlsRunnable) when it runs. */
    public static class ControlsTask implements Runnable {
        final QYVideoPlayerStandard player;

        ControlsTask(QYVideoPlayerStandard player) {
            this.player = player;
        }

        @Override
        public void run() {
            // The state is read when the task fires, not when it was posted, so a pause or error
            // in the meantime keeps the controls up.
            if (player.currentState == STATE_PLAYING || player.currentState == STATE_BUFFERING) {
                new HideControlsRunnable(this).run();
            }
        }
    }

    public QYVideoPlayerStandard(Context context) {
        super(context);
        initControls(context);
    }

    public QYVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    private void initControls(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(Color.rgb(0xff, 0x66, 0x33));
        startButton.setPadding(32, 16, 32, 16);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        // With max 100, the percentages passed to setBufferProgress map straight onto the bar's
        // length.
        bottomProgressBar.setVisibility(View.INVISIBLE);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        // Taps on the view outside the start button come to onClick and bring the controls back.
        setOnClickListener(this);
    }

    @Override
    public void setUp(String url, int screen, String title) {
        super.setUp(url, screen, title);
        titleTextView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The button acts by state: playing pauses and paused resumes. Preparing is ignored, so a
        // second tap does not start another prepare. Any other state, including error with its
        // retry label, starts from the beginning.
        if (v == startButton) {
            if (currentState == STATE_PLAYING) {
                pauseVideo();
            } else if (currentState == STATE_PAUSE) {
                resumeVideo();
            } else if (currentState != STATE_PREPARING) {
                startVideo();
            }
        } else {
            showControls();
        }
    }

    /** Plays from the start; over mobile data the user is asked first (once per process). */
    public void startVideo() {
        // A missing or disconnected network counts as not mobile, so no dialog is shown and
        // prepare runs at once.
        if (!userConfirmed && isMobileNetwork()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("当前为非WiFi网络，继续播放将消耗流量")
                    .setPositiveButton("继续播放", new PlayerOkClickListener(this))
                    .setNegativeButton("取消", null)
                    .show();
            // Playback now waits on the dialog's positive button; the negative button does nothing
            // further.
            return;
        }
        prepare();
    }

    public void startPlay() {
        startVideo();
    }

    /** The user agreed to use mobile data. */
    public void confirmPlay() {
        prepare();
    }

    public void retryPlay() {
        prepare();
    }

    public void release(Context context) {
        release();
    }

    private boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Any connected network type other than Wi-Fi counts as mobile here, not only the cellular
        // type.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void setBufferProgress(int percent) {
        // Buffered progress goes on the secondary track of the 0 to 100 bar; for example, 40 fills
        // 40% of it.
        bottomProgressBar.setSecondaryProgress(percent);
    }

    private void showControls() {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        // Removing first leaves just one pending hide after taps in quick succession, timed from
        // the last tap.
        removeCallbacks(controlsTask);
        postDelayed(controlsTask, HIDE_DELAY_MS);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // setState may run before initControls has assigned the views, for instance if the
        // PlaybackController constructor sets a state; the guard skips the view work then.
        if (thumbImageView == null) {
            return;
        }
        // The poster covers the picture only while nothing is being drawn: normal, preparing and
        // error.
        thumbImageView.setVisibility(state == STATE_NORMAL || state == STATE_PREPARING || state == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        startButton.setText(state == STATE_PLAYING ? "暂停" : state == STATE_ERROR ? "重试" : "播放");
        if (state == STATE_PLAYING) {
            showControls();
        } else {
            // Outside playing, the controls end up shown with no hide pending. The first removal
            // cancels an earlier hide, showControls posts a new one, and the second removal
            // cancels that again.
            removeCallbacks(controlsTask);
            showControls();
            removeCallbacks(controlsTask);
        }
    }
}
