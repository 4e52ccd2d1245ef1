/*
 * A Runnable that keeps the network-diagnosis listener passed to its constructor in a final field.
 */
package com.obbetia.video.aiqiyi;

class MediaManagerNetDiagnoseSuccessTask implements Runnable {
    final MediaManagerNetDiagnoseListener netDiagnoseListener;

    MediaManagerNetDiagnoseSuccessTask(MediaManagerNetDiagnoseListener listener) {
        netDiagnoseListener = listener;
    }

    @Override
    public void run() {
    }
}
