/*
 * Stand-in for the Espressif Esptouch library (not served): one device that joined the network,
 * with its BSSID and the address it got.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class d_2 {
    private final String bssid;
    private final InetAddress address;

    public d_2(String bssid, InetAddress address) {
        this.bssid = bssid;
        this.address = address;
    }

    public String b() {
        return bssid;
    }

    public InetAddress c() {
        return address;
    }
}
