package com.obbetia.video.aiqiyi;

/**
 * Sets progress to 0 at buffer start. There are no values between 0 and 100.
 */
class BufferStartTask implements Runnable {
    final BufferListener2 bufferListener;

    BufferStartTask(BufferListener2 outerclaz) {
        bufferListener = outerclaz;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().setBufferProgress(0);
        }
    }
}
