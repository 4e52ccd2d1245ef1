/*
 * Callback for BytesLast results; MicDataProcess hands its listener to parseT.
 */
package com.quaritra.iot.transmitter.sky;

public interface MicDataListener {
    void onMicDataReceive(BytesLast bytesLast);
}
