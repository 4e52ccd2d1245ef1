/*
 * Picks an album in two steps. pickOneAlbum starts a TV API device check with the MAC and device
 * id and hands this provider and the callback to a DeviceInfo.DeviceCheckHandler. fetchAlbum then
 * requests the top list with the device id held in deviceInfo. It passes the first album, or a
 * failure, to the callback.
 */
package com.velreren.speedrunner.speedrunner.albumprovider;

import com.velreren.speedrunner.speedrunner.AlbumCallback;
import com.velreren.speedrunner.speedrunner.IOneAlbumProvider;
import com.velreren.tvapi.tv2.TVApi;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.tv2.result.ApiResultAlbumList;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;

/**
 * Picks the album of a speed run: registers the device with the TV API, then takes the first album
 * of the top list of the resource the device may use.
 */
public class AlbumProvider implements IOneAlbumProvider {
    private final String mac;
    private final String deviceId;
    /**
     * Package-private and set outside this class; fetchAlbum dereferences it, so it must be set
     * before fetchAlbum runs.
     */
    DeviceInfo deviceInfo;

    public AlbumProvider(String mac, String deviceId) {
        this.mac = mac;
        this.deviceId = deviceId;
    }

    @Override
    public void pickOneAlbum(AlbumCallback callback) {
        TVApi.deviceCheck.call(new DeviceCheckApiCallback(new DeviceInfo.DeviceCheckHandler(this, callback)), mac, deviceId);
    }

    void fetchAlbum(final AlbumCallback callback) {
        TVApi.topList.call(new IApiCallback<ApiResultAlbumList>() {
            @Override
            public void onSuccess(ApiResultAlbumList result) {
                // A null or empty list is reported as a failure instead of an album.
                if (result.getAlbumList() == null || result.getAlbumList().isEmpty()) {
                    callback.onFailure(new Exception("no album"));
                    return;
                }
                Album album = result.getAlbumList().get(0);
                callback.onAlbum(album);
            }

            @Override
            public void onException(ApiException e) {
                callback.onFailure(e);
            }
        }, deviceInfo.getDeviceId(), "day", "1");
    }
}
