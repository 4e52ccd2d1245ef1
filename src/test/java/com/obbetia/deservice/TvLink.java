/*
 * Starts StandInServer and StandInTv and registers with the shared SKYDeviceController, turning
 * its asynchronous listener callbacks into blocking search and connect calls. Each call clears its
 * volatile result field, starts the controller's operation, and then polls with until. until idles
 * Robolectric's main looper, so callbacks posted there run, and stops once the callback has set
 * the field or 15 s have passed. close has to be called to unregister, because the controller
 * outlives the link.
 */
package com.obbetia.deservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.obbetia.deservice.api.SKYDeviceController;
import java.util.ArrayList;
import java.util.List;
import server.StandInServer;
import tv.StandInTv;

/** Test helper: the stand-in TV up, and the app's device controller searching and connecting to it. */
final class TvLink implements SKYDeviceController.SKYDeviceListener {
  final List<Device> found = new ArrayList<>();
  /**
   * These are volatile so that a callback's write, from whatever thread delivers it, is seen by
   * the polling loop.
   */
  volatile List<Device> finished;
  volatile ConnectResponse result;
  final StandInTv tv;

  TvLink() {
    StandInServer.start();
    tv = StandInTv.start();
    SKYDeviceController.sharedDevicesController().registerControllerListener(this);
  }

  void close() {
    SKYDeviceController.sharedDevicesController().unregisterControllerListener(this);
  }

  /** Runs the main looper until done() holds or ms pass. */
  static boolean until(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // The condition is checked once more after the loop, so one that turns true at the deadline
    // still counts; false means time ran out.
    return done.getAsBoolean();
  }

  Device search(String name) throws InterruptedException {
    finished = null;
    SKYDeviceController.sharedDevicesController().searchDevices();
    until(() -> finished != null, 15000);
    // Returns the first device whose name matches, or null when none does.
    for (Device d : finished) if (d.getName().equals(name)) return d;
    return null;
  }

  ConnectResponse connect(Device d) throws InterruptedException {
    result = null;
    SKYDeviceController.sharedDevicesController().connect(d, 3000, "phone");
    until(() -> result != null, 15000);
    // Null when no connect result arrived within 15 s.
    return result;
  }

  @Override public void onDeviceFound(Device device) { found.add(device); }
  /**
   * The list is copied, so later changes the controller makes to its own list do not change what
   * search reads.
   */
  @Override public void onDeviceFinishedSearching(List<Device> devices) { finished = new ArrayList<>(devices); }
  @Override public void onDeviceActive(Device device) {}
  @Override public void onDeviceDeActive(Device device, boolean normal) {}
  @Override public void onDeviceConnectResult(Device device, ConnectResponse r) { result = r; }
}
