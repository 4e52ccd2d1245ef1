/*
 * Stand-in for the smartlinklib smart-config library (not served): a device the smart link found.
 */
package com.example.smartlinklib;

public class g {
    public final String mac, ip;

    public g(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }
}
