/*
 * Keeps a single PlaybackManager around one static MediaPlayer that plays a file or reads its
 * duration. getInstance records a RecordActivity or VideoActivity context as the completion
 * listener, which CompletionListener calls when playback ends. release frees the player and sets
 * it to null; play and getDuration then create a new one, with the completion callback attached
 * again.
 */
package com.obbetia.irredkey.activity.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.obbetia.utils.android.ToastUtils;

/**
 * 封装播放
 */
public class PlaybackManager {

    /**
     * Log tag, also used by CompletionListener.
     */
    static final String TAG = PlaybackManager.class.getName();
    public static MediaPlayer mediaPlayer;
    /**
     * Static, so it keeps the last registered activity until another RecordActivity or
     * VideoActivity calls getInstance; other context types leave it unchanged.
     */
    static OnPlaybackCompleteListener listener;
    private static PlaybackManager instance;

    public PlaybackManager() {
    }

    /**
     * The instance is created once, but the listener is reassigned on every call that passes one
     * of the two activity types.
     */
    public static PlaybackManager getInstance(Context context) {
        if (context instanceof RecordActivity) {
            listener = (OnPlaybackCompleteListener) context;
        } else if (context instanceof VideoActivity) {
            listener = (OnPlaybackCompleteListener) context;
        }

        if (instance == null) {
            initMediaPlayer();
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Each new player gets the completion callback, so it survives a release and re-creation.
     */
    private static void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionListener());
    }

    // 播放
    public boolean play(String url) {
        try {
            // A call made while audio is already playing does nothing, so the current playback is
            // not restarted.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                Log.d(TAG, "开始播放");
                if (mediaPlayer == null)
                    initMediaPlayer();
                // reset returns the shared player to its idle state so setDataSource can be called
                // again after earlier use.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // prepare is synchronous and blocks the caller until the source is ready; failures
                // land in the catch below and are only logged.
                mediaPlayer.prepare();
                mediaPlayer.start();
                ToastUtils.showGlobalShort("开始播放");
            }
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed：" + e.getMessage());
        }
        return false;
    }

    // 获取时长
    public int getDuration(String path) {
        int duration = 0;
        try {
            if (mediaPlayer == null)
                initMediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed：" + e.getMessage());
            duration = 0;
        }

        return duration;
    }

    /**
     * After this the static player is null, and the next play or getDuration builds a new one.
     */
    public boolean release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return false;

    }

    public interface OnPlaybackCompleteListener {

        void onPlaybackComplete();

    }


}
