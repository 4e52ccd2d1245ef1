/*
 * Wraps a native media engine. Native methods do the playback work, while this class handles
 * library loading, keep-screen-on and wake-lock bookkeeping, and delivery of engine events to
 * listeners. The constructor hands native code a weak reference to itself and binds an
 * EventHandler to a looper. Events arrive as Messages whose what code selects the listener, and
 * they run on that looper's thread. loadLibraries has to succeed before construction, because the
 * constructor already calls native methods.
 */
package com.obbetia.skyclientcenter.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class ObbetiaMediaPlayer {

	private static final String TAG = "ObbetiaMediaPlayer";

	private boolean screenOnWhilePlaying;
	private boolean stayAwake;
	/**
	 * loadLibraries loads these in array order; a name that fails to load is logged and skipped
	 * rather than ending the loop.
	 */
	public static final String[] LIBRARY_NAMES = new String[] { "jniaudio.2.2",
			"jniaudio.2.3", "jniaudio.4.0", "jnivideo.2.2", "jnivideo.4.0",
			"ffmpeg_sf.2.2", "ffmpeg_sf.4.0", "ffmpeg", "ffmpeg_jni",
			"ffmpeg_mstar" };
	private static boolean libraryLoaded = false;
	private EventHandler eventHandler;
	/**
	 * EventHandler also reads this field and treats 0 as a player whose native side is gone,
	 * dropping the event.
	 */
	private int nativeContext; // accessed by native methods
	private SurfaceHolder surfaceHolder;

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;

	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;

	public interface OnPreparedListener {
		void onPrepared(ObbetiaMediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(ObbetiaMediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(ObbetiaMediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(ObbetiaMediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(ObbetiaMediaPlayer mp, int width, int height);
	}

	public interface OnErrorListener {
		boolean onError(ObbetiaMediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(ObbetiaMediaPlayer mp, int what, int extra);
	}

	/**
	 * Every library is tried even after a failure, and libraryLoaded becomes true only if all of
	 * them loaded. So a failed call retries the whole list next time, while after a success every
	 * later call returns true at once. native_init runs after the loop either way.
	 */
	public static boolean loadLibraries() {
		if (!libraryLoaded) {
			boolean loadError = false;
			for (int i = 0; i < LIBRARY_NAMES.length; ++i) {
				try {
					Log.i(TAG, "start load library: " + LIBRARY_NAMES[i]);
					System.loadLibrary(LIBRARY_NAMES[i]); 
				} catch (UnsatisfiedLinkError ule) {
					Log.d("FFMpeg", "Couldn't load lib: " + LIBRARY_NAMES[i]
							+ " - " + ule.getMessage());
					loadError = true;
				}
			}
			libraryLoaded = !loadError;
			native_init();
			return libraryLoaded;
		}

		return true;
	}

	private PowerManager.WakeLock wakeLock = null;
	private int decodingType = 1;
	private int state = 0;

	public ObbetiaMediaPlayer() {
		this(1);
	}

	public ObbetiaMediaPlayer(int decodeType) {
		Looper looper;
		// Prefers the calling thread's looper and falls back to the main looper, so callbacks
		// normally run on the thread that created the player.
		if ((looper = Looper.myLooper()) != null) {
			eventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			eventHandler = new EventHandler(this, looper);
		} else {
			eventHandler = null;
		}

		this.decodingType = decodeType;
		// A weak reference does not by itself keep this player from being garbage-collected.
		native_setup(new WeakReference(this));
		// The same decode type is stored in the field and then passed to native code.
		this.setDecodingType(decodeType);
	}

	public void setDisplay(SurfaceHolder sh) {
		Log.i(TAG, "===>setDisplay");
		this.surfaceHolder = sh;
		// A null holder detaches the surface by passing null to native code.
		_setVideoSurface(sh != null ? sh.getSurface() : null);
		updateScreenOn();
	}

	public void start() {
		// Marks the player as wanting to stay awake before native playback starts; stop and pause
		// clear that mark before their native calls.
		setStayAwake(true);
		_start();
	}
	
	public void resume(){
		// The native result is discarded.
		this.native_resume();
	}

	public void stop() {
		setStayAwake(false);
		_stop();
	}

	public void pause() {
		setStayAwake(false);
		_pause();
	}

	public void release() {
		setStayAwake(false);
		updateScreenOn();
		// Listeners are cleared before the native release, so any events still queued in
		// EventHandler reach no listener.
		this.onPreparedListener = null;
		this.onBufferingUpdateListener = null;
		this.onCompletionListener = null;
		this.onSeekCompleteListener = null;
		this.onErrorListener = null;
		this.onInfoListener = null;
		this.onVideoSizeChangedListener = null;
		_release();
	}

	public void reset() {
		setStayAwake(false);
		_reset();
		// A null token matches all pending callbacks and messages, so events from before the reset
		// are not delivered afterwards.
		eventHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Acquires or releases only when a wake lock exists and its held state differs, so repeated
	 * calls never acquire or release twice.
	 */
	private void setStayAwake(boolean awake) {
		if (wakeLock != null) {
			if (awake && !wakeLock.isHeld()) {
				wakeLock.acquire();
			} else if (!awake && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
		stayAwake = awake;
		updateScreenOn();
	}

	private void updateScreenOn() {
		if (surfaceHolder != null) {
			// The screen is kept on only while both screenOnWhilePlaying and stayAwake are true.
			surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && stayAwake);
		}
	}

	private class EventHandler extends Handler {
		private ObbetiaMediaPlayer player;

		public EventHandler(ObbetiaMediaPlayer mp, Looper looper) {
			super(looper);
			player = mp;
		}

		@Override
		public void handleMessage(Message msg) {
			if (player.nativeContext == 0) {
				Log.w(TAG, "mediaplayer went away with unhandled events");
				return;
			}
			// The what codes map as follows: 1 means prepared, 2 completed, 3 buffering with the
			// percent in arg1, 4 seek done, 5 size change with width in arg1 and height in arg2,
			// 100 error, and 200 info; 0 is ignored.
			switch (msg.what) {
			case 0:
				return;
			case 1:
				if (ObbetiaMediaPlayer.this.onPreparedListener != null) {
					ObbetiaMediaPlayer.this.onPreparedListener.onPrepared(player);
				}
				return;
			case 2:
				if (ObbetiaMediaPlayer.this.onCompletionListener != null) {
					ObbetiaMediaPlayer.this.onCompletionListener.onCompletion(player);
				}
				// Playback has ended, so the stay-awake mark and any wake lock are dropped.
				ObbetiaMediaPlayer.this.setStayAwake(false);
				return;
			case 3:
				if (ObbetiaMediaPlayer.this.onBufferingUpdateListener != null) {
					ObbetiaMediaPlayer.this.onBufferingUpdateListener.onBufferingUpdate(player, msg.arg1);
				}
				return;
			case 4:
				if (ObbetiaMediaPlayer.this.onSeekCompleteListener != null) {
					ObbetiaMediaPlayer.this.onSeekCompleteListener.onSeekComplete(player);
				}
				return;
			case 5:
				if (ObbetiaMediaPlayer.this.onVideoSizeChangedListener != null) {
					ObbetiaMediaPlayer.this.onVideoSizeChangedListener.onVideoSizeChanged(player,msg.arg1, msg.arg2);
				}
				return;
			case 100:
				Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
				boolean error_was_handled = false;
				if (ObbetiaMediaPlayer.this.onErrorListener != null) {
					error_was_handled = ObbetiaMediaPlayer.this.onErrorListener.onError(player, msg.arg1, msg.arg2);
				}
				// After an error, completion is still reported unless the error listener returned
				// true; with no error listener it is always reported.
				if (ObbetiaMediaPlayer.this.onCompletionListener != null
						&& !error_was_handled) {
					ObbetiaMediaPlayer.this.onCompletionListener.onCompletion(player);
				}
				ObbetiaMediaPlayer.this.setStayAwake(false);
				return;
			case 200:
				Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");
				if (ObbetiaMediaPlayer.this.onInfoListener != null) {
					// The info listener's boolean result is not used.
					ObbetiaMediaPlayer.this.onInfoListener.onInfo(player, msg.arg1, msg.arg2);
				}
				return;
			default:
				Log.e(TAG, "Unknown message type " + msg.what);
			}
		}

	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		this.onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		this.onCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		this.onBufferingUpdateListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		this.onErrorListener = listener;
	}

	public void setAudioStreamType(int streamtype) {
		// The stream type is not passed to the engine; the call only prints a line.
		System.out.println("<---------setAudioStreamType------------->");
	}

	private static final native void native_init();

	private native void native_setup(Object mediaplayer_this);

	public native int native_resume();

	private native void _setVideoSurface(Surface surface);

	public native void setDataSource(String path);

	public native void prepareAsync();

	private native void _start();

	private native void _stop();

	private native void _pause();

	public native boolean isPlaying();

	public native int getCurrentPosition();

	public native int getDuration();

	public native int getVideoWidth();

	public native int getVideoHeight();

	public native void seekTo(int i);

	private native void _release();

	private native void _reset();

	public native void setDecodingType(int type);

}
