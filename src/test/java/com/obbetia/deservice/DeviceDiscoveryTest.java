/*
 * Runs the app's shared SKYDeviceController against StandInTv through a TvLink, which listens to
 * the controller and turns its callbacks into blocking search and connect calls. The first test
 * searches once and takes both TVs from the finished list. It connects the old-protocol TV and
 * then the new one, checks the version SRTDEVersion reports after each, and round-trips the
 * current device through its string form. The second test makes the TV refuse and then stay
 * silent, and checks that the controller ends with no device both times. The controller outlives
 * each test, so @After unregisters the link.
 */
package com.obbetia.deservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obbetia.deservice.api.SKYDeviceController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.StandInTv;

/** The controller finds a new (JSON) and an old (text) TV over UDP and connects to each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDiscoveryTest {
  /**
   * Its constructor starts both servers and registers the link with the controller.
   */
  private final TvLink link = new TvLink();

  @After
  public void close() {
    link.close();
  }

  @Test
  public void searchFindsBothProtocolsAndConnects() throws Exception {
    Device tv = link.search(StandInTv.NAME);
    assertNotNull("new-protocol TV found", tv);
    assertEquals("[ServerService]", tv.getServices().toString());
    Device old = null;
    // The old TV is taken from the full finished list, because search returns only the device with
    // the name it is given.
    for (Device d : link.finished) if (d.getName().equals(StandInTv.OLD_NAME)) old = d;
    assertNotNull("old-protocol TV found", old);

    // The count is compared with its value before the connect, not with a fixed number, because
    // earlier tests may already have connected to the same TV.
    int before = link.tv.connects;
    assertEquals(ConnectResponse.CONNECTED, link.connect(old));
    assertEquals("OLD", SRTDEVersion.getDEVersion());
    assertTrue("five old services connect", link.tv.connects - before >= 5);

    assertEquals(ConnectResponse.CONNECTED, link.connect(tv));
    assertEquals("NEW", SRTDEVersion.getDEVersion());
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    assertTrue(c.isDeviceConnected());
    assertEquals(StandInTv.NAME, c.getDeviceName());
    // a stored device comes back from its saved form
    assertEquals(tv.getIp(), Device.createDevice(c.getCurrentDevice().toString()).getIp());
  }

  @Test
  public void refusedAndUnansweredConnectsLeaveNoDevice() throws Exception {
    Device tv = link.search(StandInTv.NAME);
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // Starting disconnected means the isDeviceConnected checks below reflect only the refused and
    // silent connects, not a connection left by another test.
    c.disconnect();
    try {
      link.tv.connectAnswer = "refused";
      assertEquals(ConnectResponse.REFUSED, link.connect(tv));
      assertFalse(c.isDeviceConnected());
      assertTrue(c.isIdle());
      link.tv.connectAnswer = null; // the TV keeps silent: the wait runs out
      assertEquals(ConnectResponse.FAILED, link.connect(tv));
      assertFalse(c.isDeviceConnected());
    } finally {
      // Restored in finally, so later tests on the same TV can still connect even when an
      // assertion above fails.
      link.tv.connectAnswer = "accepted";
    }
  }
}
