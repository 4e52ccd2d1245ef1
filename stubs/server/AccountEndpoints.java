/*
 * Stand-in, not app code: the endpoints of the account and "Me" part for StandInServer: the
 * user centre's SMS captcha and captcha login (signed as CoreEndpoints checks; a login makes the
 * account known to CoreEndpoints' user info), registration, password login and password reset
 * there (passwords come AES-encrypted as the app sends them); the app's own passport (login with
 * the same numbers and passwords); the profile's nickname and avatar updates (kept on
 * CoreEndpoints' account of the token); the push hosts (device tokens uploaded, logouts reported);
 * and the download host of the app's update packages (a package
 * published here is served at /apk/NAME; any other name is 404). All state is in memory.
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
  /** Each registered number's password (plain), and the own passport's tokens by token -> number. */
  static final Map<String, String> PASSWORDS = new LinkedHashMap<>(), TOKENS = new LinkedHashMap<>();
  static final String OWN = "passport.app.backend.example";
  /** Avatars uploaded (by address), the device tokens uploaded (token -> app id), logouts reported. */
  static final Map<String, byte[]> AVATARS = new LinkedHashMap<>();
  static final Map<String, String> DEVICE_TOKENS = new LinkedHashMap<>();
  public static final java.util.List<String> LOGOUTS = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
  /** The keys the app encrypts passwords with: login and register, and reset. */
  static final String LOGIN_KEY = CoreEndpoints.CLIENT_SECRET, RESET_KEY = "AES_KEY_PLACEHOLDER";
  static final Random RANDOM = new Random();

  private AccountEndpoints() {}

  public static void install() {
    synchronized (PACKAGES) { PACKAGES.clear(); }
    synchronized (CAPTCHAS) { CAPTCHAS.clear(); OPEN_IDS.clear(); PASSWORDS.clear(); TOKENS.clear(); AVATARS.clear(); DEVICE_TOKENS.clear(); }
    LOGOUTS.clear();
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
    StandInServer.route(PASSPORT, "/skyapi/user/register/mobile", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        if (!takeCaptcha(mobile, c.param("captcha"))) return fail(400, "wrong captcha");
        if (PASSWORDS.containsKey(mobile)) return fail(400, "number already registered");
        PASSWORDS.put(mobile, decrypt(c.param("password"), LOGIN_KEY));
        OPEN_IDS.computeIfAbsent(mobile, m -> UUID.randomUUID().toString().replace("-", ""));
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "registered");
      return r.toString();
    });
    StandInServer.route(PASSPORT, "/skyapi/user/login/mobile-email", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      String mobile = c.param("mobile_email"), openId;
      synchronized (CAPTCHAS) {
        String password = PASSWORDS.get(mobile);
        if (password == null || !password.equals(decrypt(c.param("password"), LOGIN_KEY))) return fail(400, "wrong number or password");
        openId = OPEN_IDS.get(mobile);
      }
      String token = UUID.randomUUID().toString();
      CoreEndpoints.addTvUser(token, openId, "User " + mobile.substring(7), "");
      JsonObject r = new JsonObject(); r.addProperty("access_token", token);
      return r.toString();
    });
    StandInServer.route(PASSPORT, "/skyapi/user/password/reset-by-mobile", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        if (!PASSWORDS.containsKey(mobile)) return fail(400, "number not registered");
        if (!takeCaptcha(mobile, c.param("captcha"))) return fail(400, "wrong captcha");
        PASSWORDS.put(mobile, decrypt(c.param("password"), RESET_KEY));
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "password reset");
      return r.toString();
    });
    StandInServer.route(OWN, "/v1/account/login/mobile", c -> {
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        String password = PASSWORDS.get(mobile);
        if (password == null || !password.equals(c.param("password"))) return own(1, "wrong number or password");
        return ownLogin(mobile);
      }
    });
    StandInServer.route(OWN, "/v1/captcha/mobile/send", c -> {
      String mobile = c.param("mobile");
      if (mobile == null || !mobile.matches("1\\d{10}")) return own(1001, "invalid mobile number");
      synchronized (CAPTCHAS) { CAPTCHAS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000))); }
      return own(0, "captcha sent");
    });
    StandInServer.route(OWN, "/v1/captcha/mobile/validate", c -> {
      synchronized (CAPTCHAS) {
        String sent = CAPTCHAS.get(c.param("mobile"));
        return sent != null && sent.equals(c.param("captcha")) ? own(0, "ok") : own(1002, "wrong captcha");
      }
    });
    StandInServer.route(OWN, "/v1/user/register/mobile", c -> {
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        if (PASSWORDS.containsKey(mobile)) return own(1003, "number already registered");
        if (!takeCaptcha(mobile, c.param("captcha"))) return own(1002, "wrong captcha");
        PASSWORDS.put(mobile, c.param("password"));
        return ownLogin(mobile);
      }
    });
    StandInServer.route(OWN, "/v1/user/password-reset/mobile", c -> {
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        if (!PASSWORDS.containsKey(mobile)) return own(1004, "number not registered");
        if (!takeCaptcha(mobile, c.param("captcha"))) return own(1002, "wrong captcha");
        PASSWORDS.put(mobile, c.param("password"));
        return own(0, "password reset");
      }
    });
    StandInServer.route(PASSPORT, "/api/user/update", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      JsonObject u = tvUser(c);
      if (u == null) return fail(401, "unknown access token");
      synchronized (CoreEndpoints.TV_USERS) { u.addProperty("nick_name", c.param("nick_name")); }
      return u.toString();
    });
    StandInServer.route(PASSPORT, "/api/user/avatar-base64", c -> {
      if (!signed(c)) return fail(401, "bad signature");
      JsonObject u = tvUser(c);
      if (u == null) return fail(401, "unknown access token");
      byte[] image = java.util.Base64.getMimeDecoder().decode(c.param("avatar"));
      String url = "http://avatar.app.backend.example/" + UUID.randomUUID() + "." + c.param("type");
      synchronized (CAPTCHAS) { AVATARS.put(url, image); }
      synchronized (CoreEndpoints.TV_USERS) { u.addProperty("avatar", url); }
      JsonObject r = new JsonObject(); r.addProperty("200", url);
      return r.toString();
    });
    StandInServer.route("umengpush.app.backend.example", "/umeng/token/save/or/update", c -> {
      JsonObject b = com.google.gson.JsonParser.parseString(c.body).getAsJsonObject();
      synchronized (CAPTCHAS) { DEVICE_TOKENS.put(b.get("device_token").getAsString(), b.get("appid").getAsString()); }
      return own(0, "saved");
    });
    StandInServer.route("umengpush.app.backend.example", "/umeng/token/quit/login", c -> {
      LOGOUTS.add("umeng appid=" + c.param("appid"));
      return own(0, "ok");
    });
    StandInServer.route("api.push.backend.example", "/v3/user/quit_login", c -> {
      LOGOUTS.add("user " + c.param("user_id"));
      return own(0, "ok");
    });
    StandInServer.route(DOWNLOAD, "/apk/*", c -> {
      byte[] apk;
      synchronized (PACKAGES) { apk = PACKAGES.get(c.path.substring("/apk/".length())); }
      return apk == null ? StandInServer.Reply.status(404, "no package " + c.path)
          : new StandInServer.Reply(200, "application/vnd.android.package-archive", apk);
    });
  }

  /** CoreEndpoints' account of the access_token the app signs into the query, or null. */
  static JsonObject tvUser(StandInServer.Call c) {
    synchronized (CoreEndpoints.TV_USERS) { return CoreEndpoints.TV_USERS.get(c.param("access_token")); }
  }

  /** The image uploaded under an avatar address, or null. */
  public static byte[] avatar(String url) {
    synchronized (CAPTCHAS) { return AVATARS.get(url); }
  }

  /** The app id a device token was uploaded with, or null. */
  public static String deviceToken(String token) {
    synchronized (CAPTCHAS) { return DEVICE_TOKENS.get(token); }
  }

  /** Uses up the captcha last sent to a number; false when it is not the one sent. */
  static boolean takeCaptcha(String mobile, String captcha) {
    String sent = CAPTCHAS.get(mobile);
    if (sent == null || !sent.equals(captcha)) return false;
    CAPTCHAS.remove(mobile);
    return true;
  }

  /** The own passport's answer to a login: a new token for the number's account. */
  static String ownLogin(String mobile) {
    String token = UUID.randomUUID().toString();
    TOKENS.put(token, mobile);
    JsonObject r = new JsonObject();
    r.addProperty("code", "0"); r.addProperty("msg", "ok");
    r.addProperty("access_token", token);
    r.addProperty("user_id", OPEN_IDS.computeIfAbsent(mobile, m -> UUID.randomUUID().toString().replace("-", "")));
    r.addProperty("nick_name", "User " + mobile.substring(7));
    r.addProperty("avatar", "");
    r.addProperty("mobile", mobile);
    return r.toString();
  }

  /** An own-passport answer with only a code and a message. */
  static String own(int code, String msg) {
    JsonObject r = new JsonObject(); r.addProperty("code", String.valueOf(code)); r.addProperty("msg", msg);
    return r.toString();
  }

  /** A password as the app sends it: AES/ECB of the text, hex, under the first 16 bytes of key. */
  static String decrypt(String hex, String key) throws Exception {
    if (hex == null) return null;
    byte[] in = new byte[hex.length() / 2];
    for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16), "AES"));
    return new String(cipher.doFinal(in), java.nio.charset.StandardCharsets.UTF_8);
  }

  /** Registers a number with a password, as the user centre's registration would. */
  public static void register(String mobile, String password) {
    synchronized (CAPTCHAS) {
      PASSWORDS.put(mobile, password);
      OPEN_IDS.computeIfAbsent(mobile, m -> UUID.randomUUID().toString().replace("-", ""));
    }
  }

  /** A registered number's password, or null. */
  public static String password(String mobile) {
    synchronized (CAPTCHAS) { return PASSWORDS.get(mobile); }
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
