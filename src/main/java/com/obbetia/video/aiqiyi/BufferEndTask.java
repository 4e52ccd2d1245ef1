/*
 * Runs on the main looper and marks buffering as finished by setting the buffer progress of
 * PlayerHolder's active player to 100, doing nothing when no player is active.
 */
package com.obbetia.video.aiqiyi;

class BufferEndTask implements Runnable {
    final MediaManagerBufferListener bufferListener;

    BufferEndTask(MediaManagerBufferListener listener) {
        bufferListener = listener;
    }

    @Override
    public void run() {
        if(PlayerHolder.getActivePlayer() != null){
            PlayerHolder.getActivePlayer().setBufferProgress(100);
        }
    }
}
