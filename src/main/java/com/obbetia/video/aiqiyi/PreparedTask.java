package com.obbetia.video.aiqiyi;

/**
 * Does nothing when no active player is registered.
 */
class PreparedTask implements Runnable {
    final StateListener stateListener;

    PreparedTask(StateListener outerclaz) {
        stateListener = outerclaz;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().onPlayPrepared();
        }
    }
}
