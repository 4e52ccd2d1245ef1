/*
 * Declares the operations of a single player and the listener interfaces it reports through.
 * Callers hand it media and an overlay, prepare it asynchronously, then drive playback and read
 * the position, duration and cache level. Switching streams, changing the video ratio, retrying
 * and confirming all act on the media already set. Each listener has one setter. Every callback
 * except the stream-change pair passes the player it came from, so one listener object can serve
 * several players.
 */
package com.velreren.sdk.player;

import java.util.List;

/** One player: set the media and the overlay, prepare, then start / pause / stop. */
public interface IMediaPlayer {
    void setData(IMedia media);

    void setDisplay(IVideoOverlay overlay);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    /** Prepares the same media again after a failure. */
    void retryPlay();

    /** Goes on playing after the user confirmed a prompt. */
    void confirmPlay();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getCachePercent();

    void setVideoRatio(VideoRatio ratio);

    void switchBitStream(BitStream bitStream);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnBitStreamInfoListener(OnBitStreamInfoListener listener);

    void setOnPreviewInfoListener(OnPreviewInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener);

    void setOnBufferChangedListener(OnBufferChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBitStreamChangeListener(OnBitStreamChangeListener listener);

    interface OnStateChangedListener {
        void onPrepared(IMediaPlayer player);

        void onStarted(IMediaPlayer player);

        void onPaused(IMediaPlayer player);

        void onStopped(IMediaPlayer player);

        void onCompleted(IMediaPlayer player);

        /**
         * The only state callback that returns a value, handing a boolean back to the player.
         */
        boolean onError(IMediaPlayer player, ISdkError error);

        void onAdStart(IMediaPlayer player);

        void onAdEnd(IMediaPlayer player);

        void onMiddleAdStart(IMediaPlayer player);

        void onMiddleAdEnd(IMediaPlayer player);
    }

    interface OnBitStreamInfoListener {
        /**
         * Streams come as whole lists of BitStream values. VIP streams are reported in their own
         * list, beside the playable one.
         */
        void onPlayableBitStreamListUpdate(IMediaPlayer player, List<BitStream> bitStreams);

        void onBitStreamSelected(IMediaPlayer player, BitStream bitStream);

        void onVipBitStreamListUpdate(IMediaPlayer player, List<BitStream> bitStreams);
    }

    interface OnPreviewInfoListener {
        void onPreviewInfoReady(IMediaPlayer player, boolean preview, int previewEndTime);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height);
    }

    interface OnSeekCompleteListener {
        void onSeekCompleted(IMediaPlayer player);
    }

    interface OnHeaderTailerInfoListener {
        void onHeaderTailerInfoReady(IMediaPlayer player, int headerTime, int tailerTime);
    }

    interface OnBufferChangedListener {
        void onBufferStart(IMediaPlayer player);

        void onBufferEnd(IMediaPlayer player);
    }

    interface OnInfoListener {
        /**
         * The meaning of what is left open, and extra is an untyped Object whose content depends
         * on it.
         */
        void onInfo(IMediaPlayer player, int what, Object extra);
    }

    interface OnBitStreamChangeListener {
        /**
         * These two carry the streams instead of the player: the old and new stream while
         * switching, then the resulting stream.
         */
        void OnBitStreamChanging(BitStream from, BitStream to);

        void OnBitStreamChanged(BitStream bitStream);
    }
}
