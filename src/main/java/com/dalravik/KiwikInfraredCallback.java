package com.dalravik;

/**
 * Callbacks of the audio-jack IR dongle: its plug state (0 gone, 2 dongle answering) and the
 * hardware version it reports.
 */
public interface KiwikInfraredCallback {
    void kiwikPlugedInChanged(int plugedval);

    void kiwikHwVersion(int version);
}
