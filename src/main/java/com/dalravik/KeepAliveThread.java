/*
 * While the engine's stopped flag stays 0, it ticks every 100 ms and sends a one-byte zero frame
 * whenever writeData has not reset the counter for 24 ticks.
 */
package com.dalravik;

public final class KeepAliveThread extends Thread {

    final AudioEngine engine;

    public KeepAliveThread(AudioEngine audioEngine) {
        this.engine = audioEngine;
    }

    @Override
    public final void run() {
        super.run();
        while (engine.stopped == 0) {
            engine.frameCounter++;
            if (engine.frameCounter > 23) {
                engine.frameCounter = 0;
                byte[] keepAliveData = new byte[1];
                engine.writeData(keepAliveData);
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

}
