/*
 * Stand-in, not app code: the endpoints of the account and "Me" part for StandInServer: the
 * user centre's SMS captcha and captcha login (signed as CoreEndpoints checks; a login makes the
 * account known to CoreEndpoints' user info), registration, password login and password reset
 * there (passwords come AES-encrypted as the app sends them); the app's own passport (login with
 * the same numbers and passwords); the profile's nickname and avatar updates (kept on
 * CoreEndpoints' account of the token); the push hosts (device tokens uploaded, logouts reported);
 * the points service (daily sign-in, points and their history, the sign-in ranking), the
 * wallet (balance in fen, its details, the Alipay account, the security code, withdrawals) and
 * the coupons (the user's coupons, redeem codes, claimable batches, the coupons usable on an order, which an order
 * created in MallEndpoints uses up);
 * the own passport's profile and invited friends of an account (by its own token or the user-centre token the app
 * holds); account bindings on the own passport (a phone number with its password; user-centre, QQ,
 * WeChat and Weibo accounts, kept per access token); the feedback host (each multipart form posted is kept in FEEDBACK, part name -> text);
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
  /** Who registered with each number's invite code: inviter's number -> the friends' numbers. */
  static final Map<String, java.util.List<String>> FRIENDS = new LinkedHashMap<>();
  /** How many friends earn the invitation award. */
  static final int INVITE_TARGET = 3;
  /** The accounts bound to each access token: platform (ext_from) -> {ext_from, ext_id, nick_name}. */
  static final Map<String, Map<String, JsonObject>> BINDINGS = new LinkedHashMap<>();
  public static final java.util.List<Map<String, String>> FEEDBACK = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
  public static final java.util.List<String> LOGOUTS = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
  /** The keys the app encrypts passwords with: login and register, and reset. */
  static final String LOGIN_KEY = CoreEndpoints.CLIENT_SECRET, RESET_KEY = "AES_KEY_PLACEHOLDER";
  static final Random RANDOM = new Random();
  static final String CREDIT = "credit.app.backend.example", WALLET = "wallet.app.backend.example", COUPON = "coupon.app.backend.example";
  /** Points for a daily sign-in. */
  static final int SIGN_IN_POINTS = 10;
  /** The signed-in user's points, sign-in days, point history, wallet and coupons. */
  static final Me ME = new Me();

  static final class Me {
    int credit, accumDays, contDays, nextDetailId = 1;
    java.time.LocalDate lastSignIn;
    final java.util.List<JsonObject> points = new java.util.ArrayList<>(), money = new java.util.ArrayList<>(), coupons = new java.util.ArrayList<>();
    /** Others on the sign-in ranking: nick name -> accumulated days. */
    final Map<String, Integer> others = new LinkedHashMap<>();
    long balance;
    String alipayNumber, alipayName, walletCode;
    /** Redeem codes not used yet -> coupon batch (c_code, c_name, discount); claimable batches by c_code. */
    final Map<String, JsonObject> redeemCodes = new LinkedHashMap<>(), batches = new LinkedHashMap<>();
  }

  private AccountEndpoints() {}

  public static void install() {
    synchronized (PACKAGES) { PACKAGES.clear(); }
    synchronized (CAPTCHAS) { CAPTCHAS.clear(); OPEN_IDS.clear(); PASSWORDS.clear(); TOKENS.clear(); AVATARS.clear(); DEVICE_TOKENS.clear(); BINDINGS.clear(); FRIENDS.clear(); }
    LOGOUTS.clear();
    FEEDBACK.clear();
    StandInServer.route("feedback.example", "/voicesmart/index.php", c -> {
      Map<String, String> parts = new LinkedHashMap<>();
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--", java.util.regex.Pattern.DOTALL).matcher(c.body);
      while (m.find()) parts.put(m.group(1), m.group(2));
      if (!parts.containsKey("contentInfo")) return StandInServer.Reply.status(400, "no feedback text");
      FEEDBACK.add(parts);
      return "ok";
    });
    synchronized (ME) {
      ME.credit = ME.accumDays = ME.contDays = 0; ME.nextDetailId = 1; ME.lastSignIn = null; ME.balance = 0;
      ME.points.clear(); ME.money.clear(); ME.coupons.clear(); ME.others.clear(); ME.redeemCodes.clear(); ME.batches.clear();
      ME.alipayNumber = ME.alipayName = ME.walletCode = null;
    }
    installMe();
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
        String inviter = inviter(c.param("invite_code"));
        if (inviter != null) FRIENDS.computeIfAbsent(inviter, m -> new java.util.ArrayList<>()).add(mobile);
        return ownLogin(mobile);
      }
    });
    StandInServer.route(OWN, "/v1/account/bind/mobile", c -> {
      String mobile = c.param("mobile");
      synchronized (CAPTCHAS) {
        if (PASSWORDS.containsKey(mobile)) return own(1003, "number already registered");
        if (!takeCaptcha(mobile, c.param("captcha"))) return own(1002, "wrong captcha");
        PASSWORDS.put(mobile, c.param("password"));
        bindings(c.param("access_token")).put("mobile", binding("mobile", mobile, mobile));
        return own(0, "bound");
      }
    });
    StandInServer.route(OWN, "/v1/user/bind-account/query", c -> {
      com.google.gson.JsonArray accounts = new com.google.gson.JsonArray();
      synchronized (CAPTCHAS) { for (JsonObject b : bindings(c.param("access_token")).values()) if (!"mobile".equals(b.get("ext_from").getAsString())) accounts.add(b); }
      JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.add("accounts", accounts);
      return r.toString();
    });
    StandInServer.route(OWN, "/v1/account/bind/third_account", c -> {
      String type = c.param("acc_type");
      synchronized (CAPTCHAS) {
        Map<String, JsonObject> mine = bindings(c.param("access_token"));
        if (mine.containsKey(type)) return own(1005, "already bound");
        mine.put(type, binding(type, c.param("third_access_token"), c.param("third_token")));
      }
      return own(0, "bound");
    });
    StandInServer.route(OWN, "/v1/account/unbind/third_account", c -> {
      synchronized (CAPTCHAS) {
        Map<String, JsonObject> mine = bindings(c.param("access_token"));
        JsonObject b = mine.get(c.param("acc_type"));
        if (b == null || !b.get("ext_id").getAsString().equals(c.param("uid"))) return own(1006, "not bound");
        mine.remove(c.param("acc_type"));
      }
      return own(0, "unbound");
    });
    StandInServer.route(OWN, "/v1/user/invitation-code/validate", c ->
        own(inviter(c.param("invite_code")) != null ? 0 : 1007, "invite code checked"));
    StandInServer.route(OWN, "/v1/user/profile/get", c -> {
      synchronized (CAPTCHAS) {
        String me = mobileOf(c.param("access_token"));
        if (me == null) return own(403001, "not logged in");
        JsonObject r = com.google.gson.JsonParser.parseString(own(0, "ok")).getAsJsonObject();
        JsonObject account = tvUser(c);
        r.addProperty("mobile", me);
        r.addProperty("nick_name", account != null ? account.get("nick_name").getAsString() : "User " + me.substring(7));
        r.addProperty("avatar", account != null ? account.get("avatar").getAsString() : "");
        r.addProperty("invite_code", inviteCode(me));
        return r.toString();
      }
    });
    StandInServer.route(OWN, "/v1/user/invitation-code/friends-query", c -> {
      com.google.gson.JsonArray friends = new com.google.gson.JsonArray();
      synchronized (CAPTCHAS) {
        String me = mobileOf(c.param("access_token"));
        if (me == null) return own(403001, "not logged in");
        for (String f : FRIENDS.getOrDefault(me, java.util.Collections.emptyList())) {
          JsonObject j = new JsonObject();
          j.addProperty("uid", OPEN_IDS.get(f)); j.addProperty("nick_name", "User " + f.substring(7));
          j.addProperty("avatar", ""); j.addProperty("reg_time", java.time.LocalDate.now().toString());
          friends.add(j);
        }
      }
      JsonObject r = new JsonObject(); r.addProperty("code", "0");
      r.addProperty("friends_cnt", friends.size()); r.addProperty("target_invite_num", INVITE_TARGET);
      r.addProperty("target_show_text", "Invite " + INVITE_TARGET + " friends for an award");
      r.addProperty("target_award_url", "http://credit.app.backend.example/award/invite");
      r.add("friends", friends);
      return r.toString();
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

  /** The points, wallet and coupon services of the signed-in user. */
  static void installMe() {
    StandInServer.route(CREDIT, "/v1/signin", c -> {
      synchronized (ME) {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject r = new JsonObject();
        if (today.equals(ME.lastSignIn)) {
          r.addProperty("code", "1"); r.addProperty("msg", "already signed in today");
        } else {
          ME.contDays = today.minusDays(1).equals(ME.lastSignIn) ? ME.contDays + 1 : 1;
          ME.accumDays++;
          ME.lastSignIn = today;
          addPoints(SIGN_IN_POINTS, "Daily sign-in", 1);
          r.addProperty("code", "0"); r.addProperty("msg", "ok");
        }
        r.addProperty("accum_days", ME.accumDays); r.addProperty("cont_days", ME.contDays);
        r.addProperty("rank", rank()); r.addProperty("credit", ME.credit);
        return r.toString();
      }
    });
    StandInServer.route(CREDIT, "/v1/signin/status", c -> {
      synchronized (ME) {
        JsonObject r = new JsonObject(); r.addProperty("code", "0");
        r.addProperty("sign_today", java.time.LocalDate.now().equals(ME.lastSignIn) ? 1 : 0);
        r.addProperty("accum_days", ME.accumDays); r.addProperty("cont_days", ME.contDays); r.addProperty("rank", rank());
        return r.toString();
      }
    });
    StandInServer.route(CREDIT, "/v1/point/number", c -> {
      synchronized (ME) { JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.addProperty("credit", ME.credit); return r.toString(); }
    });
    StandInServer.route(CREDIT, "/v1/point/detail", c -> {
      int lastId = c.param("last_id") == null ? 0 : Integer.parseInt(c.param("last_id"));
      com.google.gson.JsonArray data = new com.google.gson.JsonArray();
      synchronized (ME) {
        for (int i = ME.points.size() - 1; i >= 0 && data.size() < 20; i--) {
          JsonObject p = ME.points.get(i);
          if (lastId <= 0 || p.get("detail_id").getAsInt() < lastId) data.add(p);
        }
      }
      JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.add("data", data);
      return r.toString();
    });
    StandInServer.route(CREDIT, "/v1/signin-rank/accum", c -> {
      synchronized (ME) {
        java.util.List<Map.Entry<String, Integer>> all = new java.util.ArrayList<>(ME.others.entrySet());
        all.add(new java.util.AbstractMap.SimpleEntry<>("me", ME.accumDays));
        all.sort((a, b) -> b.getValue() - a.getValue());
        com.google.gson.JsonArray top = new com.google.gson.JsonArray();
        for (int i = 0; i < all.size() && i < 10; i++) {
          JsonObject e = new JsonObject();
          e.addProperty("nick_name", all.get(i).getKey()); e.addProperty("avatar", "");
          e.addProperty("signin_accum", all.get(i).getValue()); e.addProperty("rank", i + 1);
          top.add(e);
        }
        JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.addProperty("rank", rank()); r.add("RANK_TOP", top);
        return r.toString();
      }
    });
    StandInServer.route(WALLET, "/wallet/v1/get/total-money", c -> {
      synchronized (ME) { JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("total_money", String.valueOf(ME.balance)); return r.toString(); }
    });
    StandInServer.route(WALLET, "/wallet/v1/get/money-detail", c -> {
      // the wallet screens send "offset" as a page number (0, 1, 2…), counted in pages of page_size
      int size = c.param("page_size") == null ? 20 : Integer.parseInt(c.param("page_size"));
      int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset")) * size;
      com.google.gson.JsonArray data = new com.google.gson.JsonArray();
      boolean more;
      synchronized (ME) {
        for (int i = ME.money.size() - 1 - offset; i >= 0 && data.size() < size; i--) data.add(ME.money.get(i));
        more = ME.money.size() > offset + size;
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.add("data", data); r.addProperty("has_more", more);
      return r.toString();
    });
    StandInServer.route(WALLET, "/wallet/v1/alipay/get", c -> {
      synchronized (ME) {
        JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("has_row", ME.alipayNumber != null);
        r.addProperty("msg", ME.alipayNumber == null ? "no Alipay account yet" : "ok");
        r.addProperty("alipay_number", ME.alipayNumber); r.addProperty("alipay_name", ME.alipayName);
        return r.toString();
      }
    });
    StandInServer.route(WALLET, "/wallet/v1/alipay/relation", c -> {
      JsonObject b = com.google.gson.JsonParser.parseString(c.body).getAsJsonObject();
      synchronized (ME) { ME.alipayNumber = b.get("alipay_number").getAsString(); ME.alipayName = b.get("alipay_uname").getAsString(); }
      return wallet(0, "saved");
    });
    StandInServer.route(WALLET, "/wallet/v1/push/codes", c -> {
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "code sent");
      synchronized (ME) { ME.walletCode = String.format("%06d", RANDOM.nextInt(1000000)); r.addProperty("tel_code", ME.walletCode); }
      return r.toString();
    });
    StandInServer.route(WALLET, "/wallet/v1/alipay/get-cash", c -> {
      JsonObject b = com.google.gson.JsonParser.parseString(c.body).getAsJsonObject();
      synchronized (ME) {
        if (ME.alipayNumber == null) return wallet(103, "no Alipay account");
        if (ME.walletCode == null || !b.has("tel_code") || !ME.walletCode.equals(b.get("tel_code").getAsString())) return wallet(102, "wrong code");
        if (ME.balance <= 0) return wallet(101, "nothing to withdraw");
        ME.walletCode = null;
        addMoney(-ME.balance, "Withdrawal to Alipay " + ME.alipayNumber);
        return wallet(0, "ok");
      }
    });
    StandInServer.route(COUPON, "/v1/usercoupon/count", c -> {
      int status = c.param("status") == null ? 1 : Integer.parseInt(c.param("status"));
      int n = 0;
      synchronized (ME) { for (JsonObject k : ME.coupons) if (category(k) == status) n++; }
      JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.addProperty("count", String.valueOf(n));
      return r.toString();
    });
    StandInServer.route(COUPON, "/v1/usercoupon/query", c -> {
      int page = c.param("page") == null ? 0 : Integer.parseInt(c.param("page"));
      int category = c.param("category_id") == null ? 1 : Integer.parseInt(c.param("category_id"));
      java.util.List<JsonObject> all = new java.util.ArrayList<>();
      synchronized (ME) { for (JsonObject k : ME.coupons) if (category(k) == category) all.add(k); }
      com.google.gson.JsonArray data = new com.google.gson.JsonArray();
      for (int i = page * 10; i < all.size() && i < page * 10 + 10; i++) data.add(all.get(i));
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.add("data", data); r.addProperty("start", page * 10); r.addProperty("length", data.size());
      return r.toString();
    });
    StandInServer.route(COUPON, "/v1/usercoupon/orderlist", c -> {
      com.google.gson.JsonArray data = new com.google.gson.JsonArray();
      synchronized (ME) { for (JsonObject k : ME.coupons) if (category(k) == 1) data.add(k); }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.add("data", data); r.addProperty("start", 0); r.addProperty("length", data.size());
      return r.toString();
    });
    StandInServer.route(COUPON, "/v1/usercoupon/insertbycode", c -> {
      synchronized (ME) {
        JsonObject batch = ME.redeemCodes.remove(c.param("code"));
        if (batch == null) return wallet(1, "unknown or used code");
        giveCoupon(batch);
        return wallet(0, "redeemed");
      }
    });
    StandInServer.route(COUPON, "/v1/coupon/querycoupon", c -> {
      com.google.gson.JsonArray list = new com.google.gson.JsonArray();
      synchronized (ME) {
        for (JsonObject b : ME.batches.values()) {
          JsonObject k = b.deepCopy(); k.addProperty("status", owns(b.get("c_code").getAsString()) ? 1 : 0);
          list.add(k);
        }
      }
      JsonObject d = new JsonObject(); d.addProperty("activity_title", "Coupons"); d.addProperty("has_more", 0); d.add("coupon_list", list);
      com.google.gson.JsonArray data = new com.google.gson.JsonArray(); data.add(d);
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.add("data", data);
      return r.toString();
    });
    StandInServer.route(COUPON, "/v1/usercoupon/insertbyclick", c -> {
      synchronized (ME) {
        JsonObject b = ME.batches.get(c.param("coupon_code"));
        if (b == null) return wallet(1, "no such coupon");
        if (owns(b.get("c_code").getAsString())) return wallet(2, "already claimed");
        if (b.get("rest").getAsInt() <= 0) return wallet(3, "none left");
        b.addProperty("rest", b.get("rest").getAsInt() - 1);
        giveCoupon(b);
        return wallet(0, "claimed");
      }
    });
  }

  static void addPoints(int credit, String msg, int kind) {
    ME.credit += credit;
    JsonObject p = new JsonObject();
    p.addProperty("detail_id", ME.nextDetailId++); p.addProperty("msg", msg); p.addProperty("credit", (credit > 0 ? "+" : "") + credit);
    p.addProperty("obtain_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
    p.addProperty("kind", kind); p.addProperty("action_id", kind);
    ME.points.add(p);
  }

  static void addMoney(long fen, String detail) {
    ME.balance += fen;
    JsonObject m = new JsonObject();
    m.addProperty("detail", detail); m.addProperty("money", String.valueOf(fen));
    m.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
    ME.money.add(m);
  }

  /** 1 usable, 2 used, 3 expired. */
  static int category(JsonObject coupon) {
    if (coupon.get("is_used").getAsInt() == 1) return 2;
    return coupon.get("end_time").getAsLong() < System.currentTimeMillis() / 1000 ? 3 : 1;
  }

  /** Uses up a usable coupon of the user's on an order of the total (fen): what it takes off, at most the total; null
   * for a coupon the user can not use. */
  static Integer useCoupon(String cId, int total) {
    synchronized (ME) {
      for (JsonObject k : ME.coupons) {
        if (!k.get("c_id").getAsString().equals(cId) || category(k) != 1) continue;
        k.addProperty("is_used", 1);
        return Math.min(total, Integer.parseInt(k.get("discount").getAsString()));
      }
    }
    return null;
  }

  static boolean owns(String cCode) {
    for (JsonObject k : ME.coupons) if (cCode.equals(k.get("c_code").getAsString())) return true;
    return false;
  }

  static void giveCoupon(JsonObject batch) {
    JsonObject k = new JsonObject();
    long now = System.currentTimeMillis() / 1000;
    k.addProperty("c_id", UUID.randomUUID().toString()); k.addProperty("c_code", batch.get("c_code").getAsString());
    k.addProperty("c_name", batch.get("c_name").getAsString()); k.addProperty("c_type", "01");
    k.addProperty("discount", batch.get("discount").getAsString()); k.addProperty("uplimit", 0);
    k.addProperty("start_time", now); k.addProperty("end_time", now + 30 * 86400L);
    k.addProperty("is_used", 0); k.addProperty("status", 1); k.addProperty("rule_text", ""); k.addProperty("permit", "");
    ME.coupons.add(k);
  }

  /** The place in the sign-in ranking by accumulated days (1 is first). */
  static int rank() {
    int r = 1;
    for (int days : ME.others.values()) if (days > ME.accumDays) r++;
    return r;
  }

  static String wallet(int code, String msg) {
    JsonObject r = new JsonObject(); r.addProperty("code", code); r.addProperty("msg", msg);
    return r.toString();
  }

  // ---- state a test sets, as the services' operators would ----

  /** Money paid into the wallet (in fen), with the line its details show. */
  public static void payIntoWallet(long fen, String detail) {
    synchronized (ME) { addMoney(fen, detail); }
  }

  /** The wallet balance in fen. */
  public static long walletBalance() {
    synchronized (ME) { return ME.balance; }
  }

  /** The code the wallet's security SMS carried, or null. */
  public static String walletCode() {
    synchronized (ME) { return ME.walletCode; }
  }

  /** Another user on the sign-in ranking. */
  public static void addRanked(String nickName, int accumDays) {
    synchronized (ME) { ME.others.put(nickName, accumDays); }
  }

  /** A code that redeems one coupon of a batch. */
  public static void addRedeemCode(String code, String cCode, String name, String discount) {
    synchronized (ME) { ME.redeemCodes.put(code, batch(cCode, name, discount, 1)); }
  }

  /** A batch of coupons the user can claim. */
  public static void addClaimable(String cCode, String name, String discount, int gross) {
    synchronized (ME) { ME.batches.put(cCode, batch(cCode, name, discount, gross)); }
  }

  /** Points the user earned, with the line their history shows. */
  public static void earnPoints(int credit, String msg) {
    synchronized (ME) { addPoints(credit, msg, 2); }
  }

  /** A coupon the user holds already. */
  public static void addCoupon(String cCode, String name, String discount) {
    synchronized (ME) { giveCoupon(batch(cCode, name, discount, 1)); }
  }

  /** The c_codes of the user's coupons. */
  public static java.util.List<String> coupons() {
    java.util.List<String> codes = new java.util.ArrayList<>();
    synchronized (ME) { for (JsonObject k : ME.coupons) codes.add(k.get("c_code").getAsString()); }
    return codes;
  }

  static JsonObject batch(String cCode, String name, String discount, int gross) {
    JsonObject b = new JsonObject();
    b.addProperty("c_code", cCode); b.addProperty("c_name", name); b.addProperty("c_type", "01"); b.addProperty("discount", discount);
    b.addProperty("gross", gross); b.addProperty("rest", gross); b.addProperty("alpha", 1.0f); b.addProperty("status", 0);
    return b;
  }

  static Map<String, JsonObject> bindings(String accessToken) {
    return BINDINGS.computeIfAbsent(String.valueOf(accessToken), t -> new LinkedHashMap<>());
  }

  static JsonObject binding(String from, String id, String nickName) {
    JsonObject b = new JsonObject(); b.addProperty("ext_from", from); b.addProperty("ext_id", id); b.addProperty("nick_name", nickName);
    return b;
  }

  /** The platforms bound to an access token. */
  public static java.util.Set<String> boundPlatforms(String accessToken) {
    synchronized (CAPTCHAS) { return new java.util.LinkedHashSet<>(bindings(accessToken).keySet()); }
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

  /** A number's invite code, as the own passport hands it out. */
  public static String inviteCode(String mobile) {
    return "INV" + mobile.substring(mobile.length() - 6);
  }

  /** The number whose invite code this is (an account with a password or signed in by captcha), or null. */
  static String inviter(String code) {
    for (String m : PASSWORDS.keySet()) if (inviteCode(m).equals(code)) return m;
    for (String m : OPEN_IDS.keySet()) if (inviteCode(m).equals(code)) return m;
    return null;
  }

  /** The number of the account an access token belongs to: the own passport's, or the user centre's that the app holds. */
  static String mobileOf(String accessToken) {
    String mobile = TOKENS.get(accessToken);
    JsonObject account;
    synchronized (CoreEndpoints.TV_USERS) { account = CoreEndpoints.TV_USERS.get(accessToken); }
    if (mobile != null || account == null) return mobile;
    for (Map.Entry<String, String> e : OPEN_IDS.entrySet()) if (e.getValue().equals(account.get("open_id").getAsString())) return e.getKey();
    return null;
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
    r.addProperty("invite_code", inviteCode(mobile));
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

  /** Someone registers on another phone with an invite code. */
  public static void registerInvited(String mobile, String password, String inviteCode) {
    synchronized (CAPTCHAS) {
      register(mobile, password);
      String inviter = inviter(inviteCode);
      if (inviter != null) FRIENDS.computeIfAbsent(inviter, m -> new java.util.ArrayList<>()).add(mobile);
    }
  }

  /** Logs a registered number in on the own passport, as its login would; returns the access token. */
  public static String ownAccessToken(String mobile) {
    synchronized (CAPTCHAS) {
      return com.google.gson.JsonParser.parseString(ownLogin(mobile)).getAsJsonObject().get("access_token").getAsString();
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
