/*
 * Relays each album result and failure straight to the callback held by a DeviceCheckHandler, so
 * that handler's callback sees both outcomes.
 */
package com.velreren.speedrunner.speedrunner.albumprovider;

import com.velreren.speedrunner.speedrunner.AlbumCallback;
import com.velreren.speedrunner.speedrunner.albumprovider.DeviceInfo.DeviceCheckHandler;
import com.velreren.tvapi.tv2.model.Album;

final class AlbumCallbackForwarder implements AlbumCallback {
    private DeviceCheckHandler handler;

    AlbumCallbackForwarder(DeviceCheckHandler deviceCheckHandler) {
        this.handler = deviceCheckHandler;
    }

    @Override
    public final void onAlbum(Album album) {
        // The handler's callback field is read on every call rather than captured, so a reassigned
        // callback receives later results.
        this.handler.callback.onAlbum(album);
    }

    @Override
    public final void onFailure(Exception ex) {
        this.handler.callback.onFailure(ex);
    }
}
