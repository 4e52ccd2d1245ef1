/*
 * Declares a callback that receives the new IOTState on a state change.
 */
package com.quaritra.iot.api.voice;

import com.quaritra.iot.api.base.IOTState;

public interface VoiceListener {

    void onStateChange(IOTState newState);
}
