package com.obbetia.deservice;

import static org.junit.Assert.assertEquals;

import com.obbetia.deservice.api.SKYDeviceController;
import tv.StandInTv;

/** Test helper for other packages: connects the app's controller to the stand-in TV. */
public final class TvLinkAccess {
  private TvLinkAccess() {}

  /** Runs the main looper until done holds or ms pass (the TV and the stand-in server answer on their own threads). */
  public static boolean until(java.util.function.BooleanSupplier done, long ms) {
    try {
      return TvLink.until(done, ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  public static void connect() throws InterruptedException {
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    if (c.isDeviceConnected() && StandInTv.NAME.equals(c.getDeviceName())) return;
    TvLink link = new TvLink();
    try {
      assertEquals(ConnectResponse.CONNECTED, link.connect(link.search(StandInTv.NAME)));
    } finally {
      link.close();
    }
  }
}
