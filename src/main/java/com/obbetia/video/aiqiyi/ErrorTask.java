/*
 * Carries the SDK error captured in StateListener.onError over to the main looper, where its code
 * and extra go to the active player's onPlayError. Nothing happens when no player is active, and
 * the error is the one held at post time.
 */
package com.obbetia.video.aiqiyi;

import com.velreren.sdk.player.ISdkError;

class ErrorTask implements Runnable {
    final StateListener stateListener;
    final ISdkError error;

    ErrorTask(StateListener listener, ISdkError err) {
        stateListener = listener;
        error = err;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().onPlayError(error.getCode(), error.getExtra());
        }
    }
}
