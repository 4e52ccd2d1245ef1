package com.velreren.sdk.player;

/** What the device plays: the default stream and whether Dolby and H.265 streams are offered. */
public interface IMediaProfile {
    BitStream getBitstream();

    boolean isSupportDolby();

    boolean isSupportH265();
}
