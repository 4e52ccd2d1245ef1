/*
 * Stand-in, not app code: the warranty-card SDK's server (http://api.example/method/v1/*.ashx).
 * Tokens are handed out per user and cards are kept in memory per token's user; every request
 * carries its JSON in the "para" parameter and gets {code, msg, data} back (code 1 is success).
 * Also the app's own card backend (bxk.app.backend.example, code 0 is success): the signed-in user's
 * cards, the brand/type catalogue and products by full code, and the repair/install service of a card's type (service.app.backend.example/v1/service/queryserviceid).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class WarrantyEndpoints {
  static final String HOST = "api.example";
  /** user id -> token, token -> user id, user id -> cards. */
  static final Map<String, String> TOKENS = new LinkedHashMap<>();
  static final Map<String, String> USERS = new LinkedHashMap<>();
  static final Map<String, List<JsonObject>> CARDS = new LinkedHashMap<>();
  /** Products by full code (brand code, type code, machine code), as the card service knows them. */
  static final Map<String, JsonObject> PRODUCTS = new LinkedHashMap<>();
  static int nextUuid = 1000;
  static final String BXK = "bxk.app.backend.example";
  /** The app backend's cards by bxk_id, its catalogue, products by full_gcode and services by "type:action". */
  public static final Map<Long, JsonObject> APP_CARDS = new LinkedHashMap<>();
  static final List<JsonObject> BRANDS = new ArrayList<>(), TYPES = new ArrayList<>();
  static final Map<String, JsonObject> APP_PRODUCTS = new LinkedHashMap<>();
  static final Map<String, Integer> SERVICES = new LinkedHashMap<>();

  private WarrantyEndpoints() {}

  public static void install() {
    installApp();
    StandInServer.route(HOST, "/method/v1/gettoken.ashx", c -> {
      JsonObject p = para(c);
      String user = text(p, "userid");
      if (user.isEmpty() || text(p, "appkey").isEmpty()) return reply(0, "no user", "");
      synchronized (TOKENS) {
        String token = TOKENS.computeIfAbsent(user, u -> UUID.randomUUID().toString());
        USERS.put(token, user);
        return reply(1, "ok", token);
      }
    });
    StandInServer.route(HOST, "/method/v1/queryBxk.ashx", c -> {
      String user = userOf(c);
      if (user == null) return reply(0, "bad token", "");
      JsonArray list = new JsonArray();
      for (JsonObject card : cardsOf(user)) list.add(card);
      return reply(1, "ok", list);
    });
    StandInServer.route(HOST, "/method/v1/deleteBxk.ashx", c -> {
      String user = userOf(c);
      if (user == null) return reply(0, "bad token", "");
      String id = text(para(c), "bxkid");
      boolean removed = cardsOf(user).removeIf(card -> text(card, "bxkid").equals(id));
      return removed ? reply(1, "ok", "") : reply(0, "no such card", "");
    });
    // Create, or edit the card whose bxkid is sent; a new card gets its ids here.
    StandInServer.route(HOST, "/method/V1/CreateCard.ashx", c -> {
      String user = userOf(c);
      if (user == null) return reply(0, "bad token", "");
      JsonObject card = para(c);
      if (text(card, "fullgcode").isEmpty() || text(card, "xinghao").isEmpty()) return reply(0, "missing fields", "");
      String id = text(card, "bxkid");
      card.remove("token");
      card.addProperty("usrid", user);
      synchronized (CARDS) {
        List<JsonObject> cards = cardsOf(user);
        JsonObject old = null;
        for (JsonObject o : cards) if (!id.isEmpty() && text(o, "bxkid").equals(id)) old = o;
        if (old != null) {
          cards.remove(old);
          card.add("bxkid", old.get("bxkid"));
          card.add("bxkuuid", old.get("bxkuuid"));
        } else {
          card.addProperty("bxkuuid", ++nextUuid);
          card.addProperty("bxkid", "c" + nextUuid);
        }
        cards.add(card);
      }
      JsonArray data = new JsonArray();
      data.add(card);
      return reply(1, "ok", data);
    });
    StandInServer.route(HOST, "/method/v1/getProductInfo.ashx", c -> {
      if (userOf(c) == null) return reply(0, "bad token", "");
      JsonObject product = PRODUCTS.get(text(para(c), "fullgcode"));
      return product == null ? reply(0, "unknown code", "") : reply(1, "ok", product);
    });
  }

  /** The app backend's routes; its state starts empty with each server. */
  static synchronized void installApp() {
    APP_CARDS.clear(); BRANDS.clear(); TYPES.clear(); APP_PRODUCTS.clear(); SERVICES.clear();
    StandInServer.route(BXK, "/v1/bxkinfo/brandlist", c -> list(BRANDS, null, null));
    StandInServer.route(BXK, "/v1/bxkinfo/typelist", c -> list(TYPES, "product_brand_id", c.param("device_code")));
    StandInServer.route(BXK, "/v1/bxkinfo/product", c -> detail(APP_PRODUCTS.get(c.param("service_no"))));
    StandInServer.route(BXK, "/v1/bxkinfo/detail", c -> detail(APP_CARDS.get(num(c.param("id")))));
    StandInServer.route(BXK, "/v1/bxkinfo/insert", c -> insert(JsonParser.parseString(c.body).getAsJsonObject()));
    StandInServer.route(BXK, "/v1/bxkinfo/querybyuser", c -> query((int) num(c.param("start")), (int) num(c.param("count"))));
    StandInServer.route(BXK, "/v1/bxkinfo/delete", c -> APP_CARDS.remove(num(c.param("service_code"))) != null ? app(0, null).toString() : app(1, null).toString());
    StandInServer.route("service.app.backend.example", "/v1/service/queryserviceid", c -> {
      Integer id = SERVICES.get(c.param("service_code") + ":" + c.param("action_type"));
      JsonObject o = app(id == null ? 1 : 0, null);
      o.addProperty("service_id", id == null ? 0 : id);
      return o.toString();
    });
  }

  /** Puts a brand, a type of a brand, a product (by full code) or a card type's service into the app backend's catalogue. */
  public static void addBrand(String id, String name) {
    JsonObject o = new JsonObject(); o.addProperty("product_brand_id", id); o.addProperty("product_brand", name); BRANDS.add(o);
  }

  public static void addType(String brandId, String id, String name) {
    JsonObject o = new JsonObject(); o.addProperty("product_brand_id", brandId); o.addProperty("product_type_id", id);
    o.addProperty("product_type", name); TYPES.add(o);
  }

  public static void addAppProduct(String fullGcode, JsonObject product) {
    APP_PRODUCTS.put(fullGcode, product);
  }

  public static void addService(String typeId, int action, int serviceId) {
    SERVICES.put(typeId + ":" + action, serviceId);
  }

  static String list(List<JsonObject> items, String key, String value) {
    JsonArray data = new JsonArray();
    for (JsonObject o : items) if (key == null || text(o, key).equals(value)) data.add(o);
    return app(0, data).toString();
  }

  static String detail(JsonObject card) {
    return card == null ? app(1, null).toString() : app(0, withDays(card)).toString();
  }

  /** A new card gets the next id; one with a known bxk_id is replaced. A full code is one card's only. */
  static synchronized String insert(JsonObject card) {
    if (text(card, "model").isEmpty() || text(card, "full_gcode").isEmpty()) return app(20801003, null).toString();
    long id = card.has("bxk_id") ? card.get("bxk_id").getAsLong() : 0;
    for (JsonObject o : APP_CARDS.values()) {
      if (o.get("bxk_id").getAsLong() != id && text(o, "full_gcode").equals(text(card, "full_gcode"))) return app(20801001, null).toString();
    }
    if (!APP_CARDS.containsKey(id)) id = ++nextUuid;
    card.addProperty("bxk_id", id);
    card.addProperty("generate_time", System.currentTimeMillis() / 1000);
    APP_CARDS.put(id, card);
    JsonObject o = app(0, null);
    o.addProperty("bxk_id", id);
    return o.toString();
  }

  static String query(int page, int count) {
    List<JsonObject> cards = new ArrayList<>(APP_CARDS.values());
    JsonArray data = new JsonArray();
    int from = Math.max(0, page) * count;
    for (int i = from; i < Math.min(cards.size(), from + count); i++) data.add(withDays(cards.get(i)));
    JsonObject o = app(0, data);
    o.addProperty("has_more", from + count < cards.size() ? 1 : 0);
    return o.toString();
  }

  /** The card with outdate_days: days left of its warranty years from its purchase date (seconds). */
  static JsonObject withDays(JsonObject card) {
    JsonObject o = card.deepCopy();
    long bought = card.has("purchase_date") ? card.get("purchase_date").getAsLong() : 0;
    double years = text(card, "warranty").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(text(card, "warranty")) : 1;
    long end = bought + (long) (years * 365 * 86400);
    o.addProperty("outdate_days", (end - System.currentTimeMillis() / 1000) / 86400);
    return o;
  }

  static JsonObject app(int code, com.google.gson.JsonElement data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("msg", code == 0 ? "ok" : "error " + code);
    if (data != null) o.add("data", data);
    return o;
  }

  static long num(String v) {
    try { return Long.parseLong(v); } catch (Exception e) { return 0; }
  }

  /** Adds a card to a user's list (as the card service would after a create). */
  public static void addCard(String user, JsonObject card) {
    cardsOf(user).add(card);
  }

  /** Puts a product in the service's catalogue under its full code. */
  public static void addProduct(String fullGcode, JsonObject product) {
    PRODUCTS.put(fullGcode, product);
  }

  /** A user's cards as the service keeps them. */
  public static List<JsonObject> cardsOf(String user) {
    synchronized (CARDS) {
      return CARDS.computeIfAbsent(user, u -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }
  }

  static String userOf(StandInServer.Call c) throws Exception {
    String token = text(para(c), "token");
    synchronized (TOKENS) {
      return USERS.get(token);
    }
  }

  static JsonObject para(StandInServer.Call c) {
    String p = c.param("para");
    return p == null ? new JsonObject() : JsonParser.parseString(p).getAsJsonObject();
  }

  static String text(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  static String reply(int code, String msg, Object data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", String.valueOf(code));
    o.addProperty("msg", msg);
    if (data instanceof JsonArray || data instanceof JsonObject) o.add("data", (com.google.gson.JsonElement) data); else o.addProperty("data", String.valueOf(data));
    return o.toString();
  }
}
