/*
 * Stand-in, not app code: the stores backend (apishop.app.backend.example) for the stores pages:
 * followed stores per user, follow and unfollow, store details, nearby stores by distance, and
 * the nearby store messages with their new-message check; and the hot events list
 * (adop.app.backend.example/hotactivity/get); pictures the operators publish (pictures.example,
 * e.g. for operation positions). Stores, messages and events are put in by the seed
 * methods (as the stores' owners and the operators would); follows come from the app's requests.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps every store, follow, message, event and picture in static collections guarded by the class
 * lock; install() empties them and registers the routes, and the static seed methods fill them, so
 * anything seeded before install() is wiped. The follow list pages from 0 at the requested count
 * (at least 1), while nearby stores and store messages page by ten: stores are sorted by their
 * rounded great-circle distance from lat/lng (a missing or unparsable number reads as 0), and
 * messages come newest first. The new-message check reports whether any message's posted second is
 * later than the given time, together with the point's one-degree cell, so 31.2, 121.5 gives
 * 31_121.
 */
public final class StoresEndpoints {
  static final String HOST = "apishop.app.backend.example";
  static final int NEARBY_PAGE = 10;
  /** Stores by shop_code; user id -> (shop_code -> follow time); messages, oldest first. */
  static final Map<String, JsonObject> SHOPS = new LinkedHashMap<>();
  static final Map<String, Map<String, String>> FOLLOWS = new LinkedHashMap<>();
  static final List<JsonObject> MESSAGES = new ArrayList<>();
  static final List<JsonObject> EVENTS = new ArrayList<>();
  static final Map<String, byte[]> PICTURES = new LinkedHashMap<>();

  private StoresEndpoints() {}

