package com.obbetia.video.aiqiyi;

/**
 * Sets progress to 100, marking buffering as finished.
 */
class BufferEndTask implements Runnable {
    final BufferListener2 bufferListener;

    BufferEndTask(BufferListener2 outerclaz) {
        bufferListener = outerclaz;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().setBufferProgress(100);
        }
    }
}
