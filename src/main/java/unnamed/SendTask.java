/*
 * Runs transmit for one device on a worker thread, storing the result in lastResult before
 * clearing busy, which ends sendAndWait's polling loop; needsReply carries sendAndWait's
 * isBroadcast flag into transmit.
 */
package unnamed;

import com.priderio.core.DeviceInfo;

/**
 * 发送数据任务
 */
class SendTask implements Runnable {
    final WifiDeviceService service;
    private final DeviceInfo slave;
    private final byte[] payload;
    private final boolean needsReply;

    SendTask(WifiDeviceService service, DeviceInfo dev, byte[] data, boolean useBroadcast) {
        this.service = service;
        slave = dev;
        payload = data;
        needsReply = useBroadcast;
    }

    @Override
    public void run() {
        service.lastResult = service.transmit(slave, payload, needsReply);
        service.busy = false;
    }
}