  public static synchronized void install() {
    SHOPS.clear(); FOLLOWS.clear(); MESSAGES.clear(); EVENTS.clear(); PICTURES.clear();
    StandInServer.route("pictures.example", "/*", c -> {
      byte[] png;
      synchronized (StoresEndpoints.class) { png = PICTURES.get(c.path); }
      return png == null ? StandInServer.Reply.status(404, "no picture") : new StandInServer.Reply(200, "image/png", png);
    });
    StandInServer.route("adop.app.backend.example", "/hotactivity/get", c -> {
      JsonObject r = new JsonObject();
      r.addProperty("code", 0); r.addProperty("msg", "ok");
      JsonArray data = new JsonArray();
      synchronized (StoresEndpoints.class) { for (JsonObject e : EVENTS) data.add(e); }
      r.add("data", data);
      return r.toString();
    });
    StandInServer.route(HOST, "/v1/shop-follow/list", c -> {
      int page = num(c.param("page")), count = Math.max(1, num(c.param("count")));
      JsonArray shops = new JsonArray();
      synchronized (StoresEndpoints.class) {
        List<Map.Entry<String, String>> follows = new ArrayList<>(followsOf(c.param("user_id")).entrySet());
        for (int i = page * count; i < Math.min(follows.size(), (page + 1) * count); i++) {
          JsonObject shop = SHOPS.get(follows.get(i).getKey()).deepCopy();
          shop.addProperty("follow_time", follows.get(i).getValue());
          shops.add(shop);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0); r.addProperty("total", follows.size());
        r.addProperty("page_index", page); r.addProperty("page_size", count);
        r.add("shops", shops);
        return r.toString();
      }
    });
    StandInServer.route(HOST, "/v1/shop-follow/follow", c -> {
      String code = c.param("store_code");
      synchronized (StoresEndpoints.class) {
        if (!SHOPS.containsKey(code)) return result("404", "no such store");
        Map<String, String> follows = followsOf(c.param("user_id"));
        if ("follow".equals(c.param("follow_type"))) {
          follows.put(code, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        } else {
          follows.remove(code);
        }
      }
      return result("0", "ok");
    });
    StandInServer.route(HOST, "/v1/shop-follow/isfollow", c -> {
      JsonObject r = new JsonObject();
      r.addProperty("code", "0");
      synchronized (StoresEndpoints.class) {
        r.addProperty("is_friend", followsOf(c.param("user_id")).containsKey(c.param("store_code")));
      }
      return r.toString();
    });
    StandInServer.route(HOST, "/v1/shopinfo/detail", c -> {
      JsonObject shop;
      synchronized (StoresEndpoints.class) { shop = SHOPS.get(c.param("store_code")); }
      if (shop == null) return result("404", "no such store");
      JsonObject r = new JsonObject();
      r.addProperty("code", "0");
      r.add("shop_info", shop);
      return r.toString();
    });
    StandInServer.route(HOST, "/v1/nearby/shop-list", c -> {
      double lat = dbl(c.param("lat")), lng = dbl(c.param("lng"));
      List<JsonObject> near = new ArrayList<>();
      synchronized (StoresEndpoints.class) {
        for (JsonObject s : SHOPS.values()) {
          JsonObject shop = s.deepCopy();
          shop.addProperty("distance", String.valueOf(Math.round(metres(lat, lng, s))));
          near.add(shop);
        }
      }
      near.sort((a, b) -> Long.compare(Long.parseLong(a.get("distance").getAsString()), Long.parseLong(b.get("distance").getAsString())));
      int page = num(c.param("page"));
      JsonArray shops = new JsonArray();
      for (int i = page * NEARBY_PAGE; i < Math.min(near.size(), (page + 1) * NEARBY_PAGE); i++) shops.add(near.get(i));
      JsonObject r = new JsonObject();
      r.addProperty("code", "0");
      r.add("shops", shops);
      return r.toString();
    });
    StandInServer.route(HOST, "/v1/nearby/is_new_message", c -> {
      String t = c.param("time");
      long since = t == null || t.isEmpty() ? 0 : Long.parseLong(t);
      boolean fresh = false;
      synchronized (StoresEndpoints.class) {
        for (JsonObject m : MESSAGES) fresh |= m.get("posted").getAsLong() > since;
      }
      JsonObject r = new JsonObject();
      r.addProperty("code", "0");
      r.addProperty("isTrue", fresh);
      r.addProperty("areaCode", areaOf(dbl(c.param("lat")), dbl(c.param("lng"))));
      return r.toString();
    });
    StandInServer.route(HOST, "/v1/nearby/shopmessage-list", c -> {
      int page = num(c.param("page"));
      JsonArray data = new JsonArray();
      synchronized (StoresEndpoints.class) {
        for (int i = MESSAGES.size() - 1 - page * NEARBY_PAGE, n = 0; i >= 0 && n < NEARBY_PAGE; i--, n++) data.add(MESSAGES.get(i));
      }
      JsonObject r = new JsonObject();
      r.addProperty("code", "0");
      r.add("data", data);
      return r.toString();
    });
  }

  /** A store, as its owner registers it. */
  public static synchronized void addShop(String code, String name, String address, double lat, double lng, String imAccount) {
    JsonObject s = new JsonObject();
    s.addProperty("shop_code", code); s.addProperty("shop_name", name); s.addProperty("address", address);
    s.addProperty("lat", lat); s.addProperty("lng", lng); s.addProperty("im_account", imAccount);
    s.addProperty("contact_name", name); s.addProperty("contact_tel", "");
    SHOPS.put(code, s);
  }

  /** A store's message to the people nearby, posted now (release_time as yyyy-MM-dd HH:mm:ss). */
  public static synchronized void postMessage(String shopCode, String summary, String... thumbnails) {
    JsonObject m = SHOPS.get(shopCode).deepCopy();
    long now = System.currentTimeMillis();
    m.addProperty("id", String.valueOf(MESSAGES.size() + 1));
    m.addProperty("summary", summary);
    m.addProperty("release_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
    m.addProperty("posted", now / 1000);
    JsonArray pics = new JsonArray();
    for (String t : thumbnails) pics.add(t);
    m.add("thumbnail", pics);
    MESSAGES.add(m);
  }

  /** A hot event; status 1 is running (it opens its page), any other value has ended. */
  public static synchronized void addEvent(String title, String thumbnailUrl, String targetUrl, String size, int status) {
    JsonObject e = new JsonObject();
    e.addProperty("title", title); e.addProperty("thumbnail_url", thumbnailUrl); e.addProperty("target_url", targetUrl);
    e.addProperty("size", size); e.addProperty("status", status);
    EVENTS.add(e);
  }

  /** A PNG picture, served at http://pictures.example + path. */
  public static synchronized void putPicture(String path, byte[] png) {
    PICTURES.put(path, png);
  }

  /** A follow made earlier by a user (as the follow request leaves it). */
  public static synchronized void follow(String userId, String shopCode, String followTime) {
    followsOf(userId).put(shopCode, followTime);
  }

  /** The shop codes a user follows, in follow order. */
  public static synchronized List<String> followed(String userId) {
    return new ArrayList<>(followsOf(userId).keySet());
  }

  static Map<String, String> followsOf(String user) {
    return FOLLOWS.computeIfAbsent(String.valueOf(user), u -> new LinkedHashMap<>());
  }

  /** Distance in metres on a sphere of the earth's mean radius. */
  static double metres(double lat, double lng, JsonObject shop) {
    double p1 = Math.toRadians(lat), p2 = Math.toRadians(shop.get("lat").getAsDouble());
    double dp = p2 - p1, dl = Math.toRadians(shop.get("lng").getAsDouble() - lng);
    double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** The area a point lies in: its one-degree grid cell. */
  static String areaOf(double lat, double lng) {
    return (int) Math.floor(lat) + "_" + (int) Math.floor(lng);
  }

  static String result(String code, String msg) {
    JsonObject r = new JsonObject();
    r.addProperty("code", code); r.addProperty("msg", msg);
    return r.toString();
  }

  static int num(String s) {
    try { return s == null || s.isEmpty() ? 0 : Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
  }

  static double dbl(String s) {
    try { return s == null || s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
  }
}
