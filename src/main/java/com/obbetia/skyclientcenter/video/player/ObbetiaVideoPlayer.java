/*
 * Adapts ObbetiaMediaPlayer to the AbstractVideoPlayer contract in the same way AndroidMediaPlayer
 * adapts the platform player. Control calls are forwarded one to one, and engine callbacks go
 * through the Sky adapters to the listeners held on AbstractVideoPlayer. The static block loads
 * the native libraries during class initialization, before any constructor creates the engine.
 */
package com.obbetia.skyclientcenter.video.player;

import android.view.SurfaceHolder;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;
import com.obbetia.skyclientcenter.video.ObbetiaMediaPlayer;

/**
 * Wrapper over ObbetiaMediaPlayer. PlayerFactory returns it only below SDK 14. Unlike
 * AndroidMediaPlayer, no info listener is bound, so onInfoListener is never called from here.
 */
public class ObbetiaVideoPlayer extends AbstractVideoPlayer {

    private ObbetiaMediaPlayer player = null;

    /**
     * The adapters are field initializers, so they already exist when the constructor calls
     * bindListeners.
     */
    private ObbetiaMediaPlayer.OnCompletionListener completionListener
            = new SkyCompletionAdapter(this);

    private ObbetiaMediaPlayer.OnErrorListener errorListener
            = new SkyErrorAdapter(this);

    private ObbetiaMediaPlayer.OnPreparedListener preparedListener
            = new SkyPreparedAdapter(this);

    private ObbetiaMediaPlayer.OnBufferingUpdateListener bufferingListener
            = new SkyBufferingAdapter(this);

    public ObbetiaVideoPlayer() {
        // The engine is assigned only here and never replaced, so every forwarded call targets the
        // same instance.
        player = new ObbetiaMediaPlayer();
        bindListeners();
    }

    private void bindListeners(){
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setDataSource(String url) {
        // This override declares no IOException, although the AbstractVideoPlayer method permits
        // one, as AndroidMediaPlayer shows.
        player.setDataSource(url);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void resume() {
        // The engine has its own resume call, whereas AndroidMediaPlayer resumes by calling start.
        player.resume();
    }

    @Override
    public void setDecodingType(int dt) {
        // The decoding type reaches the engine here, while the platform wrapper ignores it.
        player.setDecodingType(dt);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }


    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    static {
        // Loads the native libraries when the class is first initialized, before any
        // ObbetiaMediaPlayer is constructed.
        ObbetiaMediaPlayer.loadLibraries();
    }

}
