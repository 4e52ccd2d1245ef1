/*
 * Owns track writes when the engine's workaround is on: it writes pendingWrite whenever
 * flushRequested is set, then clears the flag, and otherwise keeps writing silent frames until
 * stopPlayback.
 */
package com.dalravik;

public final class PlaybackThread extends Thread {

    final AudioEngine engine;

    public PlaybackThread(AudioEngine audioEngine) {
        this.engine = audioEngine;
    }

    @Override
    public final void run() {
        super.run();
        while (!engine.stopPlayback) {
            try {

                {
                    // A handoff is written without a sleep, and clearing the flag releases the
                    // waiting writeSamples.
                    if (engine.flushRequested) {
                        if (engine.pendingWrite != null) {
                            engine.track.write(engine.pendingWrite, 0, engine.pendingWrite.length);
                            engine.track.flush();
                        }
                        engine.flushRequested = false;
                        continue;
                    } else {
                        engine.writeSilence();
                        // Unmuted, silence is written back to back with no sleep; only when muted
                        // does the loop wait 20 ms.
                        if(!engine.muted){
                        	continue;
                        }
                        if(engine.stopPlayback){
                        	continue;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(20);
            } catch (Exception e) {
            }
        }
    }
}
