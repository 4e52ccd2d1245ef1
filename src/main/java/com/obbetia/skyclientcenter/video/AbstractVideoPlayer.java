/*
 * Defines a player-neutral playback contract made of two parts. The first is listener fields that
 * the setters fill and that subclasses fire. The second is abstract lifecycle, seek, display and
 * query methods that a concrete engine implements.
 */
package com.obbetia.skyclientcenter.video;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Player-independent base class. Its listener interfaces mirror those of ObbetiaMediaPlayer but
 * pass an AbstractVideoPlayer.
 */
public abstract class AbstractVideoPlayer {
	/**
	 * Each listener field starts as null and is public or protected, so it can be assigned
	 * directly as well as through a setter.
	 */
	public OnPreparedListener onPreparedListener;
	public OnCompletionListener onCompletionListener;
	public OnBufferingUpdateListener onBufferingUpdateListener;
	protected OnVideoSizeChangedListener onVideoSizeChangedListener;
	protected OnSeekCompleteListener onSeekCompleteListener;
	public OnInfoListener onInfoListener;
	public OnErrorListener onErrorListener;

	public AbstractVideoPlayer() {
		onPreparedListener = null;
		onCompletionListener = null;
		onBufferingUpdateListener = null;
		onSeekCompleteListener = null;
		onVideoSizeChangedListener = null;
		onInfoListener = null;
		onErrorListener = null;
	}

	public interface OnPreparedListener {
		void onPrepared(AbstractVideoPlayer avp);
	}

	public interface OnCompletionListener {
		void onCompletion(AbstractVideoPlayer avp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(AbstractVideoPlayer avp, int percent);
	}

	/**
	 * Declares no callback and has no setter here, so its field can only be assigned directly by
	 * subclasses or same-package code.
	 */
	public interface OnVideoSizeChangedListener {

	}

	/**
	 * Like OnVideoSizeChangedListener, it is empty and has no setter in this class.
	 */
	public interface OnSeekCompleteListener {

	}

	public interface OnInfoListener {
		boolean onInfo(AbstractVideoPlayer avp, int what, int extra);
	}

	/**
	 * Mirrors ObbetiaMediaPlayer's error callback; there, a true return keeps onCompletion from
	 * being called.
	 */
	public interface OnErrorListener {
		boolean onError(AbstractVideoPlayer avp, int what, int extra);
	}

	/**
	 * Each setter replaces any earlier listener, and passing null removes it.
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnInfoListener (OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public abstract void prepareAsync();

	public abstract void seekTo(int seekPos);

	public abstract void setDisplay(SurfaceHolder sh);

	/**
	 * Unlike the native ObbetiaMediaPlayer.setDataSource, implementations may report a bad source
	 * by throwing IOException.
	 */
	public abstract void setDataSource(String url) throws IOException;

	public abstract void start();

	public abstract void setDecodingType(int dt);
	
	public abstract void resume();

	public abstract void stop();

	public abstract void pause();

	public abstract boolean isPlaying();

	public abstract int getCurrentPosition();

	public abstract int getDuration();

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract void release();

	public abstract void reset();

	public abstract void setAudioStreamType(int streamType);

}
