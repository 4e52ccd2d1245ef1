/*
 * Stand-in, not app code: the backend calls of the app's start path (splash) for the
 * StandInServer: the TV-platform account's user info (signed request), the WeChat-Pay merchant
 * config, the splash operation positions, the home page modules and the upgrade check. Each keeps
 * its state in memory (filled by the seed methods below or by other parts' endpoints) and answers
 * from it in the shapes the app parses ({code, msg, data} and friends).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CoreEndpoints {
  /** The client id and secret the app signs its account requests with, and the key of the merchant config. */
  static final String CLIENT_ID = "YOUR_CLIENT_ID", CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  static final byte[] CONFIG_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
  static final Gson GSON = new Gson();

  /** TV-platform users by access token; merchant configs by mch_id; positions, modules and releases. */
  static final Map<String, JsonObject> TV_USERS = new LinkedHashMap<>();
  static final Map<String, JsonObject> MERCHANTS = new LinkedHashMap<>();
  static final List<JsonObject> POSITIONS = new ArrayList<>(), MODULES = new ArrayList<>(), RELEASES = new ArrayList<>();

  private CoreEndpoints() {}

  /** Installs the routes on a fresh server, which starts with no state. */
  public static void install() {
    synchronized (TV_USERS) { TV_USERS.clear(); }
    synchronized (MERCHANTS) { MERCHANTS.clear(); }
    for (List<JsonObject> l : List.of(POSITIONS, MODULES, RELEASES)) synchronized (l) { l.clear(); }
    StandInServer.route("passport.tvaccount.example", "/api/user/info", CoreEndpoints::userInfo);
    StandInServer.route("api.jdxg.backend.example", "/1.0/weixin/zjyk/mchinfo.json", c -> {
      JsonObject m;
      synchronized (MERCHANTS) { m = MERCHANTS.get(c.param("mch_id")); }
      if (m == null) return result(1, "unknown merchant", null);
      JsonObject data = new JsonObject();
      data.addProperty("content", encrypt(m.toString()));
      return result(0, "ok", data);
    });
    StandInServer.route("adop.app.backend.example", "/advertoper/get", c -> {
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok");
      r.add("oplist", list(POSITIONS));
      return r.toString();
    });
    StandInServer.route("adop.app.backend.example", "/homepage/v1/get/data", c -> result(0, "ok", list(MODULES)));
    StandInServer.route("upgrade.app.backend.example", "/check", c -> {
      JsonArray newest = new JsonArray();
      synchronized (RELEASES) {
        JsonObject best = null;
        for (JsonObject r : RELEASES) if (best == null || r.get("vc").getAsInt() > best.get("vc").getAsInt()) best = r;
        if (best != null) newest.add(best);
      }
      return result(0, "ok", newest);
    });
  }

  /** The account's profile for a valid signature and a known access token; 401 otherwise. */
  static Object userInfo(StandInServer.Call c) throws Exception {
    String time = c.param("time");
    String expected = md5("client_id=" + c.param("client_id") + "&time=" + time + CLIENT_SECRET);
    if (!CLIENT_ID.equals(c.param("client_id")) || time == null || !expected.equalsIgnoreCase(c.param("sign")))
      return StandInServer.Reply.status(401, "bad signature");
    JsonObject u;
    synchronized (TV_USERS) { u = TV_USERS.get(c.param("access_token")); }
    return u == null ? StandInServer.Reply.status(401, "unknown access token") : u.toString();
  }

  // ---- state, as a signed-in account or the operators would leave it ----

  public static void addTvUser(String accessToken, String openId, String nickName, String avatar) {
    JsonObject u = new JsonObject();
    u.addProperty("open_id", openId); u.addProperty("nick_name", nickName); u.addProperty("avatar", avatar);
    synchronized (TV_USERS) { TV_USERS.put(accessToken, u); }
  }

  public static void putMerchant(String mchId, String appId, String payKey, String notifyUrl) {
    JsonObject m = new JsonObject();
    m.addProperty("app_id", appId); m.addProperty("mch_id", mchId); m.addProperty("pay_key", payKey); m.addProperty("notify_url", notifyUrl);
    synchronized (MERCHANTS) { MERCHANTS.put(mchId, m); }
  }

  /** A splash or banner position (the fields of OperationPositionResp.OperationPosition). */
  public static void addPosition(JsonObject position) {
    synchronized (POSITIONS) { POSITIONS.add(position); }
  }

  /** A home page module (the fields of ModuleListResp.ModuleItemData). */
  public static void addModule(JsonObject module) {
    synchronized (MODULES) { MODULES.add(module); }
  }

  public static void publishRelease(int versionCode, String version, String url, String content) {
    JsonObject r = new JsonObject();
    r.addProperty("vc", versionCode); r.addProperty("version", version); r.addProperty("url", url); r.addProperty("content", content);
    synchronized (RELEASES) { RELEASES.add(r); }
  }

  static String result(int code, String msg, com.google.gson.JsonElement data) {
    JsonObject r = new JsonObject();
    r.addProperty("code", code); r.addProperty("msg", msg);
    if (data != null) r.add("data", data);
    return r.toString();
  }

  static JsonArray list(List<JsonObject> items) {
    synchronized (items) { return GSON.toJsonTree(items).getAsJsonArray(); }
  }

  static String md5(String s) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
    return hex.toString();
  }

  /** AES (the platform default mode) as lower-case hex, the form the app's SignUtil.decrypt reads. */
  static String encrypt(String plain) {
    try {
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONFIG_KEY, "AES"));
      StringBuilder hex = new StringBuilder();
      for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
