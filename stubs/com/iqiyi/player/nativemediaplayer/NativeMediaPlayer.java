/*
 * Stand-in for the native player library's local download service (not app code).
 * StartQSVLoaderServer runs a small HTTP service on localhost:port that the downloaders call as
 * /download?cmd=addtask|starttask|pausetask|deletetask|getalltask. Posted bodies are
 * {"task":[{vid, tvid, name, url, path}]}; a started task downloads its url into path/vid.ts on a
 * worker thread; getalltask answers {"task":[{vid, complete, isloading, downloadlen, totallen,
 * speed, duration, filename, error_code}]}. Tasks live in memory while the service runs.
 */
package com.iqiyi.player.nativemediaplayer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeMediaPlayer {
    static final class Task {
        String vid, url, path, name;
        volatile boolean started, paused, complete;
        volatile long downloadLen, totalLen;
        volatile int error;
        File file() { return new File(path, vid + ".ts"); }
    }

    private static final Map<Integer, HttpServer> SERVERS = new ConcurrentHashMap<>();
    static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    /** 0 started (or already running on that port), 2 the port is taken. */
    public static synchronized int StartQSVLoaderServer(int port, String cookie, int logLevel) {
        if (SERVERS.containsKey(port)) return 0;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            return 2;
        }
        server.createContext("/download", NativeMediaPlayer::serve);
        server.start();
        SERVERS.put(port, server);
        return 0;
    }

    /** Stops the service on every port; its tasks end. */
    public static synchronized boolean StopQSVLoaderServer() {
        if (SERVERS.isEmpty()) return false;
        for (HttpServer server : SERVERS.values()) server.stop(0);
        SERVERS.clear();
        for (Task t : TASKS.values()) t.paused = true;
        TASKS.clear();
        return true;
    }

    private static void serve(HttpExchange x) throws IOException {
        String cmd = param(x.getRequestURI().getQuery(), "cmd");
        String reply;
        try {
            String body = new String(read(x.getRequestBody()), "UTF-8");
            JSONArray tasks = body.isEmpty() ? new JSONArray() : new JSONObject(body).optJSONArray("task");
            if (tasks == null) tasks = new JSONArray();
            if ("getalltask".equals(cmd)) {
                JSONArray out = new JSONArray();
                for (Task t : TASKS.values()) {
                    out.put(new JSONObject().put("vid", t.vid).put("complete", t.complete ? 1 : 0)
                            .put("isloading", t.started && !t.paused && !t.complete ? 1 : 0).put("downloadlen", t.downloadLen)
                            .put("totallen", t.totalLen).put("speed", 0).put("duration", 0)
                            .put("filename", t.vid + ".ts").put("error_code", t.error));
                }
                reply = new JSONObject().put("task", out).toString();
            } else {
                for (int i = 0; i < tasks.length(); i++) command(cmd, tasks.getJSONObject(i));
                reply = "{\"result\":1}";
            }
        } catch (Exception e) {
            reply = "{\"result\":0}";
        }
        byte[] b = reply.getBytes("UTF-8");
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    private static void command(String cmd, JSONObject j) {
        String vid = j.optString("vid");
        Task t = TASKS.get(vid);
        switch (cmd) {
            case "addtask":
                if (t == null) {
                    t = new Task();
                    t.vid = vid;
                    TASKS.put(vid, t);
                }
                t.url = j.optString("url");
                t.path = j.optString("path");
                t.name = j.optString("name");
                break;
            case "starttask":
                if (t != null && !t.complete && (!t.started || t.paused)) {
                    t.started = true;
                    t.paused = false;
                    final Task task = t;
                    new Thread(() -> download(task), "qsv-download").start();
                }
                break;
            case "pausetask":
                if (t != null) t.paused = true;
                break;
            case "deletetask":
                if (t != null) {
                    t.paused = true;
                    TASKS.remove(vid);
                    t.file().delete();
                }
                break;
            default:
                throw new IllegalArgumentException(cmd);
        }
    }

    private static void download(Task t) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(t.url).openConnection();
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
            t.totalLen = c.getContentLength();
            t.file().getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(t.file())) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (t.paused) return;
                    out.write(buf, 0, n);
                    t.downloadLen += n;
                }
            }
            t.totalLen = t.downloadLen;
            t.complete = true;
        } catch (IOException e) {
            t.error = e instanceof java.net.UnknownHostException || e instanceof java.net.ConnectException ? 2 : 1;
        }
    }

    private static String param(String q, String name) {
        if (q != null) {
            for (String kv : q.split("&")) {
                if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }
}
