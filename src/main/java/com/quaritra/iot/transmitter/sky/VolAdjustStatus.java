/*
 * Volume-search states used by checkProcess; NOT_NEED means idle.
 */
package com.quaritra.iot.transmitter.sky;

public enum VolAdjustStatus {
    NOT_NEED,
    MIC_WAIT,
    REQ,
    WAIT,
    WRITE;
}
