/*
 * Stand-in support, not app code: while the backend setting is on (Backend.base() != null), the
 * LAN addresses the app names for its TV search (multicast 239.253.0.1, broadcast
 * 255.255.255.255) and the dongle's own address 192.168.49.1 lead to this machine, where the
 * stand-in TV (tv.StandInTv) listens; so do the Wi-Fi IR blaster's broadcast and its server
 * 203.0.113.10 (server.IrBlasterPeer). Otherwise an address stays as it is. The TV ports the app
 * names (1980, 1979) lead to the free port the stand-in TV took (lead()), and each
 * port a listener took through listen() (the blaster's 9500, 9000 and 7001, the Esptouch
 * stand-in's 18266) to the free port it was given; the app's own Wi-Fi receive ports (8500, 9001)
 * become free ones. So two test runs on one machine do not share a fixed port.
 */
package server;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LanTargets {
  private LanTargets() {}

  private static final Map<Integer, Integer> LED = new ConcurrentHashMap<>();

  public static int port(int port) {
    if (Backend.base() == null) return port;
    if (port == 8500 || port == 9001) return 0;
    return LED.getOrDefault(port, port);
  }

  /** Leads a port the app names to the port a stand-in took; 0 leads it back to itself. */
  public static void lead(int named, int to) {
    if (to == 0) LED.remove(named); else LED.put(named, to);
  }

  /** A UDP listener for the port the app names: while the setting is on, a free loopback port that port() leads it to. */
  public static DatagramSocket listen(int named) throws SocketException {
    if (Backend.base() == null) return new DatagramSocket(named);
    DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    lead(named, s.getLocalPort());
    return s;
  }

  public static String host(String ip) {
    if (Backend.base() == null || ip == null) return ip;
    if (ip.startsWith("239.") || ip.equals("255.255.255.255") || ip.startsWith("192.168.49.")
        || ip.equals("203.0.113.10")) return "127.0.0.1";
    return ip;
  }
}
