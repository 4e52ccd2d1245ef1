/*
 * Runs on the main looper after StateListener.onPrepared and calls onPlayPrepared on
 * PlayerHolder's active player, skipping the call when no player is active.
 */
package com.obbetia.video.aiqiyi;

class PreparedTask implements Runnable {
    final StateListener stateListener;

    PreparedTask(StateListener listener) {
        stateListener = listener;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().onPlayPrepared();
        }
    }
}
