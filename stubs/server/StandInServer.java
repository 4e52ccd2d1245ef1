/*
 * Stand-in, not app code: one small HTTP server on loopback that answers for the app's backends
 * (the *.example hosts). Each area of the app registers the endpoints it calls in its own
 * server/*Endpoints class (listed in PARTS); the endpoints keep what they are sent in memory and
 * answer from it. start() turns the setting in Backend on, so requests reach this server as
 * /HOST/PATH.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
  /** The parts' endpoint classes; each has a static install() that calls route(...). */
  static final String[] PARTS = {
      "server.CoreEndpoints",
      "server.VideoEndpoints",
      "server.RedPacketEndpoints",
      "server.VelrerenEndpoints",
      "server.TvEndpoints",
      "server.RemoteEndpoints",
      "server.StartEndpoints",
      "server.MallEndpoints",
      "server.WarrantyEndpoints",
      "server.AccountEndpoints",
      "server.TtgEndpoints",
      "server.StoresEndpoints",
  };

  /** A request as an endpoint sees it. */
  public static final class Call {
    public final String method, host, path, body;
    /** The body as sent, for binary uploads. */
    public final byte[] bytes;
    public final Map<String, String> query, headers;
    public final Map<String, String> form;

    Call(String method, String host, String path, Map<String, String> query, Map<String, String> headers, byte[] bytes) {
      this.method = method; this.host = host; this.path = path; this.query = query; this.headers = headers;
      this.bytes = bytes; this.body = new String(bytes, StandardCharsets.UTF_8);
      String type = headers.getOrDefault("content-type", "");
      this.form = type.startsWith("application/x-www-form-urlencoded") ? parse(this.body) : Collections.emptyMap();
    }

    /** A parameter from the query string or the form body. */
    public String param(String name) {
      String v = query.get(name);
      return v != null ? v : form.get(name);
    }
  }

  /** Answers one request: a String (sent as JSON), a byte[], or a Reply. */
  public interface Endpoint {
    Object answer(Call call) throws Exception;
  }

  /** An answer with a status code and content type of its own. */
  public static final class Reply {
    public final int status; public final String type; public final byte[] body;
    public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    public static Reply status(int status, String text) { return new Reply(status, "text/plain", text.getBytes(StandardCharsets.UTF_8)); }
  }

  private static final Map<String, Endpoint> ROUTES = Collections.synchronizedMap(new LinkedHashMap<>());
  private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
  private static HttpServer server;

  private StandInServer() {}

  /** Answers requests for host and path ("*" as host matches any host; a path ending in "*" is a prefix). */
  public static void route(String host, String path, Endpoint e) {
    ROUTES.put(host + " " + path, e);
  }

  /** Starts the server on a free loopback port (once), installs the parts and turns the setting on. */
  public static synchronized String start() {
    if (server == null) {
      try {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      server.createContext("/", StandInServer::serve);
      server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
      server.start();
      for (String part : PARTS) {
        try {
          Class.forName(part).getMethod("install").invoke(null);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("cannot install " + part, e);
        }
      }
    }
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    System.setProperty(Backend.SETTING, base);
    UrlRedirect.install();
    return base;
  }

  public static synchronized void stop() {
    System.clearProperty(Backend.SETTING);
    if (server != null) { server.stop(0); server = null; }
  }

  /** "METHOD /host/path" of each request served, oldest first. */
  public static List<String> log() {
    synchronized (LOG) { return new ArrayList<>(LOG); }
  }

  private static void serve(HttpExchange x) throws IOException {
    String raw = x.getRequestURI().getRawPath();
    String rest = raw.startsWith("/") ? raw.substring(1) : raw;
    int slash = rest.indexOf('/');
    String host = slash < 0 ? rest : rest.substring(0, slash);
    String path = slash < 0 ? "/" : rest.substring(slash);
    Map<String, String> headers = new LinkedHashMap<>();
    x.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
    Call call = new Call(x.getRequestMethod(), host, path, parse(x.getRequestURI().getRawQuery()), headers, readAll(x.getRequestBody()));
    LOG.add(call.method + " /" + host + path);
    Reply reply;
    Endpoint e = find(host, path);
    if (e == null) {
      reply = Reply.status(404, "no stand-in for " + host + path);
    } else {
      try {
        Object a = e.answer(call);
        if (a instanceof Reply) reply = (Reply) a;
        else if (a instanceof byte[]) reply = new Reply(200, "application/octet-stream", (byte[]) a);
        else reply = new Reply(200, "application/json; charset=utf-8", String.valueOf(a).getBytes(StandardCharsets.UTF_8));
      } catch (Exception ex) {
        reply = Reply.status(500, String.valueOf(ex));
      }
    }
    x.getResponseHeaders().set("Content-Type", reply.type);
    x.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
    try (OutputStream o = x.getResponseBody()) { o.write(reply.body); }
  }

  private static Endpoint find(String host, String path) {
    Endpoint best = null; int bestLen = -1;
    synchronized (ROUTES) {
      for (Map.Entry<String, Endpoint> r : ROUTES.entrySet()) {
        String key = r.getKey(); int sp = key.indexOf(' ');
        String h = key.substring(0, sp), p = key.substring(sp + 1);
        if (!h.equals("*") && !h.equalsIgnoreCase(host)) continue;
        boolean hit = p.endsWith("*") ? path.startsWith(p.substring(0, p.length() - 1)) : path.equals(p);
        int len = p.length() + (h.equals("*") ? 0 : 1000);
        if (hit && len > bestLen) { best = r.getValue(); bestLen = len; }
      }
    }
    return best;
  }

  static Map<String, String> parse(String q) {
    Map<String, String> m = new LinkedHashMap<>();
    if (q == null || q.isEmpty()) return m;
    for (String kv : q.split("&")) {
      int eq = kv.indexOf('=');
      String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
    return o.toByteArray();
  }
}
