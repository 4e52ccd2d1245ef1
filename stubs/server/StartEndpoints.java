/*
 * Stand-in, not app code: the home screen's server-time check for the StandInServer. It answers
 * with this server's clock in seconds (now_tick), which setClockOffset moves away from the
 * machine's own, as a server whose time differs from the phone's.
 */
package server;

public final class StartEndpoints {
  static volatile long clockOffsetMillis;

  private StartEndpoints() {}

  public static void install() {
    clockOffsetMillis = 0;
    StandInServer.route("adop.app.backend.example", "/client/time/check", c -> {
      com.google.gson.JsonObject r = new com.google.gson.JsonObject();
      r.addProperty("code", 0);
      r.addProperty("msg", "ok");
      r.addProperty("now_tick", (System.currentTimeMillis() + clockOffsetMillis) / 1000L);
      return r.toString();
    });
  }

  /** Moves the server's clock by the given milliseconds from the machine's. */
  public static void setClockOffset(long millis) {
    clockOffsetMillis = millis;
  }
}
