/*
 * Wraps a device id and, through DeviceCheckHandler, turns the outcome of a device check into an
 * album fetch. A success stores the DeviceInfo on the AlbumProvider and then calls fetchAlbum. A
 * failure is passed unchanged to the AlbumCallback.
 */
package com.velreren.speedrunner.speedrunner.albumprovider;

import android.util.Log;

import com.velreren.speedrunner.speedrunner.AlbumCallback;
import com.velreren.speedrunner.speedrunner.IFailureCallback;

public final class DeviceInfo {
    private String deviceId;

    public static final class DeviceCheckHandler implements IFailureCallback {
        private AlbumProvider provider;
        final AlbumCallback callback;

        DeviceCheckHandler(AlbumProvider provider, AlbumCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        @Override
        public final void onFailure(Exception ex) {
            this.callback.onFailure(ex);
        }

        /**
         * Stores the checked device on the provider before fetching, so fetchAlbum can use it.
         */
        public final void onDeviceChecked(DeviceInfo deviceInfo) {
            Log.d("SpeedRunner", "device check");
            this.provider.deviceInfo = deviceInfo;
            // The album result goes to this handler's callback.
            this.provider.fetchAlbum(new AlbumCallbackForwarder(DeviceCheckHandler.this));
        }
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Package-private, so only code in this package can create instances, and the id is never
     * changed after construction.
     */
    DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }
}
