package com.quaritra.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import com.priderio.core.DeviceInfo;
import com.priderio.core.SmartConfigManager;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.database.SlaveDB;
import com.quaritra.iot.transmitter.TransmitWifi;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.IrBlasterPeer;
import server.StandInServer;

/**
 * A Wi-Fi IR blaster (the stand-in peer on loopback) is onboarded with Esptouch
 * smart config and found by the status query, stored in the slave table, and then gets the IR
 * codes the app sends over UDP. The send needs the onboarded blaster, so both run in one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class WifiBlasterTest {
  @After
  public void tearDown() throws Exception {
    ControlDeviceManager.getInstance().switchMode(ControlDeviceManager.SendMode.BASE_ONLY);
    // The app never stops its Wi-Fi service; end its query loop so nothing goes out once the
    // setting is off.
    Field helper = SmartConfigManager.class.getDeclaredField("helper");
    helper.setAccessible(true);
    Object service = helper.get(SmartConfigManager.getInstance());
    Field runState = service.getClass().getDeclaredField("runState");
    runState.setAccessible(true);
    runState.setInt(service, 0);
    IrBlasterPeer.stop();
    StandInServer.stop();
  }

  @Test
  public void onboardsBlasterThenSendsIrToIt() throws Exception {
    StandInServer.start();
    IrBlasterPeer.start();
    Application app = RuntimeEnvironment.getApplication();
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3f9c0d2e7b41aa");
    IOTSDK.init(app);
    ControlDeviceManager cdm = IOTSDK.getCtrlDeviceManager();
    cdm.start();
    assertTrue(cdm.switchMode(ControlDeviceManager.SendMode.WIFI_ONLY));
    TransmitWifi wifi = cdm.getTransmitWifi();

    AtomicReference<List<Object>> found = new AtomicReference<>();
    wifi.searchDevice("HomeNet", "aa:bb:cc:dd:ee:ff", "secret", found::set);
    for (int i = 0; i < 60 && found.get() == null; i++) {
      shadowOf(app.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
      Thread.sleep(200);
    }
    assertNotNull("no blaster found", found.get());
    assertEquals("HomeNet", IrBlasterPeer.joinedSsid);
    DeviceInfo blaster = (DeviceInfo) found.get().get(0);
    assertEquals(IrBlasterPeer.ID, blaster.getSlaveID());
    assertEquals(IrBlasterPeer.NAME, blaster.getName());
    List<Object> stored = SlaveDB.getAll(app);
    assertEquals(1, stored.size());
    assertEquals(IrBlasterPeer.ID, ((SlaveDB) stored.get(0)).getSlaveID());

    short[] code = {562, 281, 35, 35, 35, 106, 35, 35, 35, 106, 35, 35, 35, 106, 35, 35, 35, 106, 35, 2500};
    // A press can be lost when the app's query broadcast holds its LAN sender at that moment;
    // the user presses again.
    for (int press = 0; press < 3 && IrBlasterPeer.EMITTED.isEmpty(); press++) {
      assertEquals(OperateResult.OK, cdm.sendIR(code, 38000));
      for (int i = 0; i < 60 && IrBlasterPeer.EMITTED.isEmpty(); i++) Thread.sleep(50);
    }
    assertTrue(!IrBlasterPeer.EMITTED.isEmpty());
    int[] emitted = IrBlasterPeer.EMITTED.get(0);
    assertEquals(code.length, emitted.length);
    for (int i = 0; i < code.length; i++) {
      assertEquals("pulse " + i, code[i] * 16, emitted[i], code[i] * 16 * 0.2 + 16);
    }
  }
}
