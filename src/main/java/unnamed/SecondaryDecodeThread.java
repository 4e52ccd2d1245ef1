package unnamed;

/**
 * 服务器接收线程: reads what the server relays on the server socket and hands each MProtocol
 * frame to the service as a remote (broadcast) one.
 */
class SecondaryDecodeThread extends Thread {
    final WifiDeviceService service;

    SecondaryDecodeThread(WifiDeviceService service) {
        super("wifi-server-rx");
        this.service = service;
        setDaemon(true);
    }

    @Override
    public void run() {
        PrimaryDecodeThread.receiveLoop(service, service.broadcastSender, true);
    }
}
