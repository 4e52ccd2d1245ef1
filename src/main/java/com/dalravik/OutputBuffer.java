/*
 * Holds SignalDecoder's decoded bytes: data of bufferCapacity, fill length and ready flag.
 */
package com.dalravik;

public final class OutputBuffer {
    byte[] data;
    boolean ready;
    int length;
    final SignalDecoder owner;

    public OutputBuffer(SignalDecoder decoder) {
        owner = decoder;
        data = new byte[decoder.bufferCapacity];
        ready = false;
        length = 0;
    }
}
