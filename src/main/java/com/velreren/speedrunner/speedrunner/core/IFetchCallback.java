package com.velreren.speedrunner.speedrunner.core;

/** Receives the bytes of a fetch. */
public interface IFetchCallback {
    void onData(byte[] data, int length);

    void onDone(int result);
}
