package com.quaritra.iot;

import com.quaritra.iot.transmitter.TransmitBase;
import java.lang.reflect.Field;

/**
 * The SDK keeps its manager and transmitter in statics, which outlive a Robolectric test; a test
 * that starts the SDK clears them first, as a new app process would have them.
 */
public final class FreshSdk {
  private FreshSdk() {}

  public static void clear() throws Exception {
    ShadowIrEmitter.has = true; // the phone has its emitter unless a test takes it away after this
    set(ControlDeviceManager.class, "sInstance");
    for (String name : new String[] {"transmitBase", "sender", "learnIR"}) set(TransmitBase.class, name);
  }

  private static void set(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, null);
  }
}
