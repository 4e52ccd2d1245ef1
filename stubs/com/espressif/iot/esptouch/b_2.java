/*
 * Stand-in for the Espressif Esptouch library (not served). A plain smart config: the network's
 * SSID, BSSID and password go out as a UDP broadcast to port 7001 (this machine and the port it is
 * led to while the setting is on, see server.LanTargets), repeated until devices answer on port
 * 18266 (led to a free one likewise) with
 * "BSSID,IP" or the time runs out. This is its own small format, not Espressif's encoding.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class b_2 implements e {
    public static final int CONFIG_PORT = 7001, REPLY_PORT = 18266;
    static final long TIMEOUT_MS = 20000L;
    private final String ssid, bssid, password;
    private final boolean hidden;
    private c_2 listener;

    public b_2(String ssid, String bssid, String password, boolean hidden, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password == null ? "" : password;
        this.hidden = hidden;
    }

    @Override
    public void a(c_2 listener) {
        this.listener = listener;
    }

    @Override
    public List<d_2> a(int count) {
        List<d_2> found = new ArrayList<>();
        byte[] config = (ssid + "\n" + bssid + "\n" + password + "\n" + (hidden ? "1" : "0")).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket out = new DatagramSocket(); DatagramSocket in = server.LanTargets.listen(REPLY_PORT)) {
            in.setSoTimeout(200);
            InetAddress target = InetAddress.getByName(server.LanTargets.host("255.255.255.255"));
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            byte[] buf = new byte[256];
            while (found.size() < count && System.currentTimeMillis() < end) {
                out.send(new DatagramPacket(config, config.length, target, server.LanTargets.port(CONFIG_PORT)));
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    in.receive(p);
                    String[] reply = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split(",");
                    if (reply.length == 2) {
                        d_2 r = new d_2(reply[0], InetAddress.getByName(reply[1]));
                        found.add(r);
                        if (listener != null) listener.a(r);
                    }
                } catch (SocketTimeoutException timeout) {
                    // send again
                }
            }
        } catch (Exception ex) {
            // no network: nothing found
        }
        return found;
    }
}
