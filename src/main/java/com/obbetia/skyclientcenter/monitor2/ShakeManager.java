/*
 * Concrete shake detector that, when constructed, gets the shared device controller and the
 * private clientcenter preferences. Its onShake does nothing, so shakes are detected but have no
 * effect.
 */
package com.obbetia.skyclientcenter.monitor2;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetia.deservice.api.SKYDeviceController;

public class ShakeManager extends ShakeDetector {
    private Context context;
    private SharedPreferences preferences;
    private SKYDeviceController deviceController;

    public ShakeManager(Context context) {
        super(context);
        this.context = context;
        deviceController = SKYDeviceController.sharedDevicesController();
        preferences = context.getSharedPreferences("clientcenter", Context.MODE_PRIVATE);
    }

    @Override
    public void onShake() {
    }
}
