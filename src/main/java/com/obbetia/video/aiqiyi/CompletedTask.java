package com.obbetia.video.aiqiyi;

/**
 * Does nothing when no active player is registered.
 */
class CompletedTask implements Runnable {
    final StateListener stateListener;

    CompletedTask(StateListener outerclaz) {
        stateListener = outerclaz;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().onPlayCompleted();
        }
    }
}
