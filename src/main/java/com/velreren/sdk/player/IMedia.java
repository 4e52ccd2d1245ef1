package com.velreren.sdk.player;

import java.util.Map;

/** What to play: an album's video (album id, tv id, vid) or a carousel channel. */
public interface IMedia {
    String getAlbumId();

    String getTvId();

    String getVid();

    boolean isVip();

    int getStartPosition();

    Map<String, Object> getExtra();

    String getCarouselChannelId();

    int getDrmType();

    int getLiveType();
}
