/*
 * Declares what a loaded player plugin offers: setup from a Parameter, player and overlay
 * creation, and login by token or account, with logout. It also offers media correction, feedback
 * and network-diagnosis requests that answer through listeners, and the device's media profile.
 */
package com.velreren.sdk.player;

import android.content.Context;

import com.velreren.sdk.player.data.AccountParameter;

/** The player plugin: what PlayerSdk forwards to once the plugin is loaded. */
public interface ISdkFeature {
    /**
     * PlayerFeature always returns 0 here.
     */
    int initialize(Context context, Parameter parameter);

    IMediaPlayer createMediaPlayer();

    String getPlayerCoreVersion();

    int login(String token);

    int login(AccountParameter account);

    void logout();

    void release();

    IVideoOverlayFactory getVideoOverlayFactory();

    IMedia correctMedia(IMedia media);

    void sendFeedback(IMedia media, ISdkError error, OnFeedbackFinishedListener listener);

    void startNetDiagnose(IMedia media, String url, OnNetDiagnoseFinishedListener listener);

    void cancelNetDiagnose();

    IMediaProfile getMediaProfile();
}
