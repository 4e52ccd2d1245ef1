/*
 * Singleton front end of the player SDK. Every instance method except getVersion passes its
 * arguments straight to one PlayerFeatureProvider and returns that provider's result, so load
 * order and state checks live in the provider. getVersion is built locally from PlayerSdkVersion
 * and works before initialize.
 */
package com.velreren.sdk.player;

import android.content.Context;
import android.view.ViewParent;

/**
 * Entry point of the player SDK. initialize loads the player plugin (PlayerFeatureProvider); the
 * other calls go to the loaded plugin and throw IllegalStateException before it is loaded.
 */
public final class PlayerSdk {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares one
     * provider.
     */
    private static final PlayerSdk instance = new PlayerSdk();
    private final PlayerFeatureProvider provider = new PlayerFeatureProvider();

    /** The outcome of initialize, reported on the main looper. */
    public interface OnInitializedListener {
        void onSuccess();

        void onFailed(int what, int extra);
    }

    private PlayerSdk() {
    }

    public static PlayerSdk getInstance() {
        return instance;
    }

    public void initialize(Context context, Parameter param, OnInitializedListener listener) {
        provider.initialize(context, param, listener);
    }

    public IMediaPlayer createMediaPlayer() {
        return provider.createMediaPlayer();
    }

    /**
     * Uses the caller's own VideoSurfaceView. The one-argument overload below leaves the choice of
     * view to the provider.
     */
    public IVideoOverlay createVideoOverlay(ViewParent parent, VideoSurfaceView view) {
        return provider.createVideoOverlayWithView(parent, view);
    }

    public IVideoOverlay createVideoOverlay(ViewParent parent) {
        return provider.createVideoOverlay(parent);
    }

    public IMediaProfile getMediaProfile() {
        return provider.getMediaProfile();
    }

    public String getVersion() {
        // Joins the two parts with a dot; with the values in PlayerSdkVersion this gives "2.0.1".
        return PlayerSdkVersion.getMagorVersion() + "." + PlayerSdkVersion.getSvnVersion();
    }

    public String getPlayercoreVersion() {
        return provider.getPlayerCoreVersion();
    }

    public int login(String token) {
        return provider.login(token);
    }

    public void logout() {
        provider.logout();
    }

    public void sendFeedback(IMedia media, ISdkError error, OnFeedbackFinishedListener listener) {
        provider.sendFeedback(media, error, listener);
    }

    public void startNetDiagnose(IMedia media, String url, OnNetDiagnoseFinishedListener listener) {
        provider.startNetDiagnose(media, url, listener);
    }

    public void cancelNetDiagnose() {
        provider.cancelNetDiagnose();
    }
}
