package com.quaritra.iot.transmitter;

import android.media.AudioTrack;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack takes byte writes only; the IR transmitters write 16-bit samples.
 * This one takes those too and hands each write to the sinks, as the headset jack would.
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {
  public interface Sink {
    void written(short[] samples);
  }

  public static final List<Sink> SINKS = new CopyOnWriteArrayList<>();

  @Implementation
  protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
    short[] s = Arrays.copyOfRange(data, offset, offset + size);
    for (Sink k : SINKS) k.written(s);
    return size;
  }
}
