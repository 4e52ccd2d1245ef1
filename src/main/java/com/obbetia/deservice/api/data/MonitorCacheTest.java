/*
 * Registers itself with the MonitorCache singleton when constructed, and on each volume-change
 * callback logs the cached play type from getType().
 */
package com.obbetia.deservice.api.data;

import android.util.Log;

public class MonitorCacheTest implements MonitorCache.OnMonitorCacheChangeListener{

    public MonitorCacheTest(){
        MonitorCache.getINSTANCE().setOnChangeListener(this);
    }

    @Override
    public void onChanged(String key, String value) {
        Log.d("MonitorCacheTest","type == " + MonitorCache.getINSTANCE().getType());
    }
}
