/*
 * Stand-in, not app code: the shop's backend (goods periods, participations, orders and wallet)
 * on ttg.app.backend.example. One user's wallet, the goods periods and every purchase are kept in
 * memory and each answer is computed from them: a purchase from the wallet lowers the balance,
 * raises the period's sold count and hands out buy codes; a withdrawal lowers the balance and
 * raises the total withdrawn. The code sends no user with these calls: a purchase is recorded under
 * the phone number of the user signed in to the app (UserInfoCenter), as the backend knows its
 * session's user. WeChat pay answers unpaid (a prepay order stays "NOTPAY"). The
 * periods start empty; addPeriod fills them. Pages count from 0, as the app sends them; each list
 * answers has_more in the form its screen reads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TtgEndpoints {
  static final String HOST = "ttg.app.backend.example";
  static final int PAGE = 10;
  /** has_more as the lists read it: {more, no more}; the everyone's-joins list reads 0 as more. */
  static final int[] MORE = {1, 2}, JOIN_MORE = {0, 1};
  /** Goods periods by period id. */
  public static final Map<String, JsonObject> PERIODS = new LinkedHashMap<>();
  /** Purchases (participations), oldest first; "mine" marks this user's. */
  public static final List<JsonObject> JOINS = new ArrayList<>();
  /** Wallet records: detail_type 1 = top-up, 2 = withdrawal, 3 = prize conversion (as WalletRecordAdapter reads them). */
  public static final List<JsonObject> RECORDS = new ArrayList<>();
  /** WeChat prepay orders by order code; none is ever paid. */
  static final Map<String, JsonObject> PREPAYS = new LinkedHashMap<>();
  public static int balance, totalGetcash;
  /** Seconds from a period's sell-out to its draw (status 2 counts down, then 4 shows the winner). */
  public static int drawDelaySeconds = 180;
  static int nextCode;

  private TtgEndpoints() {}

  public static synchronized void install() {
    PERIODS.clear(); JOINS.clear(); RECORDS.clear(); PREPAYS.clear(); balance = 0; totalGetcash = 0; nextCode = 10000001;
    route("goods/list", c -> goodsList(Integer.parseInt(c.param("channel")), page(c), size(c)));
    route("goods/detail", c -> detail(period(c)));
    route("goods/join/list", c -> joins(period(c), page(c), size(c), false));
    route("goods/join/mine", c -> joins(period(c), page(c), size(c), true));
    route("award/detail", c -> awardDetail(period(c)));
    route("order/buy", c -> buy(body(c)));
    route("order/list", c -> orderList(Integer.parseInt(c.param("status")), page(c), size(c)));
    route("order/pay/weixin", c -> prepay("order", body(c).get("unit_price").getAsInt() * body(c).get("pay_person_times").getAsInt()));
    route("order/pay/status", c -> payResult(c.param("order_id")));
    route("wallet/total", c -> wallet());
    route("wallet/cash/total", c -> wallet());
    route("wallet/cash/records", c -> records(Integer.parseInt(c.param("type")), page(c)));
    route("wallet/recharge", c -> prepay("recharge", body(c).get("money").getAsInt()));
    route("wallet/recharge/status", c -> payResult(c.param("pre_order_id")));
    route("wallet/cash/weixin", c -> withdraw(body(c).get("getcash_money").getAsInt()));
    route("award/conversion", c -> conversion(body(c)));
    route("award/ship", c -> ship(body(c)));
  }

  /** Adds a goods period, in progress, with nothing sold. */
  public static synchronized JsonObject addPeriod(String goodsId, String periodId, String title, int unitPrice, int totalTimes) {
    JsonObject p = new JsonObject();
    p.addProperty("goods_id", goodsId); p.addProperty("period_id", periodId);
    p.addProperty("goods_title", title); p.addProperty("thumbnail", ""); p.addProperty("unitprice", unitPrice);
    p.addProperty("total_person_times", totalTimes); p.addProperty("sell_person_times", 0); p.addProperty("status", 1);
    p.addProperty("router", "zredkey://ttg/detail?goods_id=" + goodsId + "&period_id=" + periodId);
    PERIODS.put(periodId, p);
    return p;
  }

  private static void route(String path, StandInServer.Endpoint e) {
    StandInServer.route(HOST, "/v1/" + path, e);
  }

  private static int page(StandInServer.Call c) {
    String p = c.param("page");
    return p == null ? 0 : Math.max(0, Integer.parseInt(p));
  }

  private static int size(StandInServer.Call c) {
    String s = c.param("page_size");
    return s == null ? PAGE : Math.max(1, Integer.parseInt(s));
  }

  private static JsonObject period(StandInServer.Call c) {
    return PERIODS.get(c.param("period_id"));
  }

  private static JsonObject body(StandInServer.Call c) {
    return JsonParser.parseString(c.body).getAsJsonObject();
  }

  private static JsonObject ok() {
    JsonObject o = new JsonObject();
    o.addProperty("code", 0); o.addProperty("msg", "ok");
    return o;
  }

  private static String error(int code, String msg) {
    JsonObject o = ok();
    o.addProperty("code", code); o.addProperty("msg", msg);
    return o.toString();
  }

  /** One page (from 0) of items as "data", with has_more in the form more[0]/more[1]. */
  private static String paged(JsonObject o, List<JsonObject> items, int page, int size, int[] more) {
    JsonArray data = new JsonArray();
    for (int i = page * size; i < items.size() && i < (page + 1) * size; i++) data.add(items.get(i));
    o.add("data", data);
    o.addProperty("has_more", items.size() > (page + 1) * size ? more[0] : more[1]);
    return o.toString();
  }

  private static int soldOf(JsonObject p) {
    return p.get("sell_person_times").getAsInt();
  }

  /** The periods in progress, in the order of the channel's tab: 1 closest to sold out, 2 newest, 3 most sold, 4 dearest, 5 cheapest. */
  static synchronized String goodsList(int channel, int page, int size) {
    List<JsonObject> goods = new ArrayList<>();
    for (JsonObject p : PERIODS.values()) if (p.get("status").getAsInt() == 1) goods.add(0, p);
    java.util.Comparator<JsonObject> price = java.util.Comparator.comparingInt(p -> p.get("unitprice").getAsInt() * p.get("total_person_times").getAsInt());
    if (channel == 1) goods.sort(java.util.Comparator.comparingInt(p -> p.get("total_person_times").getAsInt() - soldOf(p)));
    else if (channel == 3) goods.sort(java.util.Comparator.comparingInt(p -> -soldOf(p)));
    else if (channel == 4) goods.sort(price.reversed());
    else if (channel == 5) goods.sort(price);
    return paged(ok(), goods, page, size, MORE);
  }

  private static String time(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
  }

  private static JsonObject joinItem(JsonObject j) {
    JsonObject o = new JsonObject();
    o.addProperty("mobile", j.get("mobile").getAsString()); o.addProperty("avatar", "");
    o.addProperty("buy_times", j.get("buy_times").getAsInt()); o.addProperty("order_time", time(j.get("tick").getAsLong()));
    o.add("buy_code", j.get("buy_code"));
    return o;
  }

  static synchronized String detail(JsonObject p) {
    if (p == null) return error(404, "no such period");
    settle();
    JsonObject info = p.deepCopy();
    JsonArray codes = new JsonArray();
    JsonObject first = null;
    for (JsonObject j : JOINS) {
      if (!j.get("period_id").equals(p.get("period_id"))) continue;
      if (first == null) first = joinItem(j);
      if (j.get("mine").getAsBoolean()) codes.addAll(j.getAsJsonArray("buy_code"));
    }
    info.add("buy_codes", codes);
    info.addProperty("user_status", codes.size() > 0 ? 1 : 0);
    JsonObject data = new JsonObject();
    data.add("goods_id", p.get("goods_id")); data.add("goods_title", p.get("goods_title"));
    JsonArray posters = new JsonArray();
    posters.add(p.get("thumbnail"));
    data.add("goods_poster", posters); data.add("goods_detail_list", new JsonArray()); data.add("order_top_list", new JsonArray());
    data.add("period_info", info);
    if (first != null) data.add("order_first_item", first);
    JsonObject share = new JsonObject();
    share.add("title", p.get("goods_title")); share.addProperty("content", p.get("goods_title").getAsString());
    share.add("thumbnail", p.get("thumbnail")); share.add("url", p.get("router"));
    data.add("share_info", share);
    JsonObject o = ok();
    o.add("data", data);
    return o.toString();
  }

  static synchronized String joins(JsonObject p, int page, int size, boolean mine) {
    if (p == null) return error(404, "no such period");
    List<JsonObject> items = new ArrayList<>();
    for (int i = JOINS.size() - 1; i >= 0; i--) {
      JsonObject j = JOINS.get(i);
      if (j.get("period_id").equals(p.get("period_id")) && (!mine || j.get("mine").getAsBoolean())) items.add(joinItem(j));
    }
    return paged(ok(), items, page, size, mine ? MORE : JOIN_MORE);
  }

  /** The winning number: the sum of the last purchases' times (HHmmssSSS), modulo the total, plus 10000001. */
  static synchronized String awardDetail(JsonObject p) {
    if (p == null) return error(404, "no such period");
    settle();
    JsonObject o = compute(p);
    if (p.get("status").getAsInt() != 4) { o.addProperty("code", 21004001); o.addProperty("msg", "正在开奖"); }
    return o.toString();
  }

  private static JsonObject compute(JsonObject p) {
    long sum = 0;
    JsonArray before = new JsonArray();
    int last = p.has("last_join") ? p.get("last_join").getAsInt() : JOINS.size();
    for (int i = last - 1; i >= 0 && before.size() < 50; i--) {
      JsonObject j = JOINS.get(i);
      sum += Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(j.get("tick").getAsLong())));
      JsonObject r = new JsonObject();
      r.addProperty("order_time", time(j.get("tick").getAsLong())); r.add("mobile", j.get("mobile"));
      before.add(r);
    }
    JsonObject o = ok();
    o.addProperty("sum", sum);
    o.addProperty("award_code", (int) (sum % p.get("total_person_times").getAsInt()) + 10000001);
    JsonObject goods = new JsonObject();
    goods.add("goods_title", p.get("goods_title")); goods.add("thumbnail", p.get("thumbnail"));
    int price = p.get("unitprice").getAsInt() * p.get("total_person_times").getAsInt();
    goods.addProperty("price", price); goods.addProperty("real_price", price);
    o.add("goods_info", goods); o.add("before_info", before); o.add("after_info", new JsonArray());
    return o;
  }

  /** Pays person-times from the wallet: the balance falls, the period's sold count rises. */
  public static synchronized String buy(JsonObject b) {
    JsonObject p = PERIODS.get(b.get("period_id").getAsString());
    if (p == null) return error(404, "no such period");
    int times = b.get("buy_times").getAsInt(), cost = p.get("unitprice").getAsInt() * times;
    int sold = p.get("sell_person_times").getAsInt(), total = p.get("total_person_times").getAsInt();
    if (p.get("status").getAsInt() != 1 || times <= 0 || sold + times > total) return error(1001, "剩余人次不足");
    if (cost > balance) return error(1002, "余额不足");
    balance -= cost;
    JsonArray codes = new JsonArray();
    for (int i = 0; i < times; i++) codes.add(10000001 + sold + i);
    p.addProperty("sell_person_times", sold + times);
    JsonObject j = new JsonObject();
    j.add("period_id", p.get("period_id")); j.addProperty("mobile", mobile()); j.addProperty("buy_times", times);
    j.addProperty("tick", System.currentTimeMillis()); j.add("buy_code", codes); j.addProperty("mine", true);
    JOINS.add(j);
    if (sold + times == total) {
      p.addProperty("status", 2); p.addProperty("last_join", JOINS.size());
      p.addProperty("open_award_tick", System.currentTimeMillis() / 1000 + drawDelaySeconds);
    }
    return ok().toString();
  }

  /** The signed-in user's phone number ("" when none is known). */
  static String mobile() {
    com.obbetia.irredkey.bean.UserInfo user = com.obbetia.irredkey.bean.UserInfoCenter.getInstance().getUserInfo();
    return user == null || user.getMobile() == null ? "" : user.getMobile();
  }

  /** Each sold-out period whose draw time has come is drawn: the winning code's buyer wins. */
  private static void settle() {
    for (JsonObject p : PERIODS.values()) {
      if (p.get("status").getAsInt() != 2 || p.get("open_award_tick").getAsLong() > System.currentTimeMillis() / 1000) continue;
      int code = compute(p).get("award_code").getAsInt();
      p.addProperty("status", 4); p.addProperty("award_code", code);
      for (JsonObject j : JOINS)
        if (j.get("period_id").equals(p.get("period_id")) && j.getAsJsonArray("buy_code").contains(JsonParser.parseString("" + code))) {
          p.add("award_mobile", j.get("mobile")); p.add("award_order_info", joinItem(j));
        }
    }
  }

  /** This user's periods of one status: 1 ongoing, 2 counting down to the draw, 4 drawn. */
  static synchronized String orderList(int status, int page, int size) {
    settle();
    Map<String, JsonObject> mine = new LinkedHashMap<>();
    for (int i = JOINS.size() - 1; i >= 0; i--) {
      JsonObject j = JOINS.get(i);
      if (!j.get("mine").getAsBoolean()) continue;
      JsonObject p = PERIODS.get(j.get("period_id").getAsString());
      if (status != p.get("status").getAsInt()) continue;
      JsonObject r = mine.get(p.get("period_id").getAsString());
      if (r == null) {
        r = new JsonObject();
        for (String k : new String[] {"goods_id", "period_id", "goods_title", "thumbnail", "router", "total_person_times",
            "sell_person_times", "open_award_tick", "award_code", "award_mobile"})
          if (p.has(k)) r.add(k, p.get(k));
        r.addProperty("is_award", mobile().equals(p.has("award_mobile") ? p.get("award_mobile").getAsString() : "") ? 1 : 0);
        r.addProperty("award_price", p.get("unitprice").getAsInt() * p.get("total_person_times").getAsInt());
        r.addProperty("AwardStatus", p.has("award_state") ? p.get("award_state").getAsInt() : 0);
        r.addProperty("buy_tims", 0);
        mine.put(p.get("period_id").getAsString(), r);
      }
      r.addProperty("buy_tims", r.get("buy_tims").getAsInt() + j.get("buy_times").getAsInt());
    }
    return paged(ok(), new ArrayList<>(mine.values()), page, size, MORE);
  }

  /** A WeChat prepay order; it is never paid here. */
  static synchronized String prepay(String kind, int money) {
    String code = "WX" + nextCode++;
    JsonObject order = new JsonObject();
    order.addProperty("kind", kind); order.addProperty("money", money);
    PREPAYS.put(code, order);
    JsonObject data = new JsonObject();
    data.addProperty("appid", "YOUR_WX_APP_ID"); data.addProperty("partnerid", "stand-in"); data.addProperty("prepayid", code);
    data.addProperty("noncestr", code); data.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
    data.addProperty("sign", "unsigned"); data.addProperty("package", "Sign=WXPay");
    JsonObject o = ok();
    o.addProperty("order_code", code); o.add("data", data);
    return o.toString();
  }

  static synchronized String payResult(String code) {
    JsonObject order = PREPAYS.get(code);
    if (order == null) return error(404, "no such order");
    JsonObject data = new JsonObject();
    data.addProperty("result", "NOTPAY"); data.addProperty("total_fee", order.get("money").getAsInt()); data.addProperty("cash_fee", 0);
    JsonObject o = ok();
    o.add("data", data);
    return o.toString();
  }

  static synchronized String wallet() {
    JsonObject o = ok();
    o.addProperty("total_money", balance); o.addProperty("total_getcash", totalGetcash);
    return o.toString();
  }

  /** The history's tab (type 0: money in, top-ups and conversions; 1: withdrawals), newest first. */
  static synchronized String records(int type, int page) {
    List<JsonObject> items = new ArrayList<>();
    for (int i = RECORDS.size() - 1; i >= 0; i--) if ((RECORDS.get(i).get("detail_type").getAsInt() == 2) == (type == 1)) items.add(RECORDS.get(i));
    return paged(ok(), items, page, PAGE, MORE);
  }

  static void record(int type, int money, String remark) {
    JsonObject r = new JsonObject();
    r.addProperty("detail_type", type); r.addProperty("money", money); r.addProperty("remark", remark);
    r.addProperty("transaction_way", 1); r.addProperty("detail_code", "D" + nextCode++);
    r.addProperty("insert_tick", System.currentTimeMillis() / 1000);
    RECORDS.add(r);
  }

  static synchronized String withdraw(int money) {
    if (money <= 0 || money > balance) return error(1002, "余额不足");
    balance -= money; totalGetcash += money;
    record(2, money, "提现到微信");
    JsonObject o = ok();
    o.addProperty("total_money", balance); o.addProperty("total_getcash", totalGetcash);
    return o.toString();
  }

  /** The winner's prize goes to the wallet, less a 10% fee (rounded to a hundredth); it can be claimed once. */
  public static synchronized String conversion(JsonObject b) {
    settle();
    JsonObject p = PERIODS.get(b.get("period_id").getAsString());
    if (p == null || !p.has("award_mobile") || !mobile().equals(p.get("award_mobile").getAsString())) return error(1003, "未中奖");
    if (p.has("award_state")) return error(1004, "奖品已领取");
    int price = p.get("unitprice").getAsInt() * p.get("total_person_times").getAsInt(), cash = price - Math.round(price * 0.1f);
    p.addProperty("award_state", 1);
    balance += cash;
    record(3, cash, "奖品兑换");
    return ok().toString();
  }

  static synchronized String ship(JsonObject b) {
    settle();
    JsonObject p = PERIODS.get(b.get("period_id").getAsString());
    if (p == null || !p.has("award_mobile") || !mobile().equals(p.get("award_mobile").getAsString())) return error(1003, "未中奖");
    if (p.has("award_state")) return error(1004, "奖品已领取");
    if (!b.has("address") || !b.has("mobile")) return error(1005, "请填写收货地址");
    p.addProperty("award_state", 2);
    p.add("ship_address", b.get("address"));
    return ok().toString();
  }
}
