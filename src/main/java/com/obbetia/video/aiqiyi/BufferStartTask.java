/*
 * Runs on the main looper and marks buffering as started by setting the buffer progress of
 * PlayerHolder's active player to 0, doing nothing when no player is active.
 */
package com.obbetia.video.aiqiyi;

class BufferStartTask implements Runnable {
    final MediaManagerBufferListener bufferListener;

    BufferStartTask(MediaManagerBufferListener listener) {
        bufferListener = listener;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().setBufferProgress(0);
        }
    }
}
