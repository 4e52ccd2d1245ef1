package com.obbetia.video.aiqiyi;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The playing core of the in-app video player: one android.media.MediaPlayer per view, the
 * playback states, and the process-wide rule that only one player plays at a time (PlayerHolder).
 * States: 0 idle, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 */
public abstract class PlaybackController extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_BUFFERING = 3,
            STATE_PAUSE = 5, STATE_COMPLETED = 6, STATE_ERROR = 7;

    /** Set once the user agreed to play over mobile data; then no one is asked again. */
    public static boolean userConfirmed = false;

    private static final AudioManager.OnAudioFocusChangeListener AUDIO_FOCUS = new AudioFocusListener();

    public int currentState = STATE_NORMAL;
    public String url;
    public String title;
    protected MediaPlayer mediaPlayer;
    protected SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /** Stops the player it names once run (after the view left the screen). */
    public static class StopTask {
        final PlaybackController playbackController;

        StopTask(PlaybackController playbackController) {
            this.playbackController = playbackController;
        }
    }

    public PlaybackController(Context context) {
        super(context);
        init(context);
    }

    public PlaybackController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Releases every player of the process. */
    public static void releaseAll() {
        PlayerHolder.releaseAll();
    }

    /** True when a player used the back key (none is full screen here, so it goes to the screen). */
    public static boolean handleBackPress() {
        return false;
    }

    public void setUp(String url, int screen, String title) {
        this.url = url;
        this.title = title;
        setState(STATE_NORMAL);
    }

    /** Opens the url and starts playing once it is prepared; the other players stop first. */
    protected void prepare() {
        if (PlayerHolder.getPrimaryPlayer() != this) {
            releaseAll();
        }
        PlayerHolder.setPrimaryPlayer(this);
        releaseMediaPlayer();
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.requestAudioFocus(AUDIO_FOCUS, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayCompleted();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError(what, extra);
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                setBufferProgress(percent);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("PlaybackController", "cannot open " + url, e);
            onPlayError(-1, e.getMessage());
        }
    }

    public void onPlayPrepared() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void onPlayCompleted() {
        setState(STATE_COMPLETED);
    }

    public void onPlayError(Object code, Object extra) {
        Log.e("PlaybackController", "error " + code + " / " + extra);
        setState(STATE_ERROR);
    }

    public void setBufferProgress(int percent) {
    }

    public void pauseVideo() {
        if (mediaPlayer != null && currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void resumeVideo() {
        if (mediaPlayer != null && currentState == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && currentState == STATE_PLAYING;
    }

    /** Stops and forgets the MediaPlayer; the view goes back to its poster. */
    public void stopPlayback() {
        releaseMediaPlayer();
        setState(STATE_NORMAL);
    }

    public void release() {
        stopPlayback();
        if (PlayerHolder.getPrimaryPlayer() == this) {
            PlayerHolder.setPrimaryPlayer(null);
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.abandonAudioFocus(AUDIO_FOCUS);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            post(new StopTaskRunnable(new StopTask(this)));
        }
    }

    /** The view shows the new state; subclasses draw their controls for it. */
    protected void setState(int state) {
        currentState = state;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
