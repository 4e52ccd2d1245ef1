/*
 * Runs on the main looper after StateListener.onCompleted and passes completion to PlayerHolder's
 * active player through onPlayCompleted, skipping the call when no player is active.
 */
package com.obbetia.video.aiqiyi;

class CompletedTask implements Runnable {
    final StateListener stateListener;

    CompletedTask(StateListener listener) {
        stateListener = listener;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().onPlayCompleted();
        }
    }
}
