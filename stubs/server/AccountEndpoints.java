/*
 * Stand-in, not app code: the endpoints of the account and "Me" part for StandInServer. So far the
 * download host of the app's update packages: a package published here (in memory) is served
 * at /apk/NAME; any other name is 404.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountEndpoints {
  static final String DOWNLOAD = "download.app.backend.example";
  static final Map<String, byte[]> PACKAGES = new LinkedHashMap<>();

  private AccountEndpoints() {}

  public static void install() {
    synchronized (PACKAGES) { PACKAGES.clear(); }
    StandInServer.route(DOWNLOAD, "/apk/*", c -> {
      byte[] apk;
      synchronized (PACKAGES) { apk = PACKAGES.get(c.path.substring("/apk/".length())); }
      return apk == null ? StandInServer.Reply.status(404, "no package " + c.path)
          : new StandInServer.Reply(200, "application/vnd.android.package-archive", apk);
    });
  }

  /** Puts an update package on the download host; returns the address the app is given for it. */
  public static String publishPackage(String name, byte[] apk) {
    synchronized (PACKAGES) { PACKAGES.put(name, apk); }
    return "http://" + DOWNLOAD + "/apk/" + name;
  }
}
