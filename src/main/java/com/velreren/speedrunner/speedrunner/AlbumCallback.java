/*
 * Callback that delivers one picked Album, with failures reported through the inherited failure
 * method.
 */
package com.velreren.speedrunner.speedrunner;

import com.velreren.tvapi.tv2.model.Album;

public interface AlbumCallback extends IFailureCallback {
    void onAlbum(Album album);
}
