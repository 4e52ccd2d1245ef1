/*
 * A Runnable that keeps the bit-stream change listener passed to its constructor in a final field.
 */
package com.obbetia.video.aiqiyi;

class MediaManagerBitStreamChangedTask implements Runnable {
    final MediaManagerBitStreamChangeListener bitStreamChangeListener;

    MediaManagerBitStreamChangedTask(MediaManagerBitStreamChangeListener listener) {
        bitStreamChangeListener = listener;
    }

    @Override
    public void run() {
    }
}
