/*
 * Stand-in, not app code: the service mall's and the order system's backends (service, zjorder,
 * adop channel pages, openapi regions). One user's addresses, cart and orders are kept in memory
 * and every answer is computed from them: an address added is in the list, an order created is in
 * the orders, an order's total is the catalogue's price of each service sent times its count (or the dearest one
 * where the order form counts so), less a coupon of the user's in AccountEndpoints that the order uses.
 * WeChat pay answers unpaid: an order is paid only when its code is in PAID, which the free-order
 * call adds for an order the catalogue prices at 0 and only test code adds otherwise. order_status
 * is the server's code (101 unpaid, 181 paid, 201 closed, ...): an order starts at 101, a free order
 * goes to 181, and otherwise the app changes it; it says nothing of payment.
 * The catalogue (services, channel modules, order layouts, regions, star labels) starts empty;
 * addService, addChannelModule, putOrderLayout, addRegion and putStarLabels fill it. The older order
 * systems of the merged order list (setup/repair, cleaning, credit) and the after-sales system of the
 * evaluations list answer the orders addOtherOrder adds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallEndpoints {
  static final String SERVICE = "service.app.backend.example", ORDER = "zjorder.app.backend.example",
      ADOP = "adop.app.backend.example", OPENAPI = "openapi.backend.example";
  /** The older order systems of the merged order list: setup/repair, appliance cleaning, and the credit host's orders. */
  public static final String SETUP = "setup-orders.example", CLEAN = "clean-orders.example", CREDIT = "credit.app.backend.example";
  /** The after-sales repair system, whose orders the evaluations list finds by the phone they were booked with. */
  public static final String AFTER_SALES = "oc.app.backend.example";

  public static final List<JsonObject> ADDRESSES = new ArrayList<>(), CART = new ArrayList<>(), SERVICES = new ArrayList<>(),
      COMMENTS = new ArrayList<>(), COMPLAINTS = new ArrayList<>(), SUBSCRIPTIONS = new ArrayList<>(), REGIONS = new ArrayList<>();
  /** Orders by order code, oldest first. */
  public static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
  /** Codes of the orders (and add-money payments) that are paid. */
  public static final java.util.Set<String> PAID = new java.util.HashSet<>();
  /** Add-money payment codes, each with the code of its order. */
  static final Map<String, String> DIFFERENCES = new LinkedHashMap<>();
  /** Orders of the older order systems, by host and user ("host user"); they are booked outside the app. */
  static final Map<String, List<JsonObject>> OTHER_ORDERS = new LinkedHashMap<>();
  static final Map<Integer, List<JsonObject>> CHANNELS = new LinkedHashMap<>();
  static final Map<Integer, JsonArray> LAYOUTS = new LinkedHashMap<>();
  /** The labels a rating of 1 to 5 stars offers. */
  static final Map<Integer, JsonArray> STAR_LABELS = new LinkedHashMap<>();
  static final int SLOT_CAPACITY = 5;
  /** The zone the order form reads a booked slot's day and time in (GMT+08:00), whatever the device's. */
  static final java.time.ZoneOffset ZONE = java.time.ZoneOffset.ofHours(8);
  static int nextId = 1;

  private MallEndpoints() {}

  /** Installs the routes on a fresh server, which starts with no state. */
  public static synchronized void install() {
    ADDRESSES.clear(); CART.clear(); SERVICES.clear(); COMMENTS.clear(); COMPLAINTS.clear(); SUBSCRIPTIONS.clear();
    REGIONS.clear(); ORDERS.clear(); PAID.clear(); DIFFERENCES.clear(); CHANNELS.clear(); LAYOUTS.clear(); OTHER_ORDERS.clear(); STAR_LABELS.clear(); nextId = 1;
    StandInServer.route(SERVICE, "/v1/address/list", c -> addressList());
    StandInServer.route(SERVICE, "/v1/address/insert", MallEndpoints::addressInsert);
    StandInServer.route(SERVICE, "/v1/address/delete", c -> addressDelete(num(c.param("addr_id"))));
    StandInServer.route(SERVICE, "/v1/address/default", c -> addressDefault(num(c.param("addr_id"))));
    StandInServer.route(OPENAPI, "/v1/cr/addrtoregion", MallEndpoints::addrToRegion);
    StandInServer.route(OPENAPI, "/region/china", c -> regions(num(c.param("level")), num(c.param("parent_id"))));
    StandInServer.route(SERVICE, "/v1/service/list", c -> serviceList(num(c.param("page")), num(c.param("type_id"))));
    StandInServer.route(SERVICE, "/v1/page/detail", c -> serviceDetail(num(c.param("service_id"))));
    StandInServer.route(SERVICE, "/v1/service/price_detail", c -> priceDetail(num(c.param("service_id"))));
    StandInServer.route(SERVICE, "/v1/serviceinarea/district", c -> districtServices(num(c.param("region_id")), num(c.param("device_id"))));
    StandInServer.route(SERVICE, "/v1/service/secondlist", c -> secondList(num(c.param("region_id")), num(c.param("service_type"))));
    StandInServer.route(SERVICE, "/v1/shoppingcart/insert", MallEndpoints::cartInsert);
    StandInServer.route(SERVICE, "/v1/shoppingcart/delete", MallEndpoints::cartDelete);
    StandInServer.route(SERVICE, "/v1/shoppingcart/total", c -> cartTotal());
    StandInServer.route(SERVICE, "/v1/shoppingcart/setselect", c -> cartSelectAll(num(c.param("is_select"))));
    StandInServer.route(SERVICE, "/v1/shoppingcart/list", c -> cartList(num(c.param("selected"))));
    StandInServer.route(SERVICE, "/v1/appointment/queryday", c -> appointmentDays(c.param("start_day"), c.param("end_day")));
    StandInServer.route(SERVICE, "/v1/appointment/querytime", c -> appointmentTimes(str(body(c), "date")));
    StandInServer.route(ADOP, "/homepage/v1/page/channel", c -> channel(num(c.param("service_type"))));
    StandInServer.route(ADOP, "/homepage/client/push/call", MallEndpoints::subscribe);
    StandInServer.route(ADOP, "/homepage/client/call-seckill/query", c -> subscribedSeckills());
    StandInServer.route(ORDER, "/order/v1/create", c -> createOrder(c, 0));
    StandInServer.route(ORDER, "/mall/client/create", c -> createOrder(c, 1));
    StandInServer.route(ORDER, "/order/page/layout/get", c -> orderLayout(num(c.param("service_type"))));
    StandInServer.route(ORDER, "/weixin/v1/apply/pay", MallEndpoints::wxApplyPay);
    StandInServer.route(ORDER, "/weixin/v1/query/pay-status", c -> payStatus(c.param("order_code")));
    StandInServer.route(ORDER, "/order/v1/free", MallEndpoints::freeOrder);
    StandInServer.route(ORDER, "/order/v1/get/different-price-code", c -> differenceCode(c.param("order_code")));
    StandInServer.route(ORDER, "/order/v1/order/list", c -> orderList(0, num(c.param("page")), num(c.param("page_size"))));
    StandInServer.route(ORDER, "/mall/client/order/list", c -> orderList(1, num(c.param("page")), num(c.param("page_size"))));
    StandInServer.route(ORDER, "/order/v1/order-item/get", c -> orderDetail(c.param("order_code")));
    StandInServer.route(ORDER, "/mall/client/detail/get", c -> orderDetail(c.param("order_code")));
    StandInServer.route(ORDER, "/order/v1/update-status", MallEndpoints::updateStatus);
    StandInServer.route(ORDER, "/order/v1/query/refund-money", c -> orderDetail(c.param("order_code")));
    StandInServer.route(ORDER, "/mall/client/mall/refund", c -> refund(c.param("order_code"), 0));
    StandInServer.route(ORDER, "/order/v1/apply/refund", c -> refund(c.param("order_code"), 201));
    StandInServer.route(ORDER, "/order/v1/complaint", c -> { synchronized (COMPLAINTS) { COMPLAINTS.add(body(c)); } return result(0, "ok", null); });
    StandInServer.route(ORDER, "/comment/v1/add", MallEndpoints::addComment);
    StandInServer.route(SETUP, "/azwx_v5/order/getOrders.do", c -> result(0, "ok", array(otherOrders(SETUP, c.param("uid"), 0, 0))));
    StandInServer.route(CLEAN, "/1.0/user/orderlist.json", MallEndpoints::cleanOrders);
    StandInServer.route(AFTER_SALES, "/cgi-bin/ahorderinfo/list.cgi", c -> result(0, "ok", array(otherOrders(AFTER_SALES, c.param("phone"), 0, 0))));
    StandInServer.route(AFTER_SALES, "/cgi-bin/ahorderinfo/evaluation.cgi", MallEndpoints::evaluate);
    StandInServer.route(CREDIT, "/v1/integralmall/orderquery", c -> result(0, "ok", array(otherOrders(CREDIT, c.param("user_id"), num(c.param("page")), 10))));
    StandInServer.route(ORDER, "/comment/v1/star-label/get", c -> starLabels());
    StandInServer.route(ORDER, "/comment/v1/list", c -> comments(num(c.param("service_id")), num(c.param("index")), num(c.param("count"))));
  }

  // ---- catalogue, filled by whoever runs the stand-in ----

  /** A service of the mall: service_id, title, real_price, origin_price, s_type, type_id, provider_name, activity_info,
   * second_service (items with sd_id, real_price and their own activity_type, activity_price and ticks) ... */
  public static void addService(JsonObject service) { synchronized (SERVICES) { SERVICES.add(service); } }

  /** A module of a channel page (ModuleListResp.ModuleItemData). */
  public static void addChannelModule(int serviceType, JsonObject module) {
    synchronized (CHANNELS) { CHANNELS.computeIfAbsent(serviceType, k -> new ArrayList<>()).add(module); }
  }

  /** The order form's containers for a service type (OrderLayoutResp.data). */
  public static void putOrderLayout(int serviceType, JsonArray layout) { synchronized (LAYOUTS) { LAYOUTS.put(serviceType, layout); } }

  /** A region: level 1 province, 2 city, 3 county, with its parent's id. */
  public static void addRegion(int level, int id, int parentId, String name) {
    JsonObject r = new JsonObject();
    r.addProperty("level", level); r.addProperty("region_id", id); r.addProperty("parent_id", parentId); r.addProperty("region_name", name);
    synchronized (REGIONS) { REGIONS.add(r); }
  }

  /** The labels offered with a rating of the given stars (1 to 5). */
  public static void putStarLabels(int stars, String... labels) {
    JsonArray a = new JsonArray();
    for (String l : labels) a.add(l);
    synchronized (STAR_LABELS) { STAR_LABELS.put(stars, a); }
  }

  /** An order of one of the older order systems (SETUP, CLEAN or CREDIT) for a user, or of AFTER_SALES for a phone number. */
  public static void addOtherOrder(String host, String userId, JsonObject order) {
    synchronized (OTHER_ORDERS) { OTHER_ORDERS.computeIfAbsent(host + " " + userId, k -> new ArrayList<>()).add(order); }
  }

  // ---- addresses ----

  static synchronized String addressList() {
    List<JsonObject> sorted = new ArrayList<>();
    for (JsonObject a : ADDRESSES) if (a.get("address_default").getAsInt() == 1) sorted.add(a);
    for (JsonObject a : ADDRESSES) if (a.get("address_default").getAsInt() != 1) sorted.add(a);
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("length", sorted.size());
    r.add("data", array(sorted));
    return r.toString();
  }

  static synchronized String addressInsert(StandInServer.Call c) {
    JsonObject sent = body(c);
    JsonObject a = sent.has("address_id") ? find(ADDRESSES, "address_id", sent.get("address_id").getAsInt()) : null;
    if (a == null) {
      a = new JsonObject();
      a.addProperty("address_id", nextId++);
      ADDRESSES.add(a);
    }
    for (Map.Entry<String, JsonElement> e : sent.entrySet()) if (!e.getKey().equals("address_id")) a.add(e.getKey(), e.getValue());
    boolean first = ADDRESSES.size() == 1;
    int dft = sent.has("address_default") ? sent.get("address_default").getAsInt() : 0;
    if (first || dft == 1) addressDefault(a.get("address_id").getAsInt());
    else a.addProperty("address_default", 0);
    return addressList();
  }

  static synchronized String addressDelete(int id) {
    JsonObject a = find(ADDRESSES, "address_id", id);
    if (a == null) return result(1, "no such address", null);
    ADDRESSES.remove(a);
    if (a.get("address_default").getAsInt() == 1 && !ADDRESSES.isEmpty()) ADDRESSES.get(0).addProperty("address_default", 1);
    return result(0, "ok", null);
  }

  static synchronized String addressDefault(int id) {
    if (find(ADDRESSES, "address_id", id) == null) return result(1, "no such address", null);
    for (JsonObject a : ADDRESSES) a.addProperty("address_default", a.get("address_id").getAsInt() == id ? 1 : 0);
    return result(0, "ok", null);
  }

  /** The county's region id from its names, as the regions added know them. */
  static String addrToRegion(StandInServer.Call c) {
    JsonObject sent = body(c);
    String county = str(sent, "county"), city = str(sent, "city");
    synchronized (REGIONS) {
      for (JsonObject r : REGIONS) {
        if (r.get("level").getAsInt() == 3 && r.get("region_name").getAsString().equals(county)) {
          JsonObject parent = find(REGIONS, "region_id", r.get("parent_id").getAsInt());
          if (parent == null || city.isEmpty() || parent.get("region_name").getAsString().equals(city)) {
            return result(0, "ok", r.get("region_id"));
          }
        }
      }
    }
    return result(1, "unknown region", null);
  }

  static String regions(int level, int parentId) {
    List<JsonObject> out = new ArrayList<>();
    synchronized (REGIONS) {
      for (JsonObject r : REGIONS) {
        if (r.get("level").getAsInt() == level && (level == 1 || r.get("parent_id").getAsInt() == parentId)) out.add(r);
      }
    }
    return result(0, "ok", array(out));
  }

  // ---- services and cart ----

  static String serviceList(int page, int typeId) {
    List<JsonObject> out = new ArrayList<>();
    synchronized (SERVICES) {
      for (JsonObject s : SERVICES) if (typeId == 0 || !s.has("type_id") || s.get("type_id").getAsInt() == typeId) out.add(s);
    }
    int size = 10, from = Math.min(page * size, out.size()), to = Math.min(from + size, out.size());
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("has_more", to < out.size() ? 1 : 0);
    r.add("data", array(out.subList(from, to)));
    return r.toString();
  }

  static String serviceDetail(int serviceId) {
    JsonObject s;
    synchronized (SERVICES) { s = find(SERVICES, "service_id", serviceId); }
    if (s == null) return result(1, "no such service", null);
    JsonObject d = s.deepCopy();
    d.addProperty("shoppingcart_number", cartCount());
    for (String list : new String[] {"poster_list", "price_detail", "service_detail_list", "second_service"}) if (!d.has(list)) d.add(list, new JsonArray());
    // scores are in hundredths (500 = five stars), the good percent too (9500 = 95 %)
    int count = 0, good = 0;
    Map<String, Integer> labels = new LinkedHashMap<>();
    synchronized (COMMENTS) {
      for (JsonObject c : COMMENTS) {
        if (num(str(c, "service_id")) != serviceId) continue;
        count++;
        if (c.has("comment_score") && c.get("comment_score").getAsInt() >= 400) good++;
        if (c.has("comment_label")) for (JsonElement l : c.getAsJsonArray("comment_label")) labels.merge(l.getAsString().trim(), 1, Integer::sum);
        d.add("comment_first_item", c);
      }
    }
    JsonArray top = new JsonArray();
    labels.entrySet().stream().filter(e -> !e.getKey().isEmpty()).sorted((a, b) -> b.getValue() - a.getValue()).limit(6).forEach(e -> top.add(e.getKey()));
    d.add("comment_top_list", top);
    d.addProperty("comment_count", count);
    d.addProperty("comment_good_percent", count == 0 ? 0 : good * 10000 / count);
    return result(0, "ok", d);
  }

  static String priceDetail(int serviceId) {
    JsonObject s;
    synchronized (SERVICES) { s = find(SERVICES, "service_id", serviceId); }
    if (s == null) return result(1, "no such service", null);
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok");
    r.add("price_detail", s.has("price_detail") ? s.get("price_detail") : new JsonArray());
    return r.toString();
  }

  /** The services of a kind (the s_type the app sends as device_id) offered in a region: those whose region_ids hold
   * the region or a region above it, and those without region_ids, which are offered everywhere. */
  static String districtServices(int regionId, int kind) {
    return servicesOrNone(offered(regionId, kind));
  }

  /** The item choice of the order form (cleaning and the like): the services of the kind (the s_type the app sends
   * as service_type) offered in the region, each with its second_service items, which carry the service's id. */
  static String secondList(int regionId, int kind) {
    List<JsonObject> out = offered(regionId, kind);
    for (JsonObject s : out) for (JsonElement item : s.getAsJsonArray("second_service")) item.getAsJsonObject().add("service_id", s.get("service_id"));
    return servicesOrNone(out);
  }

  static List<JsonObject> offered(int regionId, int kind) {
    List<JsonObject> out = new ArrayList<>();
    synchronized (SERVICES) {
      for (JsonObject s : SERVICES) {
        if (num(str(s, "s_type")) != kind || !offeredIn(s, regionId)) continue;
        JsonObject d = s.deepCopy();
        for (String list : new String[] {"problem_list", "second_service"}) if (!d.has(list)) d.add(list, new JsonArray());
        out.add(d);
      }
    }
    return out;
  }

  static String servicesOrNone(List<JsonObject> services) {
    // the app shows this code's msg when the region has none
    return services.isEmpty() ? result(20301006, "该区域暂未开通此服务", null) : result(0, "ok", array(services));
  }

  static boolean offeredIn(JsonObject service, int regionId) {
    if (!service.has("region_ids")) return true;
    synchronized (REGIONS) {
      for (int id = regionId; id != 0; ) {
        for (JsonElement e : service.getAsJsonArray("region_ids")) if (e.getAsInt() == id) return true;
        JsonObject r = find(REGIONS, "region_id", id);
        id = r == null ? 0 : r.get("parent_id").getAsInt();
      }
    }
    return false;
  }

  static synchronized String cartInsert(StandInServer.Call c) {
    JsonObject sent = body(c);
    JsonObject item = sent.has("shoppingcart_id") ? find(CART, "shoppingcart_id", sent.get("shoppingcart_id").getAsInt()) : null;
    if (item == null && sent.has("service_id")) {
      for (JsonObject i : CART) {
        if (i.get("service_id").getAsInt() == sent.get("service_id").getAsInt() && str(i, "sd_id").equals(str(sent, "sd_id"))) item = i;
      }
      if (item != null) {
        int more = sent.has("service_num") ? sent.get("service_num").getAsInt() : 1;
        sent.addProperty("service_num", item.get("service_num").getAsInt() + more);
      }
    }
    if (item == null) {
      item = new JsonObject();
      item.addProperty("shoppingcart_id", nextId++);
      item.addProperty("service_num", 1);
      item.addProperty("is_selected", 1);
      CART.add(item);
    }
    for (Map.Entry<String, JsonElement> e : sent.entrySet()) if (!e.getKey().equals("shoppingcart_id")) item.add(e.getKey(), e.getValue());
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("shoppingcart_number", cartCount());
    return r.toString();
  }

  static synchronized String cartDelete(StandInServer.Call c) {
    JsonObject sent = body(c);
    if (sent.has("shoppingcart_id")) {
      for (JsonElement id : sent.getAsJsonArray("shoppingcart_id")) CART.remove(find(CART, "shoppingcart_id", id.getAsInt()));
    }
    return cartTotal();
  }

  static synchronized String cartTotal() {
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("shoppingcart_number", cartCount());
    return r.toString();
  }

  static synchronized String cartSelectAll(int select) {
    for (JsonObject i : CART) i.addProperty("is_selected", select);
    return cartTotal();
  }

  /** The cart's items, or with selected=1 only the ones chosen for checkout. */
  static synchronized String cartList(int selected) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject i : CART) if (selected != 1 || i.get("is_selected").getAsInt() == 1) out.add(i);
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("shoppingcart_number", cartCount());
    r.addProperty("has_more", 0); r.add("data", array(out));
    return r.toString();
  }

  static int cartCount() {
    int n = 0;
    synchronized (MallEndpoints.class) { for (JsonObject i : CART) n += i.get("service_num").getAsInt(); }
    return n;
  }

  /** Every day of the asked range can be booked; the times are the working hours of a day. */
  static String appointmentDays(String start, String end) {
    JsonArray days = new JsonArray();
    java.time.LocalDate d = java.time.LocalDate.parse(start), last = java.time.LocalDate.parse(end);
    for (; !d.isAfter(last); d = d.plusDays(1)) {
      JsonObject day = new JsonObject();
      day.addProperty("appointment_date", d.toString()); day.addProperty("appointment_flag", 1);
      days.add(day);
    }
    return result(0, "ok", days);
  }

  /** Two-hour slots of the day; each takes SLOT_CAPACITY orders, less the orders already booked into it. */
  static String appointmentTimes(String date) {
    JsonArray times = new JsonArray();
    for (int h = 9; h < 18; h += 2) {
      int booked = 0;
      synchronized (MallEndpoints.class) {
        for (JsonObject o : ORDERS.values()) {
          java.time.OffsetDateTime slot = o.has("start_tick") ? slot(o.get("start_tick").getAsLong()) : null;
          if (slot != null && slot.toLocalDate().toString().equals(date) && slot.getHour() == h) booked++;
        }
      }
      JsonObject t = new JsonObject();
      t.addProperty("appointment_time", String.format("%02d:00-%02d:00", h, h + 2));
      t.addProperty("appointment_num", Math.max(0, SLOT_CAPACITY - booked));
      times.add(t);
    }
    return result(0, "ok", times);
  }

  /** The start of the slot of appointmentTimes that holds the tick, in ZONE; null outside the slots. */
  static java.time.OffsetDateTime slot(long tick) {
    java.time.OffsetDateTime at = java.time.Instant.ofEpochSecond(tick).atOffset(ZONE);
    for (int h = 9; h < 18; h += 2) if (at.getHour() >= h && at.getHour() < h + 2) return at.truncatedTo(java.time.temporal.ChronoUnit.DAYS).withHour(h);
    return null;
  }

  static String channel(int serviceType) {
    List<JsonObject> modules;
    synchronized (CHANNELS) { modules = new ArrayList<>(CHANNELS.getOrDefault(serviceType, new ArrayList<>())); }
    return result(0, "ok", array(modules));
  }

  static String subscribe(StandInServer.Call c) {
    JsonObject s = body(c);
    synchronized (SUBSCRIPTIONS) { SUBSCRIPTIONS.add(s); }
    return result(0, "ok", null);
  }

  /** The seckill ids the user subscribed to, top-level as the channel's seckill list reads them. */
  static String subscribedSeckills() {
    JsonArray ids = new JsonArray();
    synchronized (SUBSCRIPTIONS) { for (JsonObject s : SUBSCRIPTIONS) if (s.has("seckill_id")) ids.add(s.get("seckill_id")); }
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.add("seckill_ids", ids);
    return r.toString();
  }

  // ---- orders and payment ----

  /** type 0 = service (O2O) order, code "zjs...", 1 = e-commerce order, code "zjm..." (the app reads the
   * type from the prefix); the total is computed from the catalogue's prices of product_msg's services: their sum, or
   * the dearest alone where the order form of their service type counts so (valuation_type 1). A coupon sent (c_id)
   * is used up on the order and its amount, at most the total, is taken off what is to pay (del_price). Each item
   * takes its service's provider_name, and an order booked into a slot (start_tick) ends when the slot does (end_tick). */
  static synchronized String createOrder(StandInServer.Call c, int type) {
    JsonObject sent = body(c);
    JsonArray products = sent.has("product_msg") ? sent.getAsJsonArray("product_msg") : new JsonArray();
    if (products.size() == 0) return result(1, "no products", null);
    int total = 0, dearest = 0;
    for (JsonElement p : products) {
      JsonObject item = p.getAsJsonObject();
      int num = item.has("service_num") ? Math.max(1, item.get("service_num").getAsInt()) : 1;
      Integer price = unitPrice(num(str(item, "service_id")), num(str(item, "sd_id")));
      if (price == null) return result(3, "no such service", null);
      item.addProperty("standard_price", price);
      JsonObject service;
      synchronized (SERVICES) { service = find(SERVICES, "service_id", num(str(item, "service_id"))); }
      if (service.has("provider_name")) item.add("provider_name", service.get("provider_name"));
      total += price * num;
      dearest = Math.max(dearest, price);
    }
    if (valuationType(num(str(products.get(0).getAsJsonObject(), "service_type"))) == 1) total = dearest;
    int off = 0;
    if (sent.has("c_id")) {
      Integer couponOff = AccountEndpoints.useCoupon(str(sent, "c_id"), total);
      if (couponOff == null) return result(4, "coupon can not be used", null);
      off = couponOff;
    }
    JsonObject o = sent.deepCopy();
    String code = (type == 0 ? "zjs" : "zjm") + System.currentTimeMillis() + nextId++;
    long now = System.currentTimeMillis() / 1000;
    o.addProperty("order_code", code); o.addProperty("order_type", type); o.addProperty("order_status", 101);
    o.addProperty("total_standard_price", total); o.addProperty("first_pay_price", total - off); o.addProperty("total_pay_price", 0);
    o.addProperty("del_price", off); o.addProperty("refund_type", 0);
    o.addProperty("insert_tick", now); o.addProperty("now_tick", now);
    java.time.OffsetDateTime slot = sent.has("start_tick") ? slot(sent.get("start_tick").getAsLong()) : null;
    if (slot != null) o.addProperty("end_tick", slot.plusHours(2).toEpochSecond());
    ORDERS.put(code, o);
    if (type == 1) {
      List<JsonObject> keep = new ArrayList<>();
      for (JsonObject i : CART) if (i.get("is_selected").getAsInt() != 1) keep.add(i);
      CART.retainAll(keep);
    }
    return result(0, "ok", o);
  }

  /** The catalogue's price of a service (or of its second_service item sd_id): the activity price while
   * its activity runs and has units left, else real_price; null for a service not in the catalogue. */
  static Integer unitPrice(int serviceId, int sdId) {
    JsonObject s;
    synchronized (SERVICES) { s = find(SERVICES, "service_id", serviceId); }
    if (s == null) return null;
    JsonObject priced = s, activity = s.has("activity_info") ? s.getAsJsonObject("activity_info") : null;
    if (s.has("second_service")) {
      for (JsonElement e : s.getAsJsonArray("second_service")) {
        if (num(str(e.getAsJsonObject(), "sd_id")) == sdId) { priced = e.getAsJsonObject(); activity = num(str(priced, "activity_type")) == 1 ? priced : null; }
      }
    }
    long now = System.currentTimeMillis() / 1000;
    if (activity != null && activity.get("activity_start_tick").getAsLong() < now && activity.get("activity_end_tick").getAsLong() > now
        && num(str(activity, "total_number")) > 0) return activity.get("activity_price").getAsInt();
    return num(str(priced, "real_price"));
  }

  /** How the order form of a service type counts its items (its valuation_type container): 1 the dearest, 2 the sum. */
  static int valuationType(int serviceType) {
    synchronized (LAYOUTS) {
      for (JsonElement e : LAYOUTS.getOrDefault(serviceType, new JsonArray())) {
        JsonObject container = e.getAsJsonObject();
        if (num(str(container, "container_type")) == 105 && container.has("data")) return num(str(container.getAsJsonObject("data"), "valuation_type"));
      }
    }
    return 0;
  }

  static String orderLayout(int serviceType) {
    JsonArray layout;
    synchronized (LAYOUTS) { layout = LAYOUTS.get(serviceType); }
    return result(0, "ok", layout == null ? new JsonArray() : layout);
  }

  /** The prepay order of WeChat pay for an order; it does not pay it. */
  static synchronized String wxApplyPay(StandInServer.Call c) {
    String code = str(body(c), "order_code");
    JsonObject o = ORDERS.get(DIFFERENCES.getOrDefault(code, code));
    if (o == null) return result(1, "no such order", null);
    JsonObject d = new JsonObject();
    d.addProperty("appid", "YOUR_WECHAT_APP_ID"); d.addProperty("partnerid", "stand-in");
    d.addProperty("prepayid", "wx" + code); d.addProperty("noncestr", Long.toHexString(System.nanoTime()));
    d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000)); d.addProperty("package", "Sign=WXPay");
    d.addProperty("sign", Integer.toHexString(d.toString().hashCode()));
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("order_code", code); r.add("data", d);
    return r.toString();
  }

  static synchronized String payStatus(String code) {
    if (!ORDERS.containsKey(code) && !DIFFERENCES.containsKey(code)) return result(1, "no such order", null);
    JsonObject d = new JsonObject();
    d.addProperty("result", PAID.contains(code) ? "SUCCESS" : "NOTPAY");
    return result(0, "ok", d);
  }

  /** Only an order with nothing to pay is settled here. */
  static synchronized String freeOrder(StandInServer.Call c) {
    JsonObject o = ORDERS.get(str(body(c), "order_code"));
    if (o == null) return result(1, "no such order", null);
    if (o.get("first_pay_price").getAsInt() > 0) return result(2, "order is not free", null);
    o.addProperty("order_status", 181);
    PAID.add(o.get("order_code").getAsString());
    return result(0, "ok", null);
  }

  /** The code under which more money is paid for an order: its unpaid add-money code, or a new one. */
  static synchronized String differenceCode(String orderCode) {
    if (!ORDERS.containsKey(orderCode)) return result(1, "no such order", null);
    String code = null;
    for (Map.Entry<String, String> e : DIFFERENCES.entrySet()) if (e.getValue().equals(orderCode) && !PAID.contains(e.getKey())) code = e.getKey();
    if (code == null) DIFFERENCES.put(code = "zjd" + System.currentTimeMillis() + nextId++, orderCode);
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("different_code", code);
    return r.toString();
  }

  static synchronized String orderList(int type, int page, int pageSize) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject o : ORDERS.values()) {
      if (o.get("order_type").getAsInt() != type) continue;
      JsonObject item = o.deepCopy();
      item.addProperty("order_money", o.get("total_standard_price").getAsInt());
      JsonArray products = o.has("product_msg") ? o.getAsJsonArray("product_msg") : new JsonArray();
      if (products.size() > 0) {
        JsonObject first = products.get(0).getAsJsonObject();
        item.addProperty("service_name", str(first, "service_name"));
        item.addProperty("service_thumbnail", str(first, "service_thumbnail"));
        item.addProperty("provider_name", str(first, "provider_name"));
      }
      out.add(0, item);
    }
    if (pageSize <= 0) pageSize = 10;
    int from = Math.min(Math.max(page, 0) * pageSize, out.size()), to = Math.min(from + pageSize, out.size());
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("has_more", to < out.size() ? 1 : 0);
    r.add("data", array(out.subList(from, to)));
    return r.toString();
  }

  static synchronized String orderDetail(String code) {
    JsonObject o = ORDERS.get(code);
    if (o == null) return result(1, "no such order", null);
    o.addProperty("now_tick", System.currentTimeMillis() / 1000);
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.add("data", o);
    r.addProperty("total_price", o.get("total_standard_price").getAsInt());
    r.addProperty("refund_price", PAID.contains(code) ? o.get("first_pay_price").getAsInt() : 0);
    return r.toString();
  }

  static synchronized String updateStatus(StandInServer.Call c) {
    JsonObject sent = body(c);
    JsonObject o = ORDERS.get(str(sent, "order_code"));
    if (o == null) return result(1, "no such order", null);
    o.addProperty("order_status", sent.get("order_status").getAsInt());
    return orderDetail(o.get("order_code").getAsString());
  }

  /** A refund is granted only on a paid order. A service order is cancelled with it (status 201) and
   * answered in full, as the app pushes the status of the answer back; a mall order's return only marks it. */
  static synchronized String refund(String code, int status) {
    JsonObject o = ORDERS.get(code);
    if (o == null) return result(1, "no such order", null);
    if (!PAID.contains(code)) return result(2, "order is not paid", null);
    o.addProperty("refund_type", 1);
    if (status == 0) return result(0, "ok", null);
    o.addProperty("order_status", status);
    return orderDetail(code);
  }

  /** A user's orders on an older order system, newest first; pageSize 0 gives all. */
  static List<JsonObject> otherOrders(String host, String userId, int page, int pageSize) {
    List<JsonObject> out = new ArrayList<>();
    synchronized (OTHER_ORDERS) { for (JsonObject o : OTHER_ORDERS.getOrDefault(host + " " + userId, new ArrayList<>())) out.add(0, o); }
    if (pageSize <= 0) return out;
    int from = Math.min(Math.max(page, 0) * pageSize, out.size());
    return out.subList(from, Math.min(from + pageSize, out.size()));
  }

  /** Rates a repair order of the phone number once: its score and memo are kept and it counts as evaluated ("是"). */
  static String evaluate(StandInServer.Call c) {
    synchronized (OTHER_ORDERS) {
      for (JsonObject o : OTHER_ORDERS.getOrDefault(AFTER_SALES + " " + c.param("phone"), new ArrayList<>())) {
        if (!str(o, "SERIAL_NUMBER").equals(c.param("bizid"))) continue;
        if (str(o, "IS_EVALUATION").equals("是")) return result(2, "already evaluated", null);
        o.addProperty("IS_EVALUATION", "是"); o.addProperty("SCORE", c.param("score")); o.addProperty("MEMO", c.param("memo"));
        return result(0, "ok", null);
      }
    }
    return result(1, "no such order", null);
  }

  static String cleanOrders(StandInServer.Call c) {
    JsonObject sent = body(c);
    JsonObject d = new JsonObject();
    d.add("order_list", array(otherOrders(CLEAN, str(sent, "userOpenId"), num(str(sent, "pageIndex")), num(str(sent, "pageSize")))));
    d.addProperty("system_time", String.valueOf(System.currentTimeMillis() / 1000));
    return result(0, "ok", d);
  }

  static String addComment(StandInServer.Call c) {
    JsonObject sent = body(c);
    sent.addProperty("comment_tick", String.valueOf(System.currentTimeMillis() / 1000));
    synchronized (COMMENTS) { COMMENTS.add(sent); }
    synchronized (MallEndpoints.class) {
      JsonObject o = ORDERS.get(str(sent, "order_code"));
      if (o != null && o.has("product_msg")) {
        for (JsonElement p : o.getAsJsonArray("product_msg")) {
          JsonObject item = p.getAsJsonObject();
          if (!sent.has("service_id") || str(item, "service_id").equals(str(sent, "service_id"))) item.addProperty("is_comment", 1);
        }
      }
    }
    return result(0, "ok", null);
  }

  static String starLabels() {
    JsonObject label = new JsonObject();
    synchronized (STAR_LABELS) { for (int i = 1; i <= 5; i++) label.add("label" + i, STAR_LABELS.getOrDefault(i, new JsonArray())); }
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.add("label", label);
    return r.toString();
  }

  /** A page of a service's comments, newest first. */
  static String comments(int serviceId, int index, int count) {
    List<JsonObject> out = new ArrayList<>();
    synchronized (COMMENTS) { for (JsonObject c : COMMENTS) if (num(str(c, "service_id")) == serviceId) out.add(0, c); }
    if (count <= 0) count = 10;
    int from = Math.min(index * count, out.size()), to = Math.min(from + count, out.size());
    JsonObject r = new JsonObject();
    r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("total_num", out.size());
    r.addProperty("has_more", to < out.size() ? 1 : 0); r.add("data", array(out.subList(from, to)));
    return r.toString();
  }

  // ---- helpers ----

  static JsonObject body(StandInServer.Call c) {
    try {
      JsonElement e = JsonParser.parseString(c.body == null || c.body.isEmpty() ? "{}" : c.body);
      return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    } catch (RuntimeException e) {
      return new JsonObject();
    }
  }

  static JsonObject find(List<JsonObject> items, String key, int id) {
    for (JsonObject i : items) if (i.has(key) && num(i.get(key).getAsString()) == id) return i;
    return null;
  }

  static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  static int num(String s) {
    try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
  }

  static JsonArray array(List<JsonObject> items) {
    JsonArray a = new JsonArray();
    for (JsonObject i : items) a.add(i);
    return a;
  }

  static String result(int code, String msg, JsonElement data) {
    return CoreEndpoints.result(code, msg, data);
  }
}
