/*
 * Enum type taken as the new-state argument of VoiceListener.onStateChange.
 */
package com.quaritra.iot.api.base;

public enum IOTState {
}
