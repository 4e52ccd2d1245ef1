/*
 * Stand-in support, not app code: while the stand-in setting is on (Backend.base() != null), the
 * LAN addresses the app names for its TV search (multicast 239.253.0.1, broadcast
 * 255.255.255.255) and the dongle's own address 192.168.49.1 lead to this machine, where the
 * stand-in TV (tv.StandInTv) listens; so do the Wi-Fi IR blaster's broadcast and its server
 * 203.0.113.10 (server.IrBlasterPeer). Otherwise an address stays as it is. The TV ports the app
 * names (1980, 1979) lead to the port the stand-in TV was given (tvPort, a free one), so that two
 * test runs on one machine do not share a fixed port.
 */
package server;

public final class LanTargets {
  private LanTargets() {}

  /** The stand-in TV's port, while it runs. */
  public static volatile int tvPort;

  public static int port(int port) {
    if (Backend.base() == null || tvPort == 0 || (port != 1980 && port != 1979)) return port;
    return tvPort;
  }

  public static String host(String ip) {
    if (Backend.base() == null || ip == null) return ip;
    if (ip.startsWith("239.") || ip.equals("255.255.255.255") || ip.startsWith("192.168.49.")
        || ip.equals("203.0.113.10")) return "127.0.0.1";
    return ip;
  }
}
