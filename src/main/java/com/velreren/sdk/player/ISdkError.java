package com.velreren.sdk.player;

/** A player failure: code and extra, its type and detail, and a message. */
public interface ISdkError {
    int getCode();

    int getExtra();

    int getType();

    int getDetailType();

    String getMsgFromError();
}
