/*
 * Adapts android.media.MediaPlayer to the AbstractVideoPlayer contract. Each control call is
 * forwarded to one MediaPlayer, and its five callbacks are relayed through small listener objects
 * to the listeners held on AbstractVideoPlayer. The wrapped player is created and wired in the
 * constructor, so callers follow the usual MediaPlayer order: setDataSource, then prepareAsync,
 * then start once preparation is reported.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

import java.io.IOException;

public class AndroidMediaPlayer extends AbstractVideoPlayer {
	private MediaPlayer player = null;

	/**
	 * These adapters are field initializers, which run before the constructor body, so
	 * bindListeners never registers a null listener.
	 */
	private MediaPlayer.OnInfoListener infoListener = new MediaInfoListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new MediaCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new MediaErrorListener(this);
	private MediaPlayer.OnPreparedListener preparedListener = new MediaPreparedListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaBufferingListener(this);

	public AndroidMediaPlayer() {
		player = new MediaPlayer();
		bindListeners();
	}

	private void bindListeners(){
		player.setOnBufferingUpdateListener(bufferingListener);
		player.setOnPreparedListener(preparedListener);
		player.setOnErrorListener(errorListener);
		player.setOnCompletionListener(completionListener);
		player.setOnInfoListener(infoListener);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void setDataSource(String url) throws IOException {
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
        // MediaPlayer has no resume call; calling start on a paused player continues from the
        // current position.
        player.start();
    }

	@Override
	public void setDecodingType(int dt) {
		// android.media.MediaPlayer chooses its decoder itself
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
		// After release the MediaPlayer cannot be used again.
		player.release();
	}

	@Override
	public void reset() {
		// Returns the player to the idle state, where setDataSource and prepareAsync must be
		// called again before playback.
		player.reset();
	}

	@Override
	public void setAudioStreamType(int streamType) {
		player.setAudioStreamType(streamType);
	}
}
