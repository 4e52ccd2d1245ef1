/*
 * Stand-in, not app code: a TV on loopback that answers the app's device protocol as the app
 * speaks it (deservice): the search on its UDP port (a free one; LanTargets leads the app's 1980
 * there) in the new JSON form (FINDSP, answered as a new
 * TV with a ServerService) and the old "@str:" form (SQ, answered as an old TV), the connect
 * handshake (CONNECTSP / CONREQ), and then the commands, inputs, alive checks and info queries of
 * a connected phone. It keeps its state (volume, mute, playing, what was pushed) in memory, logs
 * every command it is sent and answers queries from that state. LanTargets points the app's search
 * addresses here while the backend setting is on.
 */
package tv;

import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.olddata.SRTOldDEData;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInTv implements Runnable {
  public static final String NAME = "Stand-in TV", OLD_NAME = "Old TV";
  private static StandInTv running;

  /** "CMD param" of each command, input or push the TV was sent, oldest first. */
  public final List<String> log = Collections.synchronizedList(new ArrayList<>());
  public volatile int volume = 30;
  public volatile boolean mute, playing, pausing;
  public volatile String pushed = "";
  public volatile String wifi = "";
  /** The display mode of a playing video ("DISPLAY_169", "DISPLAY_43" or "DISPLAY_ORIGIN"). */
  public volatile String displayMode = "DISPLAY_169";
  /** The display modes it offers a playing video, with their labels; a TV may offer fewer. */
  public final Map<String, String> displayModes = new ConcurrentHashMap<>(Map.of("DISPLAY_169", "16:9", "DISPLAY_43", "4:3", "DISPLAY_ORIGIN", "Original"));
  /** The type it answers a search with, one of SKYDeviceType's: an Android TV ("androidTV") or a TV with a dongle ("skydgtv"). */
  public volatile String deviceType = "androidTV";
  /** Its answer to a connect request: "accepted", "refused", or null for none at all. */
  public volatile String connectAnswer = "accepted";
  public volatile int connects;
  private final DatagramSocket socket;
  private volatile SocketAddress phone;

  private StandInTv() throws Exception {
    socket = new DatagramSocket(null);
    socket.setReuseAddress(true);
    socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    server.LanTargets.lead(1980, socket.getLocalPort());
    server.LanTargets.lead(1979, socket.getLocalPort());
    Thread t = new Thread(this, "stand-in-tv");
    t.setDaemon(true);
    t.start();
  }

  public static synchronized StandInTv start() {
    if (running == null) {
      try {
        running = new StandInTv();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return running;
  }

  public static synchronized void stop() {
    if (running != null) { running.socket.close(); running = null; server.LanTargets.lead(1980, 0); server.LanTargets.lead(1979, 0); }
  }

  /** Waits up to ms for a logged line that starts with prefix. */
  public String await(String prefix, long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      synchronized (log) {
        for (String l : log) if (l.startsWith(prefix)) return l;
      }
      Thread.sleep(20);
    }
    return null;
  }

  @Override
  public void run() {
    while (!socket.isClosed()) {
      byte[] b = new byte[8192];
      DatagramPacket p = new DatagramPacket(b, b.length);
      try {
        socket.receive(p);
        String s = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
        if (s.startsWith("@str:")) old(s, p.getSocketAddress());
        else if (s.startsWith("{")) json(JSONObject.parseObject(s), p.getSocketAddress());
        else oldFrame(new SRTOldDEData(p.getData(), p.getLength()), p.getSocketAddress());
      } catch (Exception e) {
        if (socket.isClosed()) return;
      }
    }
  }

  private void send(String s, SocketAddress to) throws Exception {
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    socket.send(new DatagramPacket(b, b.length, to));
  }

  /** The old broadcast form: "@str:key=value;...". */
  private void old(String s, SocketAddress from) throws Exception {
    if (s.contains("command=SQ;") || s.endsWith("command=SQ")) {
      send("@str:command=SF;name=" + OLD_NAME + "|tv|127.0.0.1;version=1;", from);
    } else if (s.contains("command=CONREQ") && connectAnswer != null) {
      connects++;
      send("@str:response=" + connectAnswer + ";", from);
    }
  }

  private void json(JSONObject m, SocketAddress from) throws Exception {
    String type = m.getString("type"), cmd = m.getString("cmd"), param = m.getString("param");
    if ("search".equals(type) && "FINDSP".equals(cmd)) {
      JSONObject p = new JSONObject();
      p.put("name", NAME); p.put("version", "2"); p.put("servicesName", "ServerService"); p.put("deviceType", deviceType);
      send(reply("search", "FINDSP", p.toJSONString()), from);
    } else if ("connect".equals(type)) {
      if (connectAnswer == null) return;
      connects++;
      JSONObject p = new JSONObject();
      p.put("response", connectAnswer);
      send(reply("connect", "CONNECTSP", p.toJSONString()), from);
    } else if ("alive".equals(type)) {
      send(reply("response", "aliveCheck", ""), from);
    } else if ("info".equals(type)) {
      phone = from;
      send(reply("response", cmd, query(cmd)), from);
    } else {
      apply(cmd, param);
      if ("SKY_COMMAND_CONNECT_AP".equals(cmd)) {
        JSONObject wifi = JSONObject.parseObject(param);
        JSONObject r = new JSONObject();
        r.put("type", "notify"); r.put("cmd", "SKY_INFO_CONNECTAP_STATE");
        r.put("param", wifi != null && wifi.getString("ssid") != null && !wifi.getString("ssid").isEmpty() ? "succeed" : "failed");
        send(r.toJSONString(), from);
      }
    }
  }

  /** Sends a notification to the phone that last asked it something, as its player does on a seek. */
  public void tell(String cmd, String param) throws Exception {
    JSONObject r = new JSONObject();
    r.put("type", "notify"); r.put("cmd", cmd); r.put("param", param);
    send(r.toJSONString(), phone);
  }

  /** The old service frame (SkyData text): exec, input, query, alive check. */
  private void oldFrame(SRTOldDEData d, SocketAddress from) throws Exception {
    if ("alivecheck".equals(d.getStringValue("value"))) {
      SRTOldDEData r = new SRTOldDEData(); r.addValue("value", "yes"); send(r.toString(), from);
    } else if ("query".equals(d.getStringValue("action"))) {
      SRTOldDEData r = new SRTOldDEData();
      r.addValue("action", "query"); r.addValue("attr", d.getStringValue("attr")); r.addValue("value", query(d.getStringValue("attr")));
      send(r.toString(), from);
    } else {
      apply(d.getStringValue("command") != null ? d.getStringValue("command") : d.getStringValue("action"), d.getStringValue("params"));
    }
  }

  private static String reply(String type, String cmd, String param) {
    JSONObject r = new JSONObject();
    r.put("type", type); r.put("cmd", cmd); r.put("param", param);
    return r.toJSONString();
  }

  private void apply(String cmd, String param) {
    if (cmd == null) return;
    switch (cmd) {
      case "SKY_COMMAND_SET_VOLUME": volume = Integer.parseInt(param); break;
      case "SKY_COMMAND_SET_MUTE": mute = Boolean.parseBoolean(param); break;
      case "SKY_COMMAND_PLAYER_PLAY": case "SKY_COMMAND_CALL_PLAYER": pushed = param; playing = true; pausing = false; break;
      case "SKY_COMMAND_PLAYER_PLAYORPAUSE": pausing = !pausing; break;
      case "SKY_COMMAND_PLAYER_PAUSE": pausing = true; break;
      case "SKY_COMMAND_PLAYER_RESUME": pausing = false; break;
      case "SKY_COMMAND_PLAYER_STOP": playing = false; pausing = false; break;
      case "SKY_COMMAND_CONNECT_AP": wifi = param; break;
      case "SKY_COMMAND_SET_DISPLAYMODE": displayMode = JSONObject.parseObject(param).getString("displayMode"); break;
      default: break;
    }
    log.add(cmd + " " + (param == null ? "" : param));
  }

  private String query(String cmd) {
    JSONObject p = new JSONObject();
    switch (cmd == null ? "" : cmd) {
      case "SKY_INFO_GET_VOLUME": p.put("volumeValue", volume); break;
      case "SKY_INFO_GET_PLAYDATA":
        boolean video = playing && pushed.contains("MEDIA_VIDEO"); // a video (0) offers its display modes; other media play as music (1)
        p.put("type", video ? 0 : playing ? 1 : -1); p.put("isPlaying", playing && !pausing); p.put("isPausing", pausing);
        p.put("isMute", mute); p.put("volumeValue", volume); p.put("curTime", 0); p.put("totalTime", playing ? 100 : 0);
        if (video) {
          JSONObject modes = new JSONObject();
          modes.put("current", displayMode); modes.putAll(displayModes);
          p.put("displayMode", modes);
        }
        break;
      case "SKY_INFO_GET_CONNECTINFO": p.put("connectState", wifi.isEmpty() ? "disconnected" : "connected"); break;
      case "SKY_INFO_GET_IPINFO": p.put("ip", "127.0.0.1"); break;
      default: break;
    }
    log.add(cmd + " ?");
    return p.toJSONString();
  }
}
