package com.velreren.video.qiyipingback2;

/** What PingbackScheduler invokes by name, with the queued arguments. */
public class PingbackApi {
    /** Sends one pingback URL (args[0]) with the common parameters; YH gets a copy when enabled. */
    public void send(String[] args) {
        PingbackSender.sendPingbackWithSuffix(PingBackSettings.hu, args[0], PingBackSettings.yhEnabled);
    }
}
