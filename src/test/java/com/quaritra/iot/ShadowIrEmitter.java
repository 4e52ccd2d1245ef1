package com.quaritra.iot;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's IR emitter for tests: Robolectric 4.18 has no ConsumerIrManager shadow (the
 * service lookup fails, so getSystemService gives null). This one has an emitter while has is
 * true and keeps each pattern it is asked to transmit.
 */
@Implements(ConsumerIrManager.class)
public class ShadowIrEmitter {
  public static volatile boolean has = true;
  public static final List<int[]> SENT = Collections.synchronizedList(new ArrayList<>());
  public static final List<Integer> FREQS = Collections.synchronizedList(new ArrayList<>());

  @Implementation
  protected void __constructor__(Context context) {}

  @Implementation
  protected boolean hasIrEmitter() {
    return has;
  }

  @Implementation
  protected void transmit(int carrierFrequency, int[] pattern) {
    FREQS.add(carrierFrequency);
    SENT.add(pattern.clone());
  }

  /**
   * The bytes of an NEC-timed pattern (leader, then a mark and a space a bit, least significant bit
   * first, a long space for 1), as the packaged code sets send them.
   */
  public static int[] bytes(int[] pattern) {
    int[] b = new int[(pattern.length - 4) / 16];
    for (int i = 0; i < b.length * 8; i++) {
      if (pattern[3 + 2 * i] > 2 * pattern[2 + 2 * i]) b[i / 8] |= 1 << (i % 8);
    }
    return b;
  }

  /** Waits up to two seconds for the n-th pattern. */
  public static int[] awaitSent(int n) throws InterruptedException {
    for (int i = 0; i < 200 && SENT.size() < n; i++) Thread.sleep(10);
    return SENT.size() >= n ? SENT.get(n - 1) : null;
  }
}
