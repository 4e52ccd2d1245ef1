/*
 * Stand-in, not app code: the endpoints of the account and "Me" part for StandInServer: the
 * user centre's SMS captcha and captcha login (signed as CoreEndpoints checks; a login makes the
 * account known to CoreEndpoints' user info), and the download host of the app's update packages
 * (a package published here is served at /apk/NAME; any other name is 404). All state is in memory.
 */
package server;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class AccountEndpoints {
  static final String DOWNLOAD = "download.app.backend.example";
  static final String PASSPORT = "passport.tvaccount.example";
  static final Map<String, byte[]> PACKAGES = new LinkedHashMap<>();
  /** The captcha last sent to each mobile number (the SMS the user would read), and the accounts by number. */
  static final Map<String, String> CAPTCHAS = new LinkedHashMap<>(), OPEN_IDS = new LinkedHashMap<>();
  static final Random RANDOM = new Random();

  private AccountEndpoints() {}

  public static void install() {
    synchronized (PACKAGES) { PACKAGES.clear(); }
    synchronized (CAPTCHAS) { CAPTCHAS.clear(); OPEN_IDS.clear(); }
    StandInServer.route(PASSPORT, "/skyapi/common/captcha", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      String mobile = c.param("mobile_email");
      if (mobile == null || !mobile.matches("1\\d{10}")) return fail(400, "invalid mobile number");
      synchronized (CAPTCHAS) { CAPTCHAS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000))); }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "captcha sent");
      return r.toString();
    });
    StandInServer.route(PASSPORT, "/skyapi/user/login/mobile", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      String mobile = c.param("mobile"), openId;
      synchronized (CAPTCHAS) {
        String sent = CAPTCHAS.get(mobile);
        if (sent == null || !sent.equals(c.param("captcha"))) return fail(400, "wrong captcha");
        CAPTCHAS.remove(mobile);
        openId = OPEN_IDS.computeIfAbsent(mobile, m -> UUID.randomUUID().toString().replace("-", ""));
      }
      String token = UUID.randomUUID().toString();
      CoreEndpoints.addTvUser(token, openId, "User " + mobile.substring(7), "");
      JsonObject r = new JsonObject(); r.addProperty("access_token", token);
      return r.toString();
    });
    StandInServer.route(DOWNLOAD, "/apk/*", c -> {
      byte[] apk;
      synchronized (PACKAGES) { apk = PACKAGES.get(c.path.substring("/apk/".length())); }
      return apk == null ? StandInServer.Reply.status(404, "no package " + c.path)
          : new StandInServer.Reply(200, "application/vnd.android.package-archive", apk);
    });
  }

  /** The captcha last sent to a number by SMS, or null. */
  public static String sentCaptcha(String mobile) {
    synchronized (CAPTCHAS) { return CAPTCHAS.get(mobile); }
  }

  static boolean signed(StandInServer.Call c) throws Exception {
    String time = c.param("time");
    return CoreEndpoints.CLIENT_ID.equals(c.param("client_id")) && time != null
        && CoreEndpoints.md5("client_id=" + c.param("client_id") + "&time=" + time + CoreEndpoints.CLIENT_SECRET).equalsIgnoreCase(c.param("sign"));
  }

  static StandInServer.Reply fail(int status, String msg) {
    JsonObject r = new JsonObject(); r.addProperty("msg", msg);
    return new StandInServer.Reply(status, "application/json", r.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  /** Puts an update package on the download host; returns the address the app is given for it. */
  public static String publishPackage(String name, byte[] apk) {
    synchronized (PACKAGES) { PACKAGES.put(name, apk); }
    return "http://" + DOWNLOAD + "/apk/" + name;
  }
}
