/*
 * Stand-in support, not app code: the one setting that points the app's backend addresses at the
 * stand-in servers on this machine. The system property "zredkey.backend" (for example
 * "http://127.0.0.1:34567") is read here and nowhere else; the app's own addresses stay as written.
 */
package server;

import java.net.URI;

public final class Backend {
  public static final String SETTING = "zredkey.backend";

  private Backend() {}

  /** The stand-in base address, or null when the app runs against its real hosts. */
  public static String base() {
    String b = System.getProperty(SETTING);
    return b == null || b.isEmpty() ? null : b;
  }

  /**
   * http(s)://host[:port]/path?query becomes BASE/host/path?query while the setting is on; loopback
   * addresses and anything else stay as they are.
   */
  public static String url(String url) {
    String b = base();
    if (b == null || url == null) return url;
    try {
      URI u = URI.create(url.trim());
      String scheme = u.getScheme(), host = u.getHost();
      if (scheme == null || !scheme.startsWith("http") || host == null || isLocal(host)) return url;
      String rest = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
      if (u.getRawQuery() != null) rest += "?" + u.getRawQuery();
      return b + "/" + host + rest;
    } catch (IllegalArgumentException e) {
      return url;
    }
  }

  static boolean isLocal(String host) {
    return host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]") || host.equals("::1");
  }
}
