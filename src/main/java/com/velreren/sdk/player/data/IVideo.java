package com.velreren.sdk.player.data;

/** The video a data job works for. */
public interface IVideo {
    String getAlbumId();

    String getTvId();
}
