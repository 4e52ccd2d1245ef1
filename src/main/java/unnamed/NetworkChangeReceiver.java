/*
 * On every connectivity broadcast, zeroes both activity timers of each device in the registry's
 * master list and resets the service's pollDelay to 2000 ms and activeWindow to 2500, so the
 * heartbeat's back-off restarts from 2000 ms.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b.e.registry.SlaveRegistry;
import com.priderio.core.DeviceInfo;

import java.util.ArrayList;

/**
 * 网络变化接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    final WifiDeviceService service;

    public NetworkChangeReceiver(WifiDeviceService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<DeviceInfo> slavesList = SlaveRegistry.getMasterList();
        for (int i = 0; i < slavesList.size(); i++) {
            DeviceInfo device = slavesList.get(i);
            if (device != null) {
                device.setActiveTime(0, false);
                device.setActiveTime(0, true);
            }
        }
        service.pollDelay = 2000;
        service.activeWindow = 2500;
    }
}
