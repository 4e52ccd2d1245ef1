/*
 * Implements the player plugin with platform decoders and plain HTTP. initialize probes once for
 * HEVC and Dolby Vision decoders and fixes the results into the media profile. createMediaPlayer
 * hands that profile to each new SdkMediaPlayer, together with the device id and the current login
 * token, so initialize and login must come first for players to get them. Feedback and network
 * diagnosis each run on a new background thread, and their listeners are called on that thread.
 * Only the most recently started diagnosis reports; cancelling, or starting another, silences
 * earlier ones.
 */
package com.velreren.sdk.player;

import android.content.Context;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velreren.sdk.player.data.AccountParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The player plugin: players that play through Android's MediaPlayer (SdkMediaPlayer), overlays
 * that hold their surface, the feedback upload and the network diagnosis.
 */
public final class PlayerFeature implements ISdkFeature {
    static final String FEEDBACK_URL = "http://feedback.tvapi.example/player/feedback";
    private final String deviceInfo;
    /**
     * Empty until initialize copies it from a non-null Parameter.
     */
    private String deviceId = "";
    /**
     * Null until login and again after logout. It is read only when a player is created.
     */
    private String token;
    /**
     * The thread of the current diagnosis. It is volatile because worker threads compare
     * themselves with it while callers replace or clear it.
     */
    private volatile Thread diagnoseThread;
    /**
     * Null until initialize runs, so players created before then get a null profile.
     */
    private IMediaProfile profile;

    public PlayerFeature(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int initialize(Context context, Parameter parameter) {
        // A null parameter leaves the device id unchanged.
        if (parameter != null) {
            deviceId = parameter.mDeviceId;
        }
        // Both probes run once and are captured as final locals, so the profile's answers never
        // change afterwards.
        final boolean h265 = hasDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC);
        final boolean dolby = hasDecoder(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION);
        profile = new IMediaProfile() {
            @Override
            public BitStream getBitstream() {
                // The default stream is always 720p, whatever the probes find.
                return BitStream.BITSTREAM_720P;
            }

            @Override
            public boolean isSupportDolby() {
                return dolby;
            }

            @Override
            public boolean isSupportH265() {
                return h265;
            }
        };
        return 0;
    }

    private static boolean hasDecoder(String mime) {
        try {
            // The probe asks for a 1280x720 format, so a decoder that cannot take that size counts
            // as absent.
            MediaFormat format = MediaFormat.createVideoFormat(mime, 1280, 720);
            // REGULAR_CODECS leaves out codecs meant only for special playback modes such as
            // tunneled playback.
            return new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(format) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public IMediaPlayer createMediaPlayer() {
        return new SdkMediaPlayer(profile, deviceId, token);
    }

    @Override
    public String getPlayerCoreVersion() {
        return "android-mediaplayer";
    }

    @Override
    public int login(String token) {
        this.token = token;
        return 0;
    }

    @Override
    public int login(AccountParameter account) {
        // The account's cookie is used as the token. A null account throws NullPointerException.
        return login(account.cookie);
    }

    @Override
    public void logout() {
        token = null;
    }

    @Override
    public void release() {
        // Releasing only silences a running diagnosis; feedback threads and existing players are
        // left as they are.
        cancelNetDiagnose();
    }

    @Override
    public IVideoOverlayFactory getVideoOverlayFactory() {
        return new IVideoOverlayFactory() {
            @Override
            public IVideoOverlay createVideoOverlay(Context context, ViewParent parent, VideoSurfaceView view) {
                // The parent is cast to ViewGroup, so any other kind of ViewParent throws
                // ClassCastException.
                return new SdkVideoOverlay((ViewGroup) parent, view);
            }
        };
    }

    @Override
    public IMedia correctMedia(IMedia media) {
        return media;
    }

    /** Posts the failure with the media's ids; the reply names the feedback id and the client IP. */
    @Override
    public void sendFeedback(final IMedia media, final ISdkError error, final OnFeedbackFinishedListener listener) {
        // Each call starts its own thread, so several feedback posts can run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Missing media or a missing error still posts, with empty ids, code 0 and an
                    // empty message. Text fields are URL-encoded; for example, a tvId of "12 34"
                    // is sent as "12+34".
                    String form = "tvId=" + enc(media == null ? "" : media.getTvId())
                            + "&albumId=" + enc(media == null ? "" : media.getAlbumId())
                            + "&code=" + (error == null ? 0 : error.getCode())
                            + "&msg=" + enc(error == null ? "" : error.getMsgFromError())
                            + "&deviceId=" + enc(deviceId) + "&deviceInfo=" + enc(deviceInfo);
                    HttpURLConnection c = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.getOutputStream();
                    try {
                        out.write(form.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    // Any status other than 200 is a failure whose code is that status.
                    if (c.getResponseCode() != 200) {
                        listener.onFailed(new SdkError(SdkError.TYPE_NETWORK, c.getResponseCode(), 0, "feedback failed"));
                        c.disconnect();
                        return;
                    }
                    // A reply that is not JSON, or that has no data object, throws and ends in
                    // onFailed with code -1.
                    JSONObject data = JSON.parseObject(read(c.getInputStream())).getJSONObject("data");
                    listener.onSuccess(data.getString("feedbackId"), data.getString("ip"));
                } catch (Exception e) {
                    // Any exception becomes a network error with code -1, and the exception's text
                    // as the message.
                    listener.onFailed(new SdkError(SdkError.TYPE_NETWORK, -1, 0, String.valueOf(e)));
                }
            }
        }, "player-feedback").start();
    }

    /** Downloads the given address once; any reply below 400 counts as a working network. */
    @Override
    public void startNetDiagnose(IMedia media, final String url, final OnNetDiagnoseFinishedListener listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No request method is set, so this is a GET.
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    int status = c.getResponseCode();
                    // The body of a successful reply is downloaded in full and then dropped, so
                    // the check covers the whole transfer.
                    if (status < 400) {
                        read(c.getInputStream());
                    }
                    c.disconnect();
                    // A thread that is no longer current, because it was cancelled or replaced by
                    // a newer diagnosis, reports nothing even though it ran to the end.
                    if (Thread.currentThread() != diagnoseThread) {
                        return;
                    }
                    if (status < 400) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(new SdkError(SdkError.TYPE_NETWORK, status, 0, "HTTP " + status));
                    }
                } catch (Exception e) {
                    if (Thread.currentThread() == diagnoseThread) {
                        listener.onFailed(new SdkError(SdkError.TYPE_NETWORK, -1, 0, String.valueOf(e)));
                    }
                }
            }
        }, "player-netdiagnose");
        // The field is set before start, so the new thread already counts as current when it
        // checks, and any earlier thread becomes stale.
        diagnoseThread = t;
        t.start();
    }

    @Override
    public void cancelNetDiagnose() {
        // Clearing the field does not stop the thread; its request goes on, but its result is
        // dropped.
        diagnoseThread = null;
    }

    @Override
    public IMediaProfile getMediaProfile() {
        return profile;
    }

    /**
     * A null string is sent as an empty value.
     */
    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /**
     * Reads the whole stream and decodes it as UTF-8, closing the stream even when reading fails.
     */
    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
