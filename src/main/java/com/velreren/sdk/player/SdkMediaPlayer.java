/*
 * Drives one android.media.MediaPlayer for an IMedia. prepareAsync fetches play addresses from the
 * VRS on a worker thread and posts the answer back to the handler's looper. There onPlayInfo
 * filters the answer into BitStreams the profile supports and openCurrent resets and prepares the
 * MediaPlayer with the chosen address. MediaPlayer callbacks become SDK listener calls, and the
 * prepared flag gates start, pause, stop and the position getters. switchBitStream goes through
 * the same openCurrent path; setData must come before prepareAsync, and release clears pending
 * posts and frees the MediaPlayer.
 */
package com.velreren.sdk.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.VrsHelper;
import com.velreren.tvapi.vrs.model.M3u8Info;
import com.velreren.tvapi.vrs.result.ApiResultM3u8;
import com.velreren.video.api.ApiException;
import com.velreren.video.utils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A player of the player plugin. prepareAsync asks the VRS for the media's play addresses (one per
 * definition), offers the playable streams, picks the profile's default (else the first) and
 * prepares Android's MediaPlayer with its address. Work and callbacks run on the looper of the
 * thread that created the player.
 */
final class SdkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mp = new MediaPlayer();
    /**
     * Work runs on the creating thread's looper; a thread without a looper falls back to the main
     * looper, so posting still works.
     */
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final IMediaProfile profile;
    private final String deviceId;
    private final String token;
    private IMedia media;
    private IVideoOverlay overlay;
    private M3u8Info playInfo;
    private final List<BitStream> bitStreams = new ArrayList<>();
    private BitStream current;
    private boolean prepared;
    private int cachePercent;
    private OnStateChangedListener stateListener;
    private OnBitStreamInfoListener bitStreamInfoListener;
    private OnPreviewInfoListener previewInfoListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnSeekCompleteListener seekListener;
    private OnHeaderTailerInfoListener headerTailerListener;
    private OnBufferChangedListener bufferListener;
    private OnInfoListener infoListener;
    private OnBitStreamChangeListener bitStreamChangeListener;

    SdkMediaPlayer(IMediaProfile profile, String deviceId, String token) {
        this.profile = profile;
        this.deviceId = deviceId;
        this.token = token;
        // Each MediaPlayer callback reads whichever SDK listener is set when it fires; a null
        // listener just drops the event.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                // Set before notifying, so a listener that calls start from onPrepared passes the
                // prepared check.
                prepared = true;
                if (headerTailerListener != null) {
                    // Reports a header at 0 and a tailer at the full duration, since no other skip
                    // points are known here.
                    headerTailerListener.onHeaderTailerInfoReady(SdkMediaPlayer.this, 0, mp.getDuration());
                }
                if (stateListener != null) {
                    stateListener.onPrepared(SdkMediaPlayer.this);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (stateListener != null) {
                    stateListener.onCompleted(SdkMediaPlayer.this);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                // Cleared so that start and the getters stop touching the MediaPlayer once it has
                // failed.
                prepared = false;
                // The return value tells MediaPlayer whether the error was handled; false, which
                // is also the result when no listener is set, makes MediaPlayer go on to call
                // onCompletion.
                return notifyError(new SdkError(SdkError.TYPE_PLAYER, what, extra, "player error"));
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (seekListener != null) {
                    seekListener.onSeekCompleted(SdkMediaPlayer.this);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(SdkMediaPlayer.this, width, height);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                // Only stored here; getCachePercent reads it, and no listener is told.
                cachePercent = percent;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                // Buffering start and end go to the buffer listener. When no buffer listener is
                // set, those two codes fall through to the info listener like any other code.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && bufferListener != null) {
                    bufferListener.onBufferStart(SdkMediaPlayer.this);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && bufferListener != null) {
                    bufferListener.onBufferEnd(SdkMediaPlayer.this);
                } else if (infoListener != null) {
                    infoListener.onInfo(SdkMediaPlayer.this, what, extra);
                }
                // The info is always reported as handled.
                return true;
            }
        });
    }

    @Override
    public void setData(IMedia media) {
        this.media = media;
    }

    @Override
    public void setDisplay(IVideoOverlay overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            // The holder is attached right away; openCurrent attaches it again after each reset. A
            // null overlay leaves the old holder on the MediaPlayer, but openCurrent will no
            // longer reattach it.
            mp.setDisplay(overlay.getVideoSurfaceView().getHolder());
        }
    }

    @Override
    public void prepareAsync() {
        // Missing media or tvId fails at once on the calling thread with data error -100 and makes
        // no network call.
        if (media == null || media.getTvId() == null) {
            notifyError(new SdkError(SdkError.TYPE_DATA, -100, 0, "no media to play"));
            return;
        }
        // Captured so that an answer arriving after setData or release has changed media is
        // dropped by the check on the handler thread.
        final IMedia target = media;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadUtils worker. Both outcomes are posted to the handler so the
                // player's state is updated from its looper.
                VrsHelper.m3u8.call(new IVrsCallback<ApiResultM3u8>() {
                    @Override
                    public void onSuccess(final ApiResultM3u8 result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (target == media) {
                                    onPlayInfo(result.data);
                                }
                            }
                        });
                    }

                    @Override
                    public void onException(final ApiException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The HTTP code becomes the error code (-1 when it is not
                                // numeric), and the API's code string becomes the message.
                                notifyError(new SdkError(SdkError.TYPE_DATA, parseCode(e.getHttpCode()), 0, e.getCode()));
                            }
                        });
                    }
                }, target.getTvId(), target.getVid() == null ? "" : target.getVid(), deviceId, token == null ? "" : token);
            }
        });
    }

    /**
     * Turns a numeric string into its int, so "404" gives 404; anything unparsable, null included,
     * gives -1.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Rebuilds the stream list from the VRS answer. A definition is kept only when BitStream knows
     * it and the profile supports its variant; for example, a stream whose name ends in _H265 is
     * dropped on a profile without H.265, and _DOLBY on one without Dolby.
     */
    private void onPlayInfo(M3u8Info info) {
        playInfo = info;
        bitStreams.clear();
        if (info != null && info.vidl != null) {
            for (M3u8Info.Vid v : info.vidl) {
                BitStream b = BitStream.fromDefinition(v.vd);
                if (b != null && (profile.isSupportDolby() || !b.name().endsWith("_DOLBY"))
                        && (profile.isSupportH265() || !b.name().endsWith("_H265"))) {
                    bitStreams.add(b);
                }
            }
        }
        if (bitStreams.isEmpty()) {
            notifyError(new SdkError(SdkError.TYPE_DATA, -101, 0, "no playable stream"));
            return;
        }
        // The profile's preferred stream wins when it survived the filter; otherwise the first
        // stream kept, in VRS order.
        current = bitStreams.contains(profile.getBitstream()) ? profile.getBitstream() : bitStreams.get(0);
        if (bitStreamInfoListener != null) {
            // Listeners get a copy, so later rebuilds of bitStreams do not change a list they
            // hold.
            bitStreamInfoListener.onPlayableBitStreamListUpdate(this, new ArrayList<>(bitStreams));
            bitStreamInfoListener.onBitStreamSelected(this, current);
        }
        // A start position of 0 or less plays from the beginning, because openCurrent only seeks
        // for positive values.
        openCurrent(media.getStartPosition());
    }

    /**
     * Resets the MediaPlayer, sets the current stream's address and starts async preparation. The
     * display is set again each time because reset returns the MediaPlayer to its idle state. Any
     * IOException or runtime failure is reported as player error -1 with the exception's text.
     */
    private void openCurrent(int position) {
        // Cleared first, so start and the getters ignore the MediaPlayer until the new stream
        // reports prepared.
        prepared = false;
        try {
            mp.reset();
            mp.setDataSource(urlOf(current));
            if (overlay != null) {
                mp.setDisplay(overlay.getVideoSurfaceView().getHolder());
            }
            mp.prepareAsync();
            // Seeking must wait until the stream is prepared, so the seek is queued as a SeekTask.
            if (position > 0) {
                handler.post(new SeekTask(position));
            }
        } catch (IOException | RuntimeException e) {
            notifyError(new SdkError(SdkError.TYPE_PLAYER, -1, 0, String.valueOf(e)));
        }
    }

    /**
     * Returns the address whose definition matches the stream, or null when none does. Needs
     * playInfo from onPlayInfo; every listed stream was built from playInfo.vidl.
     */
    private String urlOf(BitStream b) {
        for (M3u8Info.Vid v : playInfo.vidl) {
            if (v.vd == b.getDefinition()) {
                return v.m3u;
            }
        }
        return null;
    }

    /**
     * Checks every 50 ms on the handler until the player is prepared, then seeks once. release
     * removes a pending task along with the handler's other callbacks.
     */
    private final class SeekTask implements Runnable {
        private final int position;

        SeekTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (prepared) {
                mp.seekTo(position);
            } else {
                handler.postDelayed(this, 50);
            }
        }
    }

    /**
     * Returns whether the state listener handled the error; false when no listener is set.
     */
    private boolean notifyError(ISdkError error) {
        return stateListener != null && stateListener.onError(this, error);
    }

    @Override
    public void start() {
        // Ignored until prepared, so an early start neither throws nor reports onStarted.
        if (!prepared) {
            return;
        }
        mp.start();
        if (stateListener != null) {
            stateListener.onStarted(this);
        }
    }

    @Override
    public void pause() {
        // When nothing is playing, pause does nothing and reports nothing.
        if (prepared && mp.isPlaying()) {
            mp.pause();
            if (stateListener != null) {
                stateListener.onPaused(this);
            }
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mp.stop();
            // start is ignored after this until a new openCurrent reaches prepared.
            prepared = false;
            if (stateListener != null) {
                stateListener.onStopped(this);
            }
        }
    }

    @Override
    public void release() {
        // Clearing media makes any VRS answer still in flight fail the target check; removing
        // callbacks drops queued seeks and posted results.
        prepared = false;
        media = null;
        handler.removeCallbacksAndMessages(null);
        mp.release();
    }

    @Override
    public void retryPlay() {
        // Repeats the whole VRS request for the current media.
        prepareAsync();
    }

    @Override
    public void confirmPlay() {
        // Same as start, with no confirmation step of its own.
        start();
    }

    @Override
    public boolean isPlaying() {
        return prepared && mp.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until prepared, which also covers the time after stop or an error.
        return prepared ? mp.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    @Override
    public int getCachePercent() {
        return cachePercent;
    }

    @Override
    public void setVideoRatio(VideoRatio ratio) {
        // Without an overlay the ratio is dropped, not kept for a later setDisplay.
        if (overlay != null) {
            overlay.setVideoRatio(ratio);
        }
    }

    /** Opens the other stream's address at the current position; the change is reported. */
    @Override
    public void switchBitStream(BitStream bitStream) {
        // The stream already playing, or one not in the playable list, is ignored, and no listener
        // hears about it.
        if (bitStream == current || !bitStreams.contains(bitStream)) {
            return;
        }
        BitStream old = current;
        // Read before openCurrent resets the MediaPlayer. For example, at 65000 ms the new stream
        // resumes at 65000 once prepared; at 0 it starts from the beginning.
        int position = getCurrentPosition();
        if (bitStreamChangeListener != null) {
            bitStreamChangeListener.OnBitStreamChanging(old, bitStream);
        }
        current = bitStream;
        openCurrent(position);
        if (bitStreamChangeListener != null) {
            // Reported as soon as the new stream starts preparing, not when it is ready.
            bitStreamChangeListener.OnBitStreamChanged(bitStream);
        }
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnBitStreamInfoListener(OnBitStreamInfoListener listener) {
        bitStreamInfoListener = listener;
    }

    @Override
    public void setOnPreviewInfoListener(OnPreviewInfoListener listener) {
        previewInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListener = listener;
    }

    @Override
    public void setOnHeaderTailerInfoListener(OnHeaderTailerInfoListener listener) {
        headerTailerListener = listener;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener listener) {
        bufferListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnBitStreamChangeListener(OnBitStreamChangeListener listener) {
        bitStreamChangeListener = listener;
    }
}
