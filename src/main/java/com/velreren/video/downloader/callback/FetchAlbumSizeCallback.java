/*
 * Receives an album's size result; its error stays NONE unless set.
 */
package com.velreren.video.downloader.callback;

import com.velreren.video.downloader.model.FetchAlbumSizeResponse;

public interface FetchAlbumSizeCallback {
    void OnGetSizeDone(FetchAlbumSizeResponse response);
}
