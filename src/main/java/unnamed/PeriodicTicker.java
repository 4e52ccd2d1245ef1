/*
 * Ticks once a second on the handler's thread: refreshes device states with a timer decrement,
 * then counts callbackTimer and ackTimer down; on reaching 0 each becomes -1 and reports a
 * timeout, null to irCallback or failure with -1 to commandCallback. Values below 0 are left
 * alone. Reschedules itself while runState is nonzero.
 */
package unnamed;

import android.os.Handler;

/**
 * 每秒定时更新设备状态和回调计时
 */
class PeriodicTicker implements Runnable {
    final WifiDeviceService service;
    private final Handler handler;

    PeriodicTicker(WifiDeviceService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void run() {
        service.updateStates(true);
        if (service.callbackTimer > 0) {
            service.callbackTimer -= 1;
        } else if (service.callbackTimer == 0) {
            service.callbackTimer = -1;
            if (service.irCallback != null) {
                service.irCallback.onParsed(null);
            }
        }
        if (service.ackTimer > 0) {
            service.ackTimer -= 1;
        } else if (service.ackTimer == 0) {
            service.ackTimer = -1;
            if (service.commandCallback != null) {
                service.commandCallback.onStatus(false, (byte) -1);
            }
        }
        if (service.runState != 0) {
            handler.postDelayed(this, 1000);
        }
    }
}
