/*
 * Stand-in, not app code: a Wi-Fi IR blaster on loopback that speaks the protocol as the app
 * speaks it (unnamed.UdpTransport / MProtocolCodec). It listens for the LAN port 9500, the server
 * port 9000 and 7001 (the Esptouch stand-in's smart config) on free ports that server.LanTargets
 * leads those to while the setting is on. Until it is onboarded it answers nothing but the
 * smart config; after that it answers the app's status query (code 9) with its own record, acks
 * each message with "reply:<seq>", and decodes each IR command (code 1, PacketEncoder over
 * TimingCodec bytes) back into the pulse durations it would emit.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IrBlasterPeer {
  public static final int LAN_PORT = 9500, SERVER_PORT = 9000, CONFIG_PORT = 7001, ESPTOUCH_REPLY_PORT = 18266;
  public static final String ID = "BLASTER00001", NAME = "Living room blaster";
  public static final int TYPE = 1, VERSION = 12, FUNCTION = 0x03;

  /** What the blaster was told: the network it joined and each IR code it emitted, in microseconds. */
  public static volatile String joinedSsid;
  public static final List<int[]> EMITTED = Collections.synchronizedList(new ArrayList<>());

  private static final List<DatagramSocket> SOCKETS = new ArrayList<>();
  private static short nextSeq = 1000;

  private IrBlasterPeer() {}

  public static synchronized void start() {
    if (!SOCKETS.isEmpty()) return;
    joinedSsid = null;
    EMITTED.clear();
    for (int port : new int[] {LAN_PORT, SERVER_PORT, CONFIG_PORT}) {
      try {
        DatagramSocket s = LanTargets.listen(port);
        SOCKETS.add(s);
        Thread t = new Thread(() -> serve(s, port), "ir-blaster-peer-" + port);
        t.setDaemon(true);
        t.start();
      } catch (Exception e) {
        throw new IllegalStateException("blaster peer cannot listen on " + port, e);
      }
    }
  }

  public static synchronized void stop() {
    for (DatagramSocket s : SOCKETS) s.close();
    SOCKETS.clear();
  }

  private static void serve(DatagramSocket s, int port) {
    byte[] buf = new byte[2048];
    while (!s.isClosed()) {
      try {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        s.receive(p);
        byte[] data = java.util.Arrays.copyOf(p.getData(), p.getLength());
        if (port == CONFIG_PORT) onboard(s, p.getAddress(), data);
        else onMessage(s, p.getSocketAddress(), port == SERVER_PORT ? java.util.Arrays.copyOfRange(data, 40, data.length) : data);
      } catch (Exception e) {
        // closed, or a datagram it does not understand
      }
    }
  }

  /** Esptouch stand-in's config "ssid\nbssid\npassword\nhidden": join, and say so on 18266. */
  private static void onboard(DatagramSocket s, InetAddress from, byte[] data) throws Exception {
    String[] f = new String(data, StandardCharsets.UTF_8).split("\n", -1);
    if (f.length < 3) return;
    joinedSsid = f[0];
    byte[] reply = (f[1] + "," + InetAddress.getLoopbackAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
    s.send(new DatagramPacket(reply, reply.length, from, LanTargets.port(ESPTOUCH_REPLY_PORT)));
  }

  /** One plain UDP fragment ("UDP:><" header of 22 bytes) holding a whole MProtocol frame. */
  private static void onMessage(DatagramSocket s, SocketAddress from, byte[] udp) throws Exception {
    if (joinedSsid == null || udp.length < 22 || udp[0] != 'U' || udp[5] != '<') return;
    int seq = (udp[6] & 0xff) | (udp[7] & 0xff) << 8;
    int len = (udp[8] & 0xff) | (udp[9] & 0xff) << 8;
    byte[] frame = java.util.Arrays.copyOfRange(udp, 22, 22 + len);
    send(s, from, new byte[] {'r', 'e', 'p', 'l', 'y', ':', (byte) seq, (byte) (seq >> 8)});
    if (frame.length < 55 || frame[0] != 'M' || frame[1] != ':') return;
    byte[] sender = java.util.Arrays.copyOfRange(frame, 14, 26);
    int code = frame[52];
    byte[] payload = java.util.Arrays.copyOfRange(frame, 55, frame.length);
    if (code == 9) {
      send(s, from, frame(sender, 9, record()));
    } else if (code == 1) {
      EMITTED.add(decodeIr(payload));
    }
  }

  /** Its own record in the plain device-list layout of MProtocolCodec.decodeSlavesPlain. */
  private static byte[] record() {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
    o.write(1);
    o.writeBytes(ID.getBytes(StandardCharsets.US_ASCII));
    o.write(VERSION);
    o.write(TYPE);
    o.write(FUNCTION); o.write(0);
    o.write(0); o.write(0);
    o.write(0);
    o.write(name.length);
    o.writeBytes(name);
    return o.toByteArray();
  }

  private static byte[] frame(byte[] to, int code, byte[] payload) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] me = ID.getBytes(StandardCharsets.US_ASCII);
    o.writeBytes("M:><".getBytes(StandardCharsets.US_ASCII));
    o.writeBytes(new byte[] {(byte) TYPE, 1, 1, 1, 0, 0, 0, 0, '>', '<'});
    o.writeBytes(me);
    o.writeBytes(to);
    o.writeBytes(me);
    o.writeBytes(new byte[] {'>', '<', (byte) code, '>', '<'});
    o.writeBytes(payload);
    return o.toByteArray();
  }

  /**
   * Sends one message as a single fragment in the layout UdpPacket.parse reads: "UDP:><", fragment
   * length, message id, total length, checksum (all 16-bit words then sum to 0xFFFF), index 0,
   * chunk size 396, status 0.
   */
  private static void send(DatagramSocket s, SocketAddress to, byte[] body) throws Exception {
    byte[] p = new byte[22 + body.length];
    short id;
    synchronized (IrBlasterPeer.class) { id = nextSeq++; }
    int n = body.length;
    byte[] head = {'U', 'D', 'P', ':', '>', '<', (byte) n, (byte) (n >> 8), (byte) id, (byte) (id >> 8),
        (byte) n, (byte) (n >> 8), 0, 0, 0, 0, 0, 0, (byte) 0x8c, 1, 0, 0};
    System.arraycopy(head, 0, p, 0, 22);
    System.arraycopy(body, 0, p, 22, n);
    long sum = 0;
    for (int i = 0; i + 1 < p.length; i += 2) sum += (p[i] & 0xff) | (p[i + 1] & 0xff) << 8;
    if (p.length % 2 != 0) sum += p[p.length - 1] & 0xff;
    int c = (int) ~sum;
    p[14] = (byte) c;
    p[15] = (byte) (c >> 8);
    s.send(new DatagramPacket(p, p.length, to));
  }

  /**
   * The IR command: item count and repeat (16 bits each), two zero bytes, the "1" and "0" mark and
   * space, one flag bit per item (set: a byte of 8 packed pairs, low bit first), then the items;
   * each duration byte is 15.0625 us, 0xFF escaping a 16-bit count.
   */
  static int[] decodeIr(byte[] c) {
    int n = (c[0] & 0xff) | (c[1] & 0xff) << 8;
    int[] ref = {c[6] & 0xff, c[7] & 0xff, c[8] & 0xff, c[9] & 0xff};
    int flagsAt = 10, itemsAt = flagsAt + (n + 7) / 8;
    ByteArrayOutputStream units = new ByteArrayOutputStream();
    for (int i = 0; i < n; i++) {
      int item = c[itemsAt + i] & 0xff;
      if ((c[flagsAt + i / 8] >> (i % 8) & 1) != 0) {
        for (int b = 0; b < 8; b++) {
          boolean one = (item >> b & 1) != 0;
          units.write(one ? ref[0] : ref[2]);
          units.write(one ? ref[1] : ref[3]);
        }
      } else {
        units.write(item);
      }
    }
    byte[] u = units.toByteArray();
    List<Integer> us = new ArrayList<>();
    for (int i = 0; i < u.length; i++) {
      int v = u[i] & 0xff;
      if (v == 0xff && i + 2 < u.length) {
        v = (u[i + 1] & 0xff) | (u[i + 2] & 0xff) << 8;
        i += 2;
      }
      us.add((int) (v * 15.0625));
    }
    return us.stream().mapToInt(Integer::intValue).toArray();
  }
}
