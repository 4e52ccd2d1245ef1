/*
 * Stand-in support, not app code: maps a fixed device or server address that the code names (the
 * Wi-Fi IR blaster's server 203.0.113.10, the LAN broadcast 255.255.255.255) to this machine while
 * the setting in Backend is on, so UDP traffic reaches the stand-in peers on loopback. The setting
 * itself is read in Backend.url only.
 */
package server;

import java.net.URI;

public final class LocalPeers {
  private LocalPeers() {}

  /** The host to send to: the given one, or the stand-ins' host while the setting is on. */
  public static String host(String host) {
    String plain = "http://" + host + "/";
    String mapped = Backend.url(plain);
    return mapped == null || mapped.equals(plain) ? host : URI.create(mapped).getHost();
  }
}
