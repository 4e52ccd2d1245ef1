/*
 * Stand-in, not app code: the remote-control part's backend. It keeps in memory the IR brand lists
 * (per device type, with a version that grows on each change), the IR code sets and the "buy an IR
 * dongle" offers, and answers the app from them:
 *   GET  irdb.remote-app.example/irdb/brandlist?type=tv&local=N  -> {"version":V,"list":[brands]}
 *   GET  irdb.remote-app.example/irdb/codeset?id=X               -> {"id":X,"protocal":..,"ext":..,"data":{..}}
 *   GET  www.remote-app.example/appconf/purchase/irmall.js        -> {"android":[offers]}
 * Brand lists and code sets go out gzipped and AES encrypted the way the app's IR database update
 * reads them (Util.decode2). Data is put in with POST to the same paths: brandlist takes the form
 * fields type, id, zh, en, codes (comma separated); codeset takes the code set's JSON as body;
 * irmall.js takes the form fields channel, price, active, url, thumbnail, mall_id.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class RemoteEndpoints {
  static final String IRDB = "irdb.remote-app.example";
  /** The key the app's IR database update decrypts with (IrdbUpdateQuery). */
  static final String KEY = "123CDEF2312CDEFABC817381DEAB7CE1";

  private static final Map<String, Integer> versions = new HashMap<>();
  private static final Map<String, List<Map<String, Object>>> brands = new HashMap<>();
  private static final Map<String, JsonObject> codeSets = new HashMap<>();
  private static final List<Map<String, Object>> offers = new ArrayList<>();

  private RemoteEndpoints() {}

  public static void install() {
    StandInServer.route(IRDB, "/irdb/brandlist", RemoteEndpoints::brandList);
    StandInServer.route(IRDB, "/irdb/codeset", RemoteEndpoints::codeSet);
    StandInServer.route("www.remote-app.example", "/appconf/purchase/irmall.js", RemoteEndpoints::irMall);
  }

  static synchronized Object brandList(StandInServer.Call c) throws Exception {
    String type = c.param("type");
    if (type == null) return StandInServer.Reply.status(400, "type missing");
    if (c.method.equals("POST")) {
      Map<String, Object> b = new HashMap<>();
      b.put("id", c.param("id"));
      b.put("zh", c.param("zh"));
      b.put("en", c.param("en"));
      String codes = c.param("codes");
      b.put("code_list", codes == null ? new ArrayList<>() : Arrays.asList(codes.split(",")));
      b.put("area", new ArrayList<>());
      brands.computeIfAbsent(type, t -> new ArrayList<>()).add(b);
      versions.merge(type, 1, Integer::sum);
      return "{\"code\":0,\"version\":" + versions.get(type) + "}";
    }
    Map<String, Object> body = new HashMap<>();
    body.put("version", versions.getOrDefault(type, 0));
    body.put("list", brands.getOrDefault(type, new ArrayList<>()));
    return encrypt(new Gson().toJson(body));
  }

  static synchronized Object codeSet(StandInServer.Call c) throws Exception {
    if (c.method.equals("POST")) {
      JsonObject set = JsonParser.parseString(c.body).getAsJsonObject();
      codeSets.put(set.get("id").getAsString(), set);
      return "{\"code\":0}";
    }
    JsonObject set = codeSets.get(c.param("id"));
    if (set == null) return StandInServer.Reply.status(404, "no code set " + c.param("id"));
    return encrypt(set.toString());
  }

  static synchronized Object irMall(StandInServer.Call c) {
    if (c.method.equals("POST")) {
      Map<String, Object> o = new HashMap<>();
      for (String k : new String[] {"channel", "price", "active", "url", "thumbnail"}) o.put(k, c.param(k));
      o.put("mall_id", Integer.parseInt(c.param("mall_id")));
      offers.add(o);
      return "{\"code\":0}";
    }
    JsonObject body = new JsonObject();
    body.add("android", new Gson().toJsonTree(offers).getAsJsonArray());
    return body.toString();
  }

  /** gzip, pad with spaces to whole AES blocks, AES/ECB with the hex key. */
  static byte[] encrypt(String json) throws Exception {
    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
      gz.write(json.getBytes(StandardCharsets.UTF_8));
    }
    byte[] z = zipped.toByteArray();
    byte[] padded = Arrays.copyOf(z, (z.length + 15) / 16 * 16);
    Arrays.fill(padded, z.length, padded.length, (byte) ' ');
    byte[] key = new byte[KEY.length() / 2];
    for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(KEY.substring(2 * i, 2 * i + 2), 16);
    Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
    return aes.doFinal(padded);
  }
}
