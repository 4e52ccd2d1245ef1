package unnamed;

/**
 * 局域网接收线程: reads replies from the LAN socket (through the unicast sender, which owns the
 * reply flag) and hands each MProtocol frame to the service.
 */
class PrimaryDecodeThread extends Thread {
    final WifiDeviceService service;

    PrimaryDecodeThread(WifiDeviceService service) {
        super("wifi-lan-rx");
        this.service = service;
        setDaemon(true);
    }

    @Override
    public void run() {
        receiveLoop(service, service.unicastSender, false);
    }

    /** Waits for the socket, receives whole messages and passes each frame on while the service runs. */
    static void receiveLoop(WifiDeviceService service, UdpTransport transport, boolean isBroadcast) {
        while (service.runState == 1) {
            byte[] data = transport.receive();
            if (data == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            Packet pkt = service.codec.parseFrame(data);
            if (pkt != null) {
                service.handleFrame(transport.getSenderAddress(), transport.getSenderPort(), pkt, isBroadcast);
            }
        }
    }
}
