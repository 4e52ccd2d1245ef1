/*
 * Copies the cached volume value into the shared MonitorManager's selected index.
 */
package com.obbetia.skyclientcenter.monitor;

import android.text.TextUtils;

import com.obbetia.deservice.api.data.MonitorCache;

class VolumeCacheListener implements MonitorCache.OnMonitorCacheChangeListener {
    final MonitorManager state;
    VolumeCacheListener(MonitorManager m){state = m;}

    @Override
    public void onChanged(String key, String value) {
        if (key.equals("volumeValue")) {
            // Empty or missing values are skipped. A non-numeric value is caught and logged, and
            // selectedIndex keeps its old value.
            if (!TextUtils.isEmpty(value)) {
                try {
                    state.selectedIndex = Integer.parseInt(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
