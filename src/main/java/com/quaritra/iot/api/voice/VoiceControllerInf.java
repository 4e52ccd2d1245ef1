/*
 * Declares registration of a VoiceListener that receives IOTState changes.
 */
package com.quaritra.iot.api.voice;

public interface VoiceControllerInf {

    void addVoiceListener(VoiceListener listener);
}
