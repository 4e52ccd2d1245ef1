/*
 * Broadcasts a status query, waits pollDelay ms in ten slices, then adds pollStep to the shared
 * pollDelay while it is below maxPollDelay or otherwise pins it to maxPollDelay, repeating while
 * runState is 1; an interrupt only ends the current wait early.
 */
package unnamed;

/**
 * 定时广播查询线程
 */
public class HeartbeatThread extends Thread {
    final WifiDeviceService service;

    public HeartbeatThread(WifiDeviceService service) {
        super();
        this.service = service;
    }

    @Override
    public void run(){
        while(service.runState == 1) {
            service.sendBroadcastQuery();
            //等待间隔
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(service.pollDelay / 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            //逐步增加等待间隔
            if (service.pollDelay < service.maxPollDelay) {
                service.pollDelay += service.pollStep;
            } else {
                service.pollDelay = service.maxPollDelay;
            }
        }
    }
}
