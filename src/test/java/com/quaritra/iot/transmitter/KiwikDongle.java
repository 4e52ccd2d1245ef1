package com.quaritra.iot.transmitter;

import com.priderio.codec.TimingCodec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The Kiwik audio-jack dongle for tests. It hears the phone's modem frames on the audio track
 * (right channel: each bit three repeats, "1" = flip flip hold, "0" = flip hold flip hold, after
 * 24 head samples; 8 sync bits and the 24-bit marker come first, bytes low bit first) and answers
 * on the microphone as the phone's decoder reads it: each bit three cosine cycles, 7 samples long
 * for "1" and 8, 9, 8 for "0", after a preamble and the marker, closed by a long cycle. It
 * answers the state query (0x01) with "dongle present" and a learn (0x03) with the code it holds.
 */
public final class KiwikDongle implements ShadowPcmAudioTrack.Sink, ShadowAudioRecord.AudioRecordSource {
  final int[] remoteCode;
  public final List<byte[]> heard = Collections.synchronizedList(new ArrayList<>());
  private final ArrayDeque<Short> mic = new ArrayDeque<>();

  public KiwikDongle(int[] remoteCodeUs) {
    remoteCode = remoteCodeUs;
  }

  public void plugIn() {
    ShadowPcmAudioTrack.SINKS.add(this);
    ShadowAudioRecord.setSource(this);
  }

  public void unplug() {
    ShadowPcmAudioTrack.SINKS.remove(this);
    ShadowAudioRecord.clearSource();
  }

  @Override
  public void written(short[] samples) {
    short[] right = new short[samples.length / 2];
    for (int i = 0; i < right.length; i++) right[i] = samples[2 * i + 1];
    byte[] frame = hear(right);
    if (frame == null) return;
    heard.add(frame);
    if (frame.length == 1 && frame[0] == 0x01) say(new byte[] {0x01, 0x02});
    if (frame.length == 1 && frame[0] == 0x03) {
      byte[] code = new TimingCodec().encodeTimings(remoteCode, 0);
      byte[] reply = new byte[code.length + 1];
      reply[0] = 0x03;
      System.arraycopy(code, 0, reply, 1, code.length);
      say(reply);
    }
  }

  static byte[] hear(short[] s) {
    int p = 24, end = s.length - 24;
    List<Integer> bits = new ArrayList<>();
    while (p + 12 <= end) {
      int bit = s[p] == s[p + 1] ? 0 : 1;
      p += 3 * (bit == 0 ? 4 : 3);
      bits.add(bit);
    }
    if (bits.size() < 40 || (bits.size() - 32) % 8 != 0) return null;
    byte[] out = new byte[(bits.size() - 32) / 8];
    for (int i = 0; i < out.length * 8; i++) out[i / 8] |= bits.get(32 + i) << (i % 8);
    return out;
  }

  private void say(byte[] frame) {
    List<Short> w = new ArrayList<>();
    for (int i = 0; i < 6; i++) bit(w, 1);
    for (int b : new int[] {0x25, 0x82, 0x76}) for (int i = 0; i < 8; i++) bit(w, b >> i & 1);
    for (byte b : frame) for (int i = 0; i < 8; i++) bit(w, b >> i & 1);
    cycle(w, 40);
    for (int i = 0; i < 200; i++) w.add((short) 0);
    synchronized (mic) { mic.addAll(w); }
  }

  private static void bit(List<Short> w, int bit) {
    for (int p : bit == 1 ? new int[] {7, 7, 7} : new int[] {8, 9, 8}) cycle(w, p);
  }

  private static void cycle(List<Short> w, int period) {
    for (int k = 0; k < period; k++) w.add((short) (-12000 * Math.cos(2 * Math.PI * k / period)));
  }

  @Override
  public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
    int n = 0;
    synchronized (mic) {
      while (n < size && !mic.isEmpty()) buf[offset + n++] = mic.poll();
    }
    if (n == 0) {
      try { Thread.sleep(5); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
      while (n < size) buf[offset + n++] = 0;
    }
    return n;
  }
}
