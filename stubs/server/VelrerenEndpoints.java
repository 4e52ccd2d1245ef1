/*
 * Stand-in, not app code: the vendor TV-video hosts the SDK copy (com.velreren) calls. It keeps a
 * catalogue in memory (albums with their streams, tags and top lists, channel labels and
 * collections, themes, play histories) and answers the TV API, VRS and history requests from it;
 * it keeps the feedback, logs and pingbacks it is sent. Tests fill the catalogue through the
 * static put* methods. Its checks stay in force: the device check refuses a device that test code
 * did not register (registerDevice), and the VRS hands no play address out for an album sold for a
 * price (sell): nothing is bought here.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VelrerenEndpoints {
  static final Map<String, JSONObject> ALBUMS = Collections.synchronizedMap(new LinkedHashMap<>());
  static final Map<String, List<String>> TAGS = Collections.synchronizedMap(new LinkedHashMap<>());
  static final Map<String, JSONArray> LABELS = Collections.synchronizedMap(new LinkedHashMap<>());
  static final Map<String, JSONArray> THEMES = Collections.synchronizedMap(new LinkedHashMap<>());
  static final Map<String, List<String>> HISTORY = Collections.synchronizedMap(new LinkedHashMap<>());
  static final Map<String, String> DEVICES = Collections.synchronizedMap(new LinkedHashMap<>());
  /** What the app sent: feedback, logs, pingbacks (one map of fields each). */
  public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
  public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());
  public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
  /** The product code each VRS request carried. */
  public static final List<String> PRODUCTS = Collections.synchronizedList(new ArrayList<>());
  public static final List<Map<String, String>> PINGBACKS = Collections.synchronizedList(new ArrayList<>());

  private VelrerenEndpoints() {}

  /** Adds an album to a tag (a top list, a resource or a collection) with streams of the given definitions. */
  public static void putAlbum(String tagId, String qpId, String tvQid, String name, int... definitions) {
    JSONObject a = new JSONObject(true);
    a.put("qpId", qpId); a.put("tvQid", tvQid); a.put("vid", "v" + tvQid); a.put("name", name);
    a.put("chnId", 1); a.put("isPurchase", 0);
    JSONArray vidl = new JSONArray();
    for (int d : definitions) {
      JSONObject v = new JSONObject(true);
      v.put("vd", d); v.put("vid", "v" + tvQid + "_" + d);
      v.put("m3u", "http://data.video.example/v/" + tvQid + "_" + d + ".m3u8");
      vidl.add(v);
    }
    a.put("vidl", vidl);
    ALBUMS.put(tvQid, a);
    TAGS.computeIfAbsent(tagId, k -> Collections.synchronizedList(new ArrayList<>())).add(tvQid);
  }

  /** Marks an album as sold for a price (isPurchase 1). */
  public static void sell(String tvQid) {
    ALBUMS.get(tvQid).put("isPurchase", 1);
  }

  /** A device the TV API knows: its MAC and device id. */
  public static void registerDevice(String mac, String deviceId) {
    DEVICES.put(mac, deviceId);
  }

  /** Adds a label to a channel page: its name, whether it is a VIP label, the data it points at. */
  public static void putLabel(String channelId, String name, boolean vip, String dataType, String dataId) {
    JSONObject kvs = new JSONObject(true);
    kvs.put("vip_dataId", dataId); kvs.put("vip_dataType", dataType); kvs.put("vip_name", name);
    JSONObject l = new JSONObject(true);
    l.put("itemName", name); l.put("itemType", vip ? "VIP" : "COMMON"); l.put("itemKvs", kvs);
    LABELS.computeIfAbsent(channelId, k -> new JSONArray()).add(l);
  }

  /** Adds a recommended theme of a user with the albums of a tag. */
  public static void putTheme(String uid, String themeId, String name, String tagId) {
    JSONObject t = new JSONObject(true);
    t.put("id", themeId); t.put("name", name); t.put("tagId", tagId);
    THEMES.computeIfAbsent(uid, k -> new JSONArray()).add(t);
  }

  /** Records that a user (or an anonymous device) played an album. */
  public static void putHistory(String user, String tvQid) {
    HISTORY.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>())).add(0, tvQid);
  }

  public static void clear() {
    ALBUMS.clear(); TAGS.clear(); LABELS.clear(); THEMES.clear(); HISTORY.clear(); DEVICES.clear();
    FEEDBACK.clear(); LOGS.clear(); REPORTS.clear(); PRODUCTS.clear(); PINGBACKS.clear();
  }

  public static void install() {
    StandInServer.route("tvapi.example", "/api/topList", c -> {
      JSONObject r = result();
      r.put("total", albumsOf(c.param("tagId")).size());
      r.put("data", page(c.param("tagId"), 1, intOf(c.param("size"), 50)));
      return r.toJSONString();
    });
    StandInServer.route("tvapi.example", "/api/checkContent", c ->
        ALBUMS.containsKey(c.param("tvId")) ? ok(null) : fail("E000012", "no such video"));
    StandInServer.route("tvapi.example", "/api/deviceCheck", c -> {
      String known = DEVICES.get(c.param("mac"));
      if (known == null || !known.equals(c.param("deviceId"))) return fail("E000013", "device not registered");
      JSONArray ids = new JSONArray();
      for (String tag : new ArrayList<>(TAGS.keySet())) { JSONObject o = new JSONObject(); o.put("id", tag); ids.add(o); }
      JSONObject data = new JSONObject(); data.put("resIds", ids);
      return ok(data);
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/channelLabels", c -> {
      JSONArray labels = LABELS.get(c.param("channelId"));
      if (labels == null) return fail("E000012", "no such channel");
      JSONObject data = new JSONObject(); data.put("items", labels);
      return ok(data);
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/resource", c -> {
      if (c.headers.containsKey("productcode")) PRODUCTS.add(c.headers.get("productcode"));
      JSONArray items = new JSONArray();
      for (JSONObject a : albumsOf(c.param("resourceId"))) {
        JSONObject kvs = new JSONObject(true);
        kvs.put("vrs_library_id", a.get("tvQid")); kvs.put("vip_name", a.get("name")); kvs.put("vipSource", "vrs");
        kvs.put("vip_lengthType", "day"); kvs.put("vip_lengthValue", "1"); kvs.put("vipDrm", "0");
        JSONObject l = new JSONObject(true); l.put("itemName", a.get("name")); l.put("itemKvs", kvs);
        items.add(l);
      }
      JSONObject data = new JSONObject(); data.put("items", items);
      return ok(data);
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/playList", c -> {
      int page = intOf(c.param("page"), 1), size = intOf(c.param("size"), 20);
      JSONArray list = new JSONArray();
      for (Object o : page(c.param("id"), page, size)) {
        JSONObject a = (JSONObject) o, l = new JSONObject(true);
        l.put("qid", a.get("tvQid")); l.put("mPid", a.get("qpId")); l.put("cname", a.get("name"));
        list.add(l);
      }
      JSONObject vip = new JSONObject(); vip.put("albumList", list);
      JSONObject data = new JSONObject(); data.put("vipPlayList", vip);
      return ok(data);
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/recommendThemes", c -> {
      JSONArray themes = THEMES.get(c.param("uid"));
      if (themes == null) return fail("E000012", "no themes");
      JSONObject r = result();
      JSONArray out = new JSONArray(), videos = new JSONArray();
      for (Object o : themes) {
        JSONObject t = (JSONObject) o, th = new JSONObject(true);
        th.put("id", t.get("id")); th.put("name", t.get("name")); th.put("source", 1); th.put("type", "tag");
        JSONArray ents = new JSONArray();
        for (JSONObject a : albumsOf(t.getString("tagId"))) {
          JSONObject e = new JSONObject(); e.put("id", a.get("tvQid")); e.put("source", "vrs"); e.put("iscore", 1.0);
          ents.add(e); videos.add(album(a));
        }
        th.put("entities", ents); out.add(th);
      }
      r.put("to", 2); r.put("themes", out); r.put("videos", videos);
      JSONObject attr = new JSONObject(); attr.put("area", "rec"); attr.put("bucket", "b1"); attr.put("eventId", "e" + out.size());
      r.put("attribute", attr);
      return r.toJSONString();
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/themeInfos", c -> {
      JSONArray videos = new JSONArray();
      for (JSONArray themes : new ArrayList<>(THEMES.values()))
        for (Object o : themes)
          if (("," + c.param("themeIds") + ",").contains("," + ((JSONObject) o).getString("id") + ","))
            for (JSONObject a : albumsOf(((JSONObject) o).getString("tagId"))) videos.add(album(a));
      JSONObject r = result(); r.put("to", 1); r.put("videos", videos);
      return r.toJSONString();
    });
    StandInServer.route("vrs.tvapi.example", "/vrs/m3u8", c -> {
      JSONObject a = ALBUMS.get(c.param("tvId"));
      if (a == null) return fail("E000012", "no such video");
      if (a.getIntValue("isPurchase") > 0) return fail("E000015", "not purchased");
      JSONArray vidl = a.getJSONArray("vidl");
      JSONObject stream = vidl.getJSONObject(0);
      for (int i = 0; i < vidl.size(); i++)
        if (vidl.getJSONObject(i).getString("vid").equals(c.param("vid"))) stream = vidl.getJSONObject(i);
      JSONObject m = new JSONObject(true);
      m.put("vd", stream.get("vd")); m.put("vid", stream.get("vid")); m.put("vidl", vidl);
      m.put("m3utx", playlist(a.getString("tvQid"), stream.getIntValue("vd")));
      return ok(m);
    });
    StandInServer.route("data.video.example", "/v/*", c -> {
      String tv = c.path.substring(3, c.path.indexOf('_') < 0 ? c.path.length() : c.path.indexOf('_'));
      if (!ALBUMS.containsKey(tv)) return StandInServer.Reply.status(404, "no such stream");
      return new StandInServer.Reply(200, "application/vnd.apple.mpegurl",
          playlist(tv, 0).getBytes(StandardCharsets.UTF_8));
    });
    StandInServer.route("cache.video.example", "/speed/*", c -> {
      if (!ALBUMS.containsKey(c.path.substring("/speed/".length()))) return StandInServer.Reply.status(404, "no such video");
      return new byte[256 * 1024];
    });
    StandInServer.route("history-api.example", "/apis/rc/getallrc", c -> {
      List<String> h = HISTORY.getOrDefault(c.param("auth"), Collections.emptyList());
      int page = intOf(c.param("pageNum"), 1), size = intOf(c.param("pageSize"), 20);
      JSONArray records = new JSONArray();
      for (int i = (page - 1) * size; i < Math.min(h.size(), page * size); i++) records.add(album(ALBUMS.get(h.get(i))));
      JSONObject data = new JSONObject(); data.put("total", h.size()); data.put("records", records);
      return ok(data);
    });
    StandInServer.route("history-anon.example", "/apis/urc/getrc", c -> {
      JSONArray records = new JSONArray();
      for (String tv : HISTORY.getOrDefault(c.param("ckuid"), Collections.emptyList())) records.add(album(ALBUMS.get(tv)));
      return ok(records);
    });
    StandInServer.route("feedback.tvapi.example", "/player/feedback", c -> {
      Map<String, String> f = new LinkedHashMap<>(c.form);
      f.put("feedbackId", "fb" + (FEEDBACK.size() + 1));
      FEEDBACK.add(f);
      JSONObject data = new JSONObject(); data.put("feedbackId", f.get("feedbackId")); data.put("ip", "127.0.0.1");
      return ok(data);
    });
    for (String[] hp : new String[][] {{"msg.tvstats.example", "/b"}, {"pb.tvstats.example", "/partner_pb/b"},
        {"video.example", "/b"}, {"ivideo.example", "/b"}, {"stats.example", "/b"}}) {
      StandInServer.route(hp[0], hp[1], c -> {
        Map<String, String> p = new LinkedHashMap<>(c.query);
        p.put("host", c.host);
        PINGBACKS.add(p);
        return StandInServer.Reply.status(200, "");
      });
    }
    for (String[] hp : new String[][] {{"tracker.video.example", "/tracker"}, {"feedback.video.example", "/feedback"}}) {
      StandInServer.route(hp[0], hp[1], c -> {
        Map<String, String> f = new LinkedHashMap<>(c.form);
        String id = hp[1].substring(1, 3) + (REPORTS.size() + 1);
        f.put("id", id);
        REPORTS.add(f);
        JSONObject data = new JSONObject(); data.put("id", id); data.put("url", "http://" + c.host + hp[1] + "/log?id=" + id);
        return ok(data);
      });
      StandInServer.route(hp[0], hp[1] + "/log", c -> {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(c.bytes))) {
          LOGS.add(new String(StandInServer.readAll(in), StandardCharsets.UTF_8));
        }
        return ok(null);
      });
    }
    StandInServer.route("netdoc.video.example", "/log", c -> { LOGS.add(c.body); return ok(null); });
  }

  static String playlist(String tvQid, int definition) {
    return "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + tvQid + "_" + definition + "_0.ts\n#EXT-X-ENDLIST\n";
  }

  static List<JSONObject> albumsOf(String tagId) {
    List<JSONObject> out = new ArrayList<>();
    for (String tv : new ArrayList<>(TAGS.getOrDefault(tagId, Collections.emptyList()))) out.add(ALBUMS.get(tv));
    return out;
  }

  static JSONArray page(String tagId, int page, int size) {
    List<JSONObject> all = albumsOf(tagId);
    JSONArray out = new JSONArray();
    for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) out.add(album(all.get(i)));
    return out;
  }

  static JSONObject album(JSONObject a) {
    JSONObject o = new JSONObject(true);
    for (String k : new String[] {"qpId", "tvQid", "vid", "name", "chnId", "isPurchase"}) o.put(k, a.get(k));
    return o;
  }

  static int intOf(String s, int dflt) {
    try { return Integer.parseInt(s); } catch (NumberFormatException e) { return dflt; }
  }

  static JSONObject result() {
    JSONObject r = new JSONObject(true); r.put("code", "A00000"); r.put("msg", "");
    return r;
  }

  static String ok(Object data) {
    JSONObject r = result();
    if (data != null) r.put("data", data);
    return r.toJSONString();
  }

  static String fail(String code, String msg) {
    JSONObject r = new JSONObject(true); r.put("code", code); r.put("msg", msg);
    return r.toJSONString();
  }
}
