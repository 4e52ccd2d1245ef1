/*
 * Stand-in, not app code: the red-packet backend of the video module's hall ({code:0, msg, data}
 * replies) for the StandInServer. It keeps the sponsors, the user's gold / balance / points, the
 * packets grabbed, the big awards, the scratch cards and the reports in memory and answers from
 * them. Packets and cards follow a fixed rotation instead of chance, so runs repeat. A packet and
 * the user's rank entry carry the phone number of the user signed in to the app, as TtgEndpoints.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public final class RedPacketEndpoints {
  static final String HOST = "redpack.example", BASE = "/redpack/client/";
  static final List<JsonObject> PARTNERS = new ArrayList<>(), PACKETS = new ArrayList<>(), AWARDS = new ArrayList<>(),
      PRIZES = new ArrayList<>(), REPORTS = new ArrayList<>();
  static int gold, balance, integral, lotteries, scratches;

  private RedPacketEndpoints() {}

  public static void install() {
    reset();
    on("partnerInfo", c -> ok(PARTNERS.get(lotteries % PARTNERS.size())));
    on("lottery", c -> {
      JsonObject partner = null;
      for (JsonObject p : PARTNERS) if (p.get("adver_id").getAsString().equals(c.param("adver_id"))) partner = p;
      if (partner == null) return fail(1, "红包飞走了");
      int type = lotteries % 3 + 1, coin = (lotteries % 5 + 1) * 100;
      lotteries++;
      if (type == 1) gold += coin; else if (type == 2) integral += coin; else balance += coin;
      JsonObject packet = new JsonObject();
      packet.addProperty("coin", coin); packet.addProperty("redpack_type", type); packet.addProperty("insert_tick", System.currentTimeMillis());
      packet.addProperty("mobile", TtgEndpoints.mobile()); packet.addProperty("avatar", ""); packet.addProperty("address", "本机");
      PACKETS.add(0, packet);
      JsonObject lottery = new JsonObject(); lottery.addProperty("coin", coin); lottery.addProperty("redpack_type", type);
      return ok(lottery);
    });
    on("property", c -> {
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok");
      r.addProperty("total_gold", gold); r.addProperty("total_balance", balance); r.addProperty("total_integral", integral);
      return r.toString();
    });
    on("redpackList", c -> ok(list(PACKETS)));
    on("awardList", c -> ok(list(AWARDS)));
    on("rankList", c -> {
      JsonObject me = new JsonObject();
      me.addProperty("mobile", TtgEndpoints.mobile()); me.addProperty("avatar", ""); me.addProperty("address", "本机");
      me.addProperty("today_times", lotteries); me.addProperty("all_times", lotteries);
      me.addProperty("gold", gold); me.addProperty("balance", balance); me.addProperty("integral", integral);
      JsonArray data = new JsonArray();
      if (lotteries > 0 && Math.max(1, num(c, "page", 0)) == 1) data.add(me);
      JsonObject r = new JsonObject(); r.addProperty("code", "0"); r.addProperty("msg", "ok");
      r.addProperty("total_num", data.size()); r.addProperty("has_more", 0); r.add("data", data);
      return r.toString();
    });
    on("scratch", c -> {
      if (integral < 100) return fail(2, "积分不足");
      integral -= 100;
      scratches++;
      boolean win = scratches % 3 == 0;
      String id = "TT" + (1000 + scratches);
      JsonObject card = new JsonObject();
      card.addProperty("is_win", win); card.addProperty("ttgua_id", id);
      card.addProperty("result_desc", win ? "恭喜中奖：视频一部" : "谢谢参与");
      card.add("codes", new JsonArray());
      if (win) {
        JsonObject prize = new JsonObject();
        prize.addProperty("ttgua_id", id); prize.addProperty("poster_url", ""); prize.addProperty("play_url", "http://media.example/prize" + scratches + ".mp4");
        prize.addProperty("award_type_name", "视频"); prize.addProperty("content", "奖品视频 " + id);
        PRIZES.add(0, prize);
      }
      return ok(card);
    });
    on("scratchResult", c -> {
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("has_more", 0); r.add("data", list(PRIZES));
      return r.toString();
    });
    on("report", c -> {
      if (c.param("play_url") == null) return fail(3, "no video");
      JsonObject report = new JsonObject(); report.addProperty("play_url", c.param("play_url")); REPORTS.add(report);
      return ok(true);
    });
  }

  public static synchronized void reset() {
    PARTNERS.clear(); PACKETS.clear(); AWARDS.clear(); PRIZES.clear(); REPORTS.clear();
    gold = balance = integral = lotteries = scratches = 0;
    JsonObject p = new JsonObject();
    p.addProperty("partner_name", "好味道餐厅"); p.addProperty("partner_logo", ""); p.addProperty("adver_pic_url", "");
    p.addProperty("adver_web_url", "http://ad.example/restaurant"); p.addProperty("adver_id", "ad1");
    PARTNERS.add(p);
    JsonObject a = new JsonObject();
    a.addProperty("coin", 5000); a.addProperty("award_type", 1); a.addProperty("insert_tick", 0L); a.addProperty("mobile", "13912345678");
    a.addProperty("avatar", ""); a.addProperty("address", "深圳"); a.addProperty("award_speech", "抢到大红包"); a.addProperty("award_pic", "");
    AWARDS.add(a);
  }

  static JsonArray list(List<JsonObject> items) {
    JsonArray a = new JsonArray();
    for (JsonObject o : items) a.add(o);
    return a;
  }

  static String ok(Object data) {
    JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok");
    r.add("data", data instanceof JsonObject || data instanceof JsonArray ? (com.google.gson.JsonElement) data : VideoEndpoints.GSON.toJsonTree(data));
    return r.toString();
  }

  static String fail(int code, String msg) {
    JsonObject r = new JsonObject(); r.addProperty("code", code); r.addProperty("msg", msg);
    return r.toString();
  }

  static int num(StandInServer.Call c, String name, int dflt) {
    return VideoEndpoints.num(c, name, dflt);
  }

  static void on(String path, StandInServer.Endpoint e) {
    StandInServer.route(HOST, BASE + path, c -> { synchronized (RedPacketEndpoints.class) { return e.answer(c); } });
  }
}
