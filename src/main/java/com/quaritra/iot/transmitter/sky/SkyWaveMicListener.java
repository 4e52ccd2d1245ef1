/*
 * Bridges the recorder to the engine: logs each frame as hex bytes plus its getLast value, lets
 * processInput decode it, then hands it unchanged to any external listener.
 */
package com.quaritra.iot.transmitter.sky;

import com.quaritra.iot.util.Logger;

class SkyWaveMicListener implements MicDataListener {
    final SkyWaveEngineThread engine;

    SkyWaveMicListener(SkyWaveEngineThread engine) {
        this.engine = engine;
    }

    @Override
    public void onMicDataReceive(BytesLast byteLast) {
        StringBuilder s_byte = new StringBuilder();
        for (byte b : byteLast.getBytes()) {
            if (s_byte.length() != 0) {
                s_byte.append(",");
            }
            s_byte.append(String.format("0x%02x", b));
        }
        String s = "[" + s_byte + "]," + byteLast.getLast();
        Logger.i("sky.onMicDataReceive: " + s);

        // Decoding runs first, so connection state is updated before the external listener sees
        // the frame.
        engine.processInput(byteLast);
        if (engine.outMicDataListener != null) {
            engine.outMicDataListener.onMicDataReceive(byteLast);
        }
    }
}
