/*
 * Stand-in, not app code: the video backend (the /users/*.jss and /video/*.jss calls of the video
 * module) for the StandInServer. It keeps a catalogue of videos and publishers, and the user's
 * approvals, treads, follows, collections, reservations, play record and comments in memory, and
 * answers every call from that state in the shapes the app's data classes parse
 * ({returnCode:"200", message, data}, or {code:0, msg, data} for the newer lists).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoEndpoints {
  static final String[] HOSTS = {"videoapi.example", "video-api.example", "videoapi.video-service.example",
      "videoapi.media-service.example", "videoapi.app.example", "videoapi.app.vendor.example"};
  static final Gson GSON = new Gson();

  /** Catalogue: videos by id, categories, publishers by id, episodes by episodesId. */
  static final Map<Integer, JsonObject> VIDEOS = new LinkedHashMap<>();
  static final Map<Integer, String> CLASSES = new LinkedHashMap<>();
  static final Map<String, JsonObject> USERS = new LinkedHashMap<>();
  static final Map<String, List<Integer>> EPISODES = new LinkedHashMap<>();
  /** The user's own state. */
  static final Set<Integer> APPROVED = new LinkedHashSet<>(), TREAD = new LinkedHashSet<>(), HATED = new LinkedHashSet<>();
  static final Set<String> FOLLOWED = new LinkedHashSet<>(), RESERVED = new LinkedHashSet<>(), COLLECTED_LONG = new LinkedHashSet<>();
  static final Set<Integer> COLLECTED = new LinkedHashSet<>();
  static final List<Integer> PLAYED = new ArrayList<>();
  static final Map<Integer, List<JsonObject>> COMMENTS = new LinkedHashMap<>();
  /** TV stations by group, and each station's programme names (its schedule repeats them). */
  static final Map<Integer, String> STATION_GROUPS = new LinkedHashMap<>();
  static final Map<Integer, JsonObject> STATIONS = new LinkedHashMap<>();
  /** Keywords searched: the user's history (newest first) and how often each was searched. */
  static final List<String> SEARCHED = new ArrayList<>();
  static final Map<String, Integer> SEARCH_COUNTS = new LinkedHashMap<>();

  private VideoEndpoints() {}

  public static void install() {
    reset();
    on("/video/getVideoClassify.jss", c -> {
      JsonArray list = new JsonArray();
      CLASSES.forEach((id, name) -> { JsonObject o = new JsonObject(); o.addProperty("classifyId", id); o.addProperty("classifyName", name); list.add(o); });
      return ok(list);
    });
    on("/video/getVideoList.jss", c -> {
      int classifyId = num(c, "classifyId", 0);
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject v : VIDEOS.values())
        if (!v.has("episodesId") && !HATED.contains(v.get("videoId").getAsInt())
            && (classifyId == 0 || String.valueOf(classifyId).equals(str(v, "classifyId")))) all.add(state(v));
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok");
      r.add("data", GSON.toJsonTree(page(all, num(c, "page", 1), num(c, "pageSize", 10))));
      return r.toString();
    });
    on("/video/hateTags.jss", c -> {
      JsonObject v = VIDEOS.get(num(c, "videoId", 0));
      JsonArray tags = new JsonArray();
      String[] reasons = {"不感兴趣", v == null ? "" : "不想看：" + str(v, "userName"), v == null ? "" : "不想看：" + str(v, "videoLabel")};
      for (int i = 0; i < reasons.length; i++) {
        if (reasons[i].isEmpty()) continue;
        JsonObject t = new JsonObject(); t.addProperty("tag_id", i + 1); t.addProperty("tag", reasons[i]); tags.add(t);
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok"); r.add("data", tags);
      return r.toString();
    });
    on("/users/hateVideo.jss", c -> { HATED.add(num(c, "videoId", 0)); return ok(true); });
    on("/video/getVideoDetail.jss", c -> {
      JsonObject v = VIDEOS.get(num(c, "videoId", 0));
      if (c.param("episodesId") != null)
        for (JsonObject s : VIDEOS.values()) if (isSeries(s) && str(s, "episodesId").equals(c.param("episodesId"))) v = s;
      return v == null ? fail("404", "no such video") : ok(state(v));
    });
    on("/video/getRecommendVideoList.jss", c -> {
      JsonObject self = VIDEOS.get(num(c, "videoId", 0));
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject v : VIDEOS.values())
        if (self != null && v != self && !v.has("episodesId") && str(v, "classifyId").equals(str(self, "classifyId"))) list.add(state(v));
      return ok(pagedList(list, 1, 10));
    });
    on("/video/relateLongVideo.jss", c -> {
      JsonArray list = new JsonArray();
      for (JsonObject v : VIDEOS.values()) {
        if (isSeries(v)) list.add(newVideo(v));
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("has_more", 0); r.add("data", list);
      return r.toString();
    });
    on("/video/commentsList.jss", c -> {
      List<JsonObject> list = new ArrayList<>(COMMENTS.getOrDefault(num(c, "videoId", 0), new ArrayList<>()));
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/postComment.jss", c -> {
      int id = num(c, "videoId", 0);
      String text = c.param("comments");
      if (!VIDEOS.containsKey(id) || text == null || text.trim().isEmpty()) return fail("400", "empty comment");
      JsonObject m = new JsonObject();
      m.addProperty("comments", text); m.addProperty("userId", "me"); m.addProperty("userName", "我"); m.addProperty("userAvatar", "");
      COMMENTS.computeIfAbsent(id, k -> new ArrayList<>()).add(0, m);
      return ok(true);
    });
    on("/search/videoSearch.jss", c -> {
      String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
      if (!keyword.isEmpty()) {
        SEARCHED.remove(keyword); SEARCHED.add(0, keyword);
        SEARCH_COUNTS.merge(keyword, 1, Integer::sum);
      }
      boolean series = num(c, "type", 0) == 1;
      JsonArray found = new JsonArray();
      for (JsonObject v : VIDEOS.values()) {
        if (series != isSeries(v) || (v.has("episodes")) || keyword.isEmpty() || !str(v, "videoName").contains(keyword)) continue;
        JsonObject i = new JsonObject();
        i.addProperty("video_id", v.get("videoId").getAsInt()); i.addProperty("title", str(v, "videoName"));
        i.addProperty("video_url", str(v, "videoUrl")); i.addProperty("video_poster", str(v, "videoPoster"));
        i.addProperty("play_count", str(v, "playTimes")); i.addProperty("play_length", String.valueOf(v.get("videoLenth").getAsInt()));
        i.addProperty("reserve_state", RESERVED.contains(str(v, "episodesId")) ? 1 : 0);
        i.addProperty("episodes_now_update", v.has("episodesNowUpdate") ? v.get("episodesNowUpdate").getAsInt() : 0);
        found.add(i);
      }
      int size = Math.max(1, num(c, "pageSize", 10)), from = num(c, "pageIndex", 0) * size;
      JsonArray page = new JsonArray();
      for (int i = from; i < Math.min(found.size(), from + size); i++) page.add(found.get(i));
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok");
      r.addProperty("has_more", from + size < found.size() ? 1 : 0); r.add("data", page);
      return r.toString();
    });
    on("/search/userSearch.jss", c -> {
      String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
      List<JsonObject> list = new ArrayList<>();
      for (String id : USERS.keySet()) if (!keyword.isEmpty() && str(USERS.get(id), "userName").contains(keyword)) list.add(user(id));
      return ok(pagedList(list, 1, 20));
    });
    on("/search/searchHistory.jss", c -> keywords(SEARCHED));
    on("/search/popularSearch.jss", c -> {
      List<String> hot = new ArrayList<>(SEARCH_COUNTS.keySet());
      hot.sort((a, b) -> SEARCH_COUNTS.get(b) - SEARCH_COUNTS.get(a));
      for (JsonObject v : VIDEOS.values()) if (hot.size() < 6 && !v.has("episodes") && !hot.contains(str(v, "videoName"))) hot.add(str(v, "videoName"));
      return keywords(hot);
    });
    on("/search/clearSearchHistory.jss", c -> { SEARCHED.clear(); return ok(true); });
    on("/tvstation/getStationClassify.jss", c -> {
      JsonArray list = new JsonArray();
      STATION_GROUPS.forEach((id, name) -> { JsonObject o = new JsonObject(); o.addProperty("classifyId", id); o.addProperty("classifyName", name); list.add(o); });
      return ok(list);
    });
    on("/tvstation/stationList.jss", c -> {
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject st : STATIONS.values()) if (st.get("group").getAsInt() == num(c, "classifyId", 0)) all.add(st);
      int size = Math.max(1, num(c, "pageSize", 20)), from = num(c, "pageIndex", 0) * size;
      JsonArray page = new JsonArray();
      for (int i = from; i < Math.min(all.size(), from + size); i++) {
        JsonObject o = new JsonObject(); o.addProperty("tvst_id", all.get(i).get("tvst_id").getAsInt()); o.addProperty("tvst_name", str(all.get(i), "tvst_name")); page.add(o);
      }
      return ok(page);
    });
    on("/tvstation/dateList.jss", c -> {
      JsonArray days = new JsonArray();
      String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
      java.time.LocalDate today = java.time.LocalDate.now();
      for (int i = 0; i < 7; i++) {
        java.time.LocalDate d = today.plusDays(i);
        JsonObject o = new JsonObject(); o.addProperty("date_str", d.toString()); o.addProperty("week", i == 0 ? "今天" : week[d.getDayOfWeek().getValue() - 1]); days.add(o);
      }
      return ok(days);
    });
    on("/tvstation/programList.jss", c -> {
      JsonObject st = STATIONS.get(num(c, "tvst_id", 0));
      if (st == null || c.param("date") == null) return fail("404", "no such station");
      JsonArray names = st.getAsJsonArray("programs"), list = new JsonArray();
      for (int hour = 6, i = 0; hour < 24; hour += 3, i++) {
        JsonObject p = new JsonObject(); p.addProperty("time", String.format("%02d:00", hour)); p.addProperty("name", names.get(i % names.size()).getAsString()); list.add(p);
      }
      return ok(list);
    });
    on("/video/getVodCategory.jss", c -> {
      JsonArray list = new JsonArray();
      CLASSES.forEach((id, name) -> { JsonObject o = new JsonObject(); o.addProperty("category_id", id); o.addProperty("category_name", name); list.add(o); });
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok"); r.add("data", list);
      return r.toString();
    });
    on("/video/getVodList.jss", c -> {
      JsonArray items = new JsonArray();
      for (JsonObject v : VIDEOS.values()) if (isSeries(v) && str(v, "classifyId").equals(String.valueOf(num(c, "categoryId", 0)))) items.add(newVideo(v));
      JsonArray containers = new JsonArray();
      if (items.size() > 0) {
        JsonObject row = new JsonObject(); row.addProperty("container_type", 104); row.addProperty("container_name", "热播"); row.add("item", items); containers.add(row);
        JsonObject divider = new JsonObject(); divider.addProperty("container_type", 201); divider.add("item", new JsonArray()); containers.add(divider);
      }
      JsonObject r = new JsonObject(); r.addProperty("code", 0); r.addProperty("msg", "ok"); r.addProperty("has_more", 0); r.add("data", containers);
      return r.toString();
    });
    on("/discovery/getLayout.jss", c -> {
      String[][] entries = "explore".equals(c.param("page"))
          ? new String[][] {{"热门活动", "zredkey://hotevents", "true"}, {"积分商城", "zredkey://integralmall", "false"}, {"推荐视频", "zredkey://video/detail?videoId=101", "false"}}
          : new String[][] {{"附近门店", "zredkey://store", "true"}, {"购买遥控器", "zredkey://buyir", "false"}};
      JsonArray list = new JsonArray();
      for (String[] e : entries) {
        JsonObject o = new JsonObject(); o.addProperty("title", e[0]); o.addProperty("router", e[1]); o.addProperty("icon", "");
        o.addProperty("divider", Boolean.parseBoolean(e[2])); list.add(o);
      }
      return ok(list);
    });
    on("/video/videoEpisodes.jss", c -> {
      List<JsonObject> list = new ArrayList<>();
      for (int id : EPISODES.getOrDefault(c.param("videoEpisodesId"), new ArrayList<>())) {
        JsonObject e = state(VIDEOS.get(id));
        e.addProperty("reserveState", e.get("reserveState").getAsBoolean() ? 1 : 0); // this list is read with 0/1 booleans
        list.add(e);
      }
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/approvalVideo.jss", c -> mark(APPROVED, TREAD, num(c, "videoId", 0), "approvalTimes", "isApproval"));
    on("/users/treadVideo.jss", c -> mark(TREAD, APPROVED, num(c, "videoId", 0), "treadTimes", "isTread"));
    on("/users/attentionUser.jss", c -> toggle(FOLLOWED, ids(c.param("attentionUserIds")), c, "isAttention"));
    on("/users/reserveVideo.jss", c -> toggle(RESERVED, ids(c.param("episodesId")), c, "isReserve"));
    on("/users/collectVideo.jss", c -> {
      if (c.param("videoEpisodesIds") != null) return toggle(COLLECTED_LONG, ids(c.param("videoEpisodesIds")), c, "isCollect");
      Set<String> shortIds = new LinkedHashSet<>();
      for (int id : COLLECTED) shortIds.add(String.valueOf(id));
      String answer = toggle(shortIds, ids(c.param("videoIds")), c, "isCollect");
      COLLECTED.clear();
      for (String id : shortIds) COLLECTED.add(Integer.parseInt(id));
      return answer;
    });
    on("/users/videoCollectionList.jss", c -> {
      List<JsonObject> list = new ArrayList<>();
      if (num(c, "type", 0) == 1) {
        for (JsonObject v : VIDEOS.values()) if (v.has("episodesId") && COLLECTED_LONG.contains(str(v, "episodesId")) && isSeries(v)) list.add(state(v));
      } else {
        for (int id : COLLECTED) if (VIDEOS.containsKey(id)) list.add(state(VIDEOS.get(id)));
      }
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/videoReserveList.jss", c -> {
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject v : VIDEOS.values()) if (isSeries(v) && RESERVED.contains(str(v, "episodesId"))) list.add(state(v));
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/playVideoNotice.jss", c -> {
      Integer id = num(c, "videoId", 0);
      PLAYED.remove(id); PLAYED.add(0, id);
      JsonObject v = VIDEOS.get(id);
      if (v != null) v.addProperty("playTimes", String.valueOf(Integer.parseInt(str(v, "playTimes").isEmpty() ? "0" : str(v, "playTimes")) + 1));
      return ok(true);
    });
    on("/users/playRecord.jss", c -> {
      List<JsonObject> list = new ArrayList<>();
      for (int id : PLAYED) if (VIDEOS.containsKey(id)) list.add(state(VIDEOS.get(id)));
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/attentionList.jss", c -> {
      List<JsonObject> list = new ArrayList<>();
      for (String id : FOLLOWED) if (USERS.containsKey(id)) list.add(user(id));
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
    on("/users/getUserInfo.jss", c -> {
      String id = c.param("checkUserId") != null ? c.param("checkUserId") : c.param("userId");
      return USERS.containsKey(id) ? ok(user(id)) : fail("404", "no such user");
    });
    on("/users/releaseVideoList.jss", c -> {
      String id = c.param("checkUserId") != null ? c.param("checkUserId") : c.param("userId");
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject v : VIDEOS.values()) if (str(v, "userId").equals(id) && !v.has("episodesId")) list.add(state(v));
      return ok(pagedList(list, num(c, "page", 1), num(c, "pageSize", 10)));
    });
  }

  /** Empties the user's state and puts back the small starting catalogue. */
  public static synchronized void reset() {
    VIDEOS.clear(); CLASSES.clear(); USERS.clear(); EPISODES.clear(); APPROVED.clear(); TREAD.clear(); HATED.clear();
    FOLLOWED.clear(); RESERVED.clear(); COLLECTED_LONG.clear(); COLLECTED.clear(); PLAYED.clear(); COMMENTS.clear();
    SEARCHED.clear(); SEARCH_COUNTS.clear(); STATION_GROUPS.clear(); STATIONS.clear();
    STATION_GROUPS.put(1, "央视"); STATION_GROUPS.put(2, "卫视");
    addStation(11, 1, "CCTV-1", "朝闻天下", "新闻30分", "焦点访谈");
    addStation(12, 1, "CCTV-5", "体育新闻", "足球之夜");
    addStation(21, 2, "湖南卫视", "快乐大本营", "天天向上");
    CLASSES.put(1, "搞笑"); CLASSES.put(2, "音乐");
    addUser("501", "小明", "每天一个笑话");
    addUser("502", "音乐台", "好歌推荐");
    addVideo(101, "猫咪跳舞", 1, "501", 2);
    addVideo(102, "狗狗唱歌", 1, "501", 1);
    addVideo(103, "夜空中最亮的星", 2, "502", 3);
    JsonObject series = addVideo(201, "家有儿女", 2, "502", 0);
    series.addProperty("episodesId", "ep201"); series.addProperty("allEpisodes", 3); series.addProperty("episodesNowUpdate", 2);
    series.addProperty("episodesName", "家有儿女"); series.addProperty("director", "导演：某某"); series.addProperty("actor", "主演：某某");
    series.addProperty("releaseTime", "2005-01-01"); series.addProperty("videoSource", "iqiyi");
    List<Integer> eps = new ArrayList<>();
    for (int i = 1; i <= 2; i++) {
      JsonObject e = addVideo(2010 + i, "家有儿女 第" + i + "集", 2, "502", 0);
      e.addProperty("episodesId", "ep201"); e.addProperty("episodes", i); e.addProperty("videoUrl", "{\"albumId\":\"a201\",\"tvId\":\"t20" + i + "\"}");
      eps.add(2010 + i);
    }
    EPISODES.put("ep201", eps);
    JsonObject movie = addVideo(202, "夜空", 2, "502", 0);
    movie.addProperty("episodesId", "ep202"); movie.addProperty("allEpisodes", 1); movie.addProperty("episodesNowUpdate", 1);
    movie.addProperty("episodesName", "夜空"); movie.addProperty("director", "导演：某某"); movie.addProperty("actor", "主演：某某");
    movie.addProperty("releaseTime", "2010-01-01"); movie.addProperty("classifyId", "1");
    EPISODES.put("ep202", new ArrayList<>());
  }

  static void addUser(String id, String name, String desc) {
    JsonObject u = new JsonObject();
    u.addProperty("userId", id); u.addProperty("userName", name); u.addProperty("userDesc", desc); u.addProperty("userAvatar", "");
    USERS.put(id, u);
  }

  static JsonObject addVideo(int id, String name, int classifyId, String userId, int showType) {
    JsonObject v = new JsonObject();
    v.addProperty("videoId", id); v.addProperty("videoName", name); v.addProperty("videoPoster", "http://img.example/poster/" + id + ".jpg"); v.addProperty("videoUrl", "http://media.example/" + id + ".mp4");
    v.addProperty("videoDesc", name); v.addProperty("description", "简介：" + name); v.addProperty("videoLenth", 60 + id % 100);
    v.addProperty("videoLabel", CLASSES.get(classifyId)); v.addProperty("classifyId", String.valueOf(classifyId)); v.addProperty("show_type", showType);
    v.addProperty("userId", userId); v.addProperty("userName", str(USERS.get(userId), "userName")); v.addProperty("userAvatar", "");
    v.addProperty("playTimes", "0"); v.addProperty("approvalTimes", 0); v.addProperty("treadTimes", 0); v.addProperty("commentTimes", 0);
    v.addProperty("shareUrl", "http://share.example/video/" + id); v.addProperty("releaseTime", "2017-01-01");
    VIDEOS.put(id, v);
    return v;
  }

  static void addStation(int id, int group, String name, String... programs) {
    JsonObject st = new JsonObject();
    st.addProperty("tvst_id", id); st.addProperty("tvst_name", name); st.addProperty("group", group);
    JsonArray p = new JsonArray();
    for (String n : programs) p.add(n);
    st.add("programs", p);
    STATIONS.put(id, st);
  }

  /** A long video in the shape of the newer lists (NewVideo), with the router URL of its long-video page. */
  static JsonObject newVideo(JsonObject v) {
    JsonObject n = new JsonObject();
    n.addProperty("video_id", v.get("videoId").getAsInt()); n.addProperty("title", str(v, "videoName"));
    n.addProperty("video_poster", str(v, "videoPoster")); n.addProperty("video_url", str(v, "videoUrl"));
    n.addProperty("video_episodes_id", str(v, "episodesId")); n.addProperty("episodes_now_update", v.get("episodesNowUpdate").getAsInt());
    n.addProperty("reserve_state", RESERVED.contains(str(v, "episodesId"))); n.addProperty("play_count", str(v, "playTimes"));
    n.addProperty("is_click", 1);
    n.addProperty("router", "zredkey://video/long?videoId=" + v.get("videoId").getAsInt());
    return n;
  }

  static boolean isSeries(JsonObject v) {
    return v.has("episodesId") && !v.has("episodes");
  }

  /** A copy of the video with the user's own state on it. */
  static JsonObject state(JsonObject v) {
    JsonObject o = v.deepCopy();
    int id = v.get("videoId").getAsInt();
    o.addProperty("approvalState", APPROVED.contains(id) ? 1 : 0);
    o.addProperty("treadState", TREAD.contains(id) ? 1 : 0);
    o.addProperty("attentionState", FOLLOWED.contains(str(v, "userId")) ? 1 : 0);
    o.addProperty("collectState", COLLECTED.contains(id) || (v.has("episodesId") && COLLECTED_LONG.contains(str(v, "episodesId"))) ? 1 : 0);
    o.addProperty("reserveState", v.has("episodesId") && RESERVED.contains(str(v, "episodesId")));
    o.addProperty("commentTimes", COMMENTS.getOrDefault(id, new ArrayList<>()).size());
    // in seconds, as the app reads it: the day the video was released
    o.addProperty("lastUpdateDate", java.time.LocalDate.parse(str(v, "releaseTime")).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
    return o;
  }

  static JsonObject user(String id) {
    JsonObject u = USERS.get(id).deepCopy();
    int fans = FOLLOWED.contains(id) ? 1 : 0, released = 0;
    for (JsonObject v : VIDEOS.values()) if (str(v, "userId").equals(id) && !v.has("episodesId")) released++;
    u.addProperty("showUserId", Integer.parseInt(id));
    u.addProperty("fanNum", fans); u.addProperty("releaseVideoNum", released); u.addProperty("followState", fans);
    return u;
  }

  /** Approve or tread once: the other mark excludes it, and a repeat changes nothing. */
  static synchronized String mark(Set<Integer> set, Set<Integer> other, int id, String counter, String flag) {
    JsonObject v = VIDEOS.get(id);
    if (v == null) return fail("404", "no such video");
    boolean done = !other.contains(id) && set.add(id);
    if (done) v.addProperty(counter, v.get(counter).getAsInt() + 1);
    JsonObject d = new JsonObject(); d.addProperty(flag, done);
    return ok(d);
  }

  /** type 0 flips each id, type 1 adds them all (the sync after login); answers the new state. */
  static synchronized String toggle(Set<String> set, List<String> ids, StandInServer.Call c, String flag) {
    boolean now = false;
    for (String id : ids) {
      if (num(c, "type", 0) == 1 || !set.contains(id)) { set.add(id); now = true; }
      else { set.remove(id); now = false; }
    }
    JsonObject d = new JsonObject(); d.addProperty(flag, now);
    return ok(d);
  }

  static String keywords(List<String> words) {
    JsonArray list = new JsonArray();
    for (int i = 0; i < words.size(); i++) {
      JsonObject k = new JsonObject(); k.addProperty("id", i + 1); k.addProperty("keywords", words.get(i)); k.addProperty("sort", i); list.add(k);
    }
    JsonObject d = new JsonObject(); d.add("list", list);
    return ok(d);
  }

  static List<String> ids(String joined) {
    List<String> out = new ArrayList<>();
    if (joined != null) for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
    return out;
  }

  static List<JsonObject> page(List<JsonObject> all, int page, int size) {
    int from = Math.max(0, (page - 1) * size), to = Math.min(all.size(), from + size);
    return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
  }

  static JsonObject pagedList(List<JsonObject> all, int page, int size) {
    JsonObject pager = new JsonObject();
    pager.addProperty("page", page); pager.addProperty("pageSize", size); pager.addProperty("totalNum", all.size());
    pager.addProperty("totalPage", (all.size() + size - 1) / Math.max(1, size));
    JsonObject d = new JsonObject(); d.add("pager", pager); d.add("list", GSON.toJsonTree(page(all, page, size)));
    return d;
  }

  static String ok(Object data) {
    JsonObject r = new JsonObject(); r.addProperty("returnCode", "200"); r.addProperty("message", "ok");
    r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    return r.toString();
  }

  static String fail(String code, String message) {
    JsonObject r = new JsonObject(); r.addProperty("returnCode", code); r.addProperty("message", message);
    return r.toString();
  }

  static int num(StandInServer.Call c, String name, int dflt) {
    try { return Integer.parseInt(c.param(name)); } catch (RuntimeException e) { return dflt; }
  }

  static String str(JsonObject o, String name) {
    return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
  }

  static void on(String path, StandInServer.Endpoint e) {
    for (String host : HOSTS) StandInServer.route(host, path, c -> { synchronized (VideoEndpoints.class) { return e.answer(c); } });
  }
}
