package unnamed;

/**
 * 查询节奏线程: after a network change has sped the broadcast query up (pollDelay 2000,
 * activeWindow 2500), it widens the active window step by step back to the idle window, and keeps
 * the query delay within the window.
 */
class ProgressRampThread extends Thread {
    final WifiDeviceService service;

    ProgressRampThread(WifiDeviceService service) {
        super("wifi-ramp");
        this.service = service;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (service.runState == 1) {
            try {
                Thread.sleep(service.activeWindow);
            } catch (InterruptedException e) {
                return;
            }
            if (service.activeWindow < service.idleWindow) {
                service.activeWindow = Math.min(service.activeWindow + service.pollStep, service.idleWindow);
            }
            if (service.pollDelay > service.activeWindow) {
                service.pollDelay = service.activeWindow;
            }
        }
    }
}
