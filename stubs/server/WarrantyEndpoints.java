/*
 * Stand-in, not app code: the warranty-card SDK's server (http://api.example/method/v1/*.ashx).
 * Tokens are handed out per user and cards are kept in memory per token's user; every request
 * carries its JSON in the "para" parameter and gets {code, msg, data} back (code 1 is success).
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

  private WarrantyEndpoints() {}

  public static void install() {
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
