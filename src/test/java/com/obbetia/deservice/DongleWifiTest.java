/*
 * Sets the dongle's Wi-Fi through SKYSystemManager and checks both directions: the TV receives the
 * SSID and password as JSON, and the listener gets the connect-AP state back. The controller is
 * connected to StandInTv only when it is not already connected to it. The callback writes into a
 * two-element array, and TvLink.until runs the main looper until the value arrives or 5 s pass.
 */
package com.obbetia.deservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYSystemManager;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.StandInTv;

/** The dongle side: the phone's Wi-Fi settings reach the dongle and its AP state comes back to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DongleWifiTest {
  private final TvLink link = new TvLink();

  @After
  public void close() {
    link.close();
  }

  @Test
  public void dongleJoinsThePhonesWifiAndReportsIt() throws Exception {
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // Skips the search and connect when an earlier test left the shared controller on this TV.
    if (!c.isDeviceConnected() || !StandInTv.NAME.equals(c.getDeviceName())) {
      assertEquals(ConnectResponse.CONNECTED, link.connect(link.search(StandInTv.NAME)));
    }
    // An array lets the lambda write its results: slot 0 takes the command name, slot 1 the value.
    final String[] state = new String[2];
    SKYSystemManager system = new SKYSystemManager();
    system.setDongleWifi("HomeNet", "secret", null, false, 2, (cmd, value) -> { state[0] = cmd; state[1] = value; });
    // Waiting on slot 1 is enough, because the lambda fills slot 0 first.
    assertTrue(TvLink.until(() -> state[1] != null, 5000));
    assertEquals(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_CONNECTAP_STATE.toString(), state[0]);
    assertEquals("succeed", state[1]);
    // The TV keeps the raw JSON it received, so the fields are checked as they were sent, not as
    // the listener reports them.
    JSONObject sent = JSONObject.parseObject(link.tv.wifi);
    assertEquals("HomeNet", sent.getString("ssid"));
    assertEquals("secret", sent.getString("password"));
    system.destory();
  }
}
