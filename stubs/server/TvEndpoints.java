/*
 * Stand-in, not app code: the TV part's backends. The tvos platform's JSON-RPC search controller
 * (aggregation/search on tvos.tvplatform.example): a catalogue kept in memory, searched by title
 * (search), by the initials of a title (getFirstchars), and hot words counted from the searches it
 * was sent (getHotwords, listTop). The parse API (parse-api.example): the video found on a web page,
 * for the pages it knows (VIDEO_PAGES, each with its title; their HTML is served on video.site.example).
 * The video backend's hot searches (video.tc.example/s/getHotSearchList): the catalogue's titles,
 * the ones the searches sent so far hit most often first.
 * The file server the web pages' uploads go to (fs.app.backend.example/v1/fileupload/file): keeps
 * each multipart "file" (or "uploadfile") part it is sent in FILES and answers its address, where it serves it back.
 * The VOD channel browser's backends: the filter rows of a channel (video.tv-vendor.example
 * /c/getFilterConditionsList: type, area and year, from the channel's films in VOD) and its films
 * by filter, ten a page (video.tc.tvplatform.example/c/getVideoListByFilterId); the resource home's
 * channel list (adop.app.backend.example/filmvideo/program/list: the channels added with addChannel,
 * each with its media type and picture).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TvEndpoints {
  /** The catalogue: title -> initials of its words, lower case ("The Long Road" -> "tlr"). */
  public static final Map<String, String> CATALOGUE = Collections.synchronizedMap(new LinkedHashMap<>());
  private static final Map<String, Integer> SEARCHED = Collections.synchronizedMap(new LinkedHashMap<>());

  private TvEndpoints() {}

  /** Web pages with a video: page url -> {title, videoToken, skyRsId, currentSegment}. */
  public static final Map<String, JSONObject> VIDEO_PAGES = Collections.synchronizedMap(new LinkedHashMap<>());

  public static void install() {
    StandInServer.route("tvos.tvplatform.example", "/Framework/tvos/aggregation/search", TvEndpoints::search);
    StandInServer.route("parse-api.example", "/Framework/tvos/index.php", TvEndpoints::parse);
    StandInServer.route("video.site.example", "/*", TvEndpoints::page);
    StandInServer.route("video.tc.example", "/s/getHotSearchList", TvEndpoints::hot);
    StandInServer.route("fs.app.backend.example", "/v1/fileupload/file", TvEndpoints::upload);
    StandInServer.route("video.tv-vendor.example", "/c/getFilterConditionsList", TvEndpoints::vodFilters);
    StandInServer.route("video.tc.tvplatform.example", "/c/getVideoListByFilterId", TvEndpoints::vodList);
    StandInServer.route("adop.app.backend.example", "/filmvideo/program/list", TvEndpoints::vodChannels);
    StandInServer.route("fs.app.backend.example", "/files/*", call -> {
      byte[] b = FILES.get(call.path.substring("/files/".length()));
      return b == null ? StandInServer.Reply.status(404, "no file " + call.path) : b;
    });
  }

  /** Adds a page with a video at url (served as HTML by this server); returns the token the parse API gives for it. */
  public static String addVideoPage(String url, String title) {
    JSONObject v = new JSONObject();
    v.put("title", title); v.put("videoToken", "tok-" + (VIDEO_PAGES.size() + 1)); v.put("skyRsId", String.valueOf(VIDEO_PAGES.size() + 1));
    v.put("currentSegment", "1");
    VIDEO_PAGES.put(url, v);
    return v.getString("videoToken");
  }

  private static Object parse(StandInServer.Call call) {
    JSONObject v = VIDEO_PAGES.get(call.param("htmlUrl"));
    return v == null ? "{}" : v.toJSONString();
  }

  private static Object page(StandInServer.Call call) {
    for (Map.Entry<String, JSONObject> e : VIDEO_PAGES.entrySet()) {
      if (e.getKey().contains(call.host + call.path)) {
        String html = "<html><head><title>" + e.getValue().getString("title") + "</title></head><body><video></video></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
    }
    return StandInServer.Reply.status(404, "no page " + call.host + call.path);
  }

  /** VOD films: {channelId, channel, videoName, type, area, year}, in the order added. */
  public static final List<JSONObject> VOD = Collections.synchronizedList(new ArrayList<>());
  private static final String[] VOD_FILTERS = {"type", "area", "year"};

  public static void addVod(int channelId, String channel, String title, String type, String area, String year) {
    JSONObject f = new JSONObject();
    f.put("channelId", channelId); f.put("channel", channel); f.put("videoName", title);
    f.put("type", type); f.put("area", area); f.put("year", year);
    VOD.add(f);
  }

  /** The resource home's channels: {CATEGORY_ID, CATEGORY_NAME, MEDIA_TYPE, PIC_URL}, in the order added. */
  public static final List<JSONObject> CHANNELS = Collections.synchronizedList(new ArrayList<>());

  /** Adds a channel; its media type is the app's ("1" films, "2" the phone's own media). */
  public static void addChannel(int id, String name, String mediaType, String picUrl) {
    JSONObject c = new JSONObject();
    c.put("CATEGORY_ID", String.valueOf(id)); c.put("CATEGORY_NAME", name);
    c.put("MEDIA_TYPE", mediaType); c.put("PIC_URL", picUrl);
    CHANNELS.add(c);
  }

  private static Object vodChannels(StandInServer.Call call) {
    JSONArray data = new JSONArray();
    synchronized (CHANNELS) {
      data.addAll(CHANNELS);
    }
    JSONObject reply = new JSONObject(); reply.put("code", "0"); reply.put("msg", "ok"); reply.put("data", data);
    return reply.toJSONString();
  }

  private static Object vodFilters(StandInServer.Call call) {
    JSONArray rows = new JSONArray();
    for (String filter : VOD_FILTERS) {
      List<String> values = new ArrayList<>();
      synchronized (VOD) {
        for (JSONObject f : VOD) {
          if (String.valueOf(f.getIntValue("channelId")).equals(call.param("categoryId")) && !values.contains(f.getString(filter))) values.add(f.getString(filter));
        }
      }
      JSONArray options = new JSONArray();
      for (String v : values) { JSONObject o = new JSONObject(); o.put("filterName", v); o.put("filterValue", v); options.add(o); }
      JSONObject row = new JSONObject(); row.put("filterName", filter); row.put("subcategoryFilters", options);
      if (!values.isEmpty()) rows.add(row);
    }
    JSONObject reply = new JSONObject(); reply.put("result", "1"); reply.put("data", rows);
    return reply.toJSONString();
  }

  private static Object vodList(StandInServer.Call call) {
    String[] wanted = {call.param("sub_category"), call.param("filter_one"), call.param("filter_two")};
    List<JSONObject> hits = new ArrayList<>();
    synchronized (VOD) {
      for (JSONObject f : VOD) {
        boolean ok = f.getString("channel").equals(call.param("category"));
        for (int i = 0; i < 3; i++) ok &= wanted[i] == null || wanted[i].isEmpty() || wanted[i].equals(f.getString(VOD_FILTERS[i]));
        if (ok) hits.add(f);
      }
    }
    int page = Integer.parseInt(call.param("page"));
    JSONArray data = new JSONArray();
    for (int i = (page - 1) * 10; i >= 0 && i < hits.size() && i < page * 10; i++) {
      JSONObject v = new JSONObject();
      v.put("videoName", hits.get(i).getString("videoName")); v.put("posterUrl", "");
      v.put("episodeEpisodeUrl", "http://video.site.example/vod/" + (VOD.indexOf(hits.get(i)) + 1) + ".html");
      data.add(v);
    }
    JSONObject reply = new JSONObject(); reply.put("result", 1); reply.put("data", data);
    return reply.toJSONString();
  }

  /** Uploaded files: "id/name" -> bytes. */
  public static final Map<String, byte[]> FILES = Collections.synchronizedMap(new LinkedHashMap<>());

  private static Object upload(StandInServer.Call call) {
    String type = call.headers.getOrDefault("content-type", "");
    int b = type.indexOf("boundary=");
    if (b < 0) return "{\"code\":\"1\",\"msg\":\"not multipart\"}";
    String boundary = "--" + type.substring(b + "boundary=".length()).trim();
    String raw = new String(call.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    int part = raw.indexOf("name=\"file\"");
    if (part < 0) part = raw.indexOf("name=\"uploadfile\""); // the warranty add page's invoice photo
    int start = raw.indexOf("\r\n\r\n", part);
    int end = raw.indexOf("\r\n" + boundary, start);
    if (part < 0 || start < 0 || end < 0) return "{\"code\":\"1\",\"msg\":\"no file part\"}";
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(raw.substring(part, start));
    String key = (FILES.size() + 1) + "/" + (m.find() ? m.group(1) : "file");
    FILES.put(key, java.util.Arrays.copyOfRange(call.bytes, start + 4, end));
    JSONObject reply = new JSONObject();
    reply.put("code", "0"); reply.put("url", "http://fs.app.backend.example/files/" + key);
    return reply.toJSONString();
  }

  private static Object hot(StandInServer.Call call) {
    List<String> titles;
    synchronized (CATALOGUE) { titles = new ArrayList<>(CATALOGUE.keySet()); }
    titles.sort((a, b) -> hits(b) - hits(a));
    JSONArray data = new JSONArray();
    for (String t : titles) {
      JSONObject o = new JSONObject(); o.put("videoName", t); data.add(o);
    }
    JSONObject reply = new JSONObject();
    reply.put("result", "1"); reply.put("message", "ok"); reply.put("data", data);
    return reply.toJSONString();
  }

  /** How many of the searches sent so far find this title. */
  private static int hits(String title) {
    int n = 0;
    synchronized (SEARCHED) {
      for (Map.Entry<String, Integer> e : SEARCHED.entrySet()) if (title.toLowerCase().contains(e.getKey().toLowerCase())) n += e.getValue();
    }
    return n;
  }

  /** Adds a title to the catalogue. */
  public static void add(String title) {
    StringBuilder initials = new StringBuilder();
    for (String w : title.trim().split("\\s+")) if (!w.isEmpty()) initials.append(Character.toLowerCase(w.charAt(0)));
    CATALOGUE.put(title, initials.toString());
  }

  private static Object search(StandInServer.Call call) {
    JSONObject rpc = JSONObject.parseObject(call.body);
    JSONObject p = rpc.getJSONObject("params");
    Object result;
    switch (rpc.getString("method")) {
      case "getFirstchars": {
        String chars = p.getString("firstchars").toLowerCase();
        List<String> hits = new ArrayList<>();
        synchronized (CATALOGUE) { CATALOGUE.forEach((t, i) -> { if (i.startsWith(chars)) hits.add(t); }); }
        result = page(hits, p.getIntValue("start"), p.getIntValue("len"));
        break;
      }
      case "search": {
        String key = p.getString("key");
        SEARCHED.merge(key, 1, Integer::sum);
        List<String> hits = new ArrayList<>();
        synchronized (CATALOGUE) { for (String t : CATALOGUE.keySet()) if (t.toLowerCase().contains(key.toLowerCase())) hits.add(t); }
        result = page(hits, p.getIntValue("page") * p.getIntValue("pagesize"), p.getIntValue("pagesize"));
        break;
      }
      case "getHotwords": case "listTop": {
        List<Map.Entry<String, Integer>> top;
        synchronized (SEARCHED) { top = new ArrayList<>(SEARCHED.entrySet()); }
        top.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray words = new JSONArray();
        for (int i = 0; i < top.size() && i < p.getIntValue("size"); i++) {
          JSONObject w = new JSONObject(); w.put("key", top.get(i).getKey()); words.add(w);
        }
        result = words;
        break;
      }
      default:
        return error(rpc, -32601, "Method not found");
    }
    JSONObject reply = new JSONObject();
    reply.put("jsonrpc", "2.0"); reply.put("id", rpc.get("id")); reply.put("result", result);
    return reply.toJSONString();
  }

  private static JSONObject page(List<String> titles, int start, int len) {
    JSONArray items = new JSONArray();
    for (int i = start; i < titles.size() && i < start + len; i++) {
      JSONObject o = new JSONObject(); o.put("title", titles.get(i)); items.add(o);
    }
    JSONObject list = new JSONObject();
    list.put("total", titles.size()); list.put("result", items);
    return list;
  }

  private static String error(JSONObject rpc, int code, String message) {
    JSONObject e = new JSONObject(); e.put("code", code); e.put("message", message);
    JSONObject reply = new JSONObject();
    reply.put("jsonrpc", "2.0"); reply.put("id", rpc.get("id")); reply.put("error", e);
    return reply.toJSONString();
  }
}
