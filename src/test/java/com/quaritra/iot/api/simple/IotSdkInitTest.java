/*
 * Checks that IOTSDK.init keeps the application as its context, leaves the manager in BASE_ONLY
 * mode and picks the phone's own emitter (Origin).
 */
package com.quaritra.iot.api.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.FreshSdk;
import com.quaritra.iot.Managers;
import com.quaritra.iot.ShadowIrEmitter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app starts the SDK, which picks phone IR for this package and finds the emitter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class IotSdkInitTest {
  @Test
  public void initPicksPhoneIrForThisPackage() throws Exception {
    // Clears the SDK statics left by earlier tests; this also sets the emitter shadow to report an
    // emitter.
    FreshSdk.clear();
    Application app = RuntimeEnvironment.getApplication();
    IOTSDK.init(app);
    assertSame(app, IOTSDK.getContext());
    assertEquals(ControlDeviceManager.SendMode.BASE_ONLY, IOTSDK.getCtrlDeviceManager().getMode());
    // Origin follows from the shadowed emitter being present.
    assertEquals(Managers.IrKeyType.Origin, IOTSDK.getIrKeyType());
  }
}
