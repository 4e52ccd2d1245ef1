/*
 * Turns the result of a device-check API call into a DeviceInfo for the shared DeviceCheckHandler,
 * or into a failure for that handler.
 */
package com.velreren.speedrunner.speedrunner.albumprovider;

import com.velreren.speedrunner.speedrunner.albumprovider.DeviceInfo.DeviceCheckHandler;
import com.velreren.tvapi.tv2.result.ApiResultDeviceCheck;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;

final class DeviceCheckApiCallback implements IApiCallback {
    private DeviceCheckHandler handler;

    DeviceCheckApiCallback(DeviceCheckHandler deviceCheckHandler) {
        this.handler = deviceCheckHandler;
    }

    @Override
    public final void onSuccess(Object o) {
        ApiResultDeviceCheck result = (ApiResultDeviceCheck) o;
        // A null result, data or resIds list counts as a failed check; the cast above throws if a
        // non-null object of another type arrives.
        if (result == null || result.data == null || result.data.resIds == null) {
            this.handler.onFailure(new Exception("device check failed"));
        } else if (result.data.resIds.size() > 0) {
            // Only the first resource id is used; further entries are ignored.
            this.handler.onDeviceChecked(new DeviceInfo(result.data.resIds.get(0).id));
        } else {
            // An empty list still counts as a successful check, reported with an empty id.
            this.handler.onDeviceChecked(new DeviceInfo(""));
        }
    }

    @Override
    public final void onException(ApiException e) {
        // Only the API exception's message is kept; its type and cause are dropped.
        this.handler.onFailure(new Exception(e.getMessage()));
    }
}
