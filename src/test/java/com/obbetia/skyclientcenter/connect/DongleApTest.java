package com.obbetia.skyclientcenter.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.skyclientcenter.base.data.DeviceItem;
import com.obbetia.skyclientcenter.base.service.MainService;
import com.zcl.zredkey.R;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;
import server.StandInServer;
import tv.StandInTv;

/** A dongle's access point on the connect screen. */
@RunWith(RobolectricTestRunner.class)
public class DongleApTest {
  private ServiceController<MainService> service;

  private final java.util.List<ActivityController<ConnectActivity>> screens = new java.util.ArrayList<>();

  private ConnectActivity open(Intent intent) {
    ActivityController<ConnectActivity> screen = Robolectric.buildActivity(ConnectActivity.class, intent).setup();
    screens.add(screen);
    return screen.get();
  }

  @After
  public void stop() {
    // the dongle connect the screen started ends after the test (behind a search): let it end, then disconnect
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    TvLinkAccess.until(() -> !c.isDeviceConnecting(), 20000);
    c.disconnect();
    for (ActivityController<ConnectActivity> screen : screens) screen.pause().stop().destroy();
    if (service != null) service.destroy();
    StandInServer.stop();
  }

  private static int position(ListView list, String name) {
    for (int i = 0; i < list.getCount(); i++) {
      Object o = list.getItemAtPosition(i);
      if (o instanceof DeviceItem && name.equals(((DeviceItem) o).getName())) return i;
    }
    return -1;
  }

  /**
   * The dongle AP's row once the rows have faded in (Robolectric plays a fade's frames at once when the looper
   * runs, which would move the clock past a tap's hold and make the tap a long press).
   */
  private static View apRow(ListView list) {
    int index = position(list, "Tianci-1234") - list.getHeaderViewsCount();
    Rows.shown(list, index);
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    while (fading(list) && main.getNextScheduledTaskTime().toMillis() > 0) main.runToNextTask();
    return Rows.shown(list, index);
  }

  private static boolean fading(ListView list) {
    for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).getAnimation() != null) return true;
    return false;
  }

  /** The stand-ins up, the connect screen in front (as the device service sees it), no TV connected. */
  private static Context start() {
    StandInServer.start();
    StandInTv.start();
    Context app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
    top.topActivity = new ComponentName(app, ConnectActivity.class);
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    c.disconnect();
    TvLinkAccess.until(c::isIdle, 20000);
    return app;
  }

  /** The phone's Wi-Fi as the system reports it. */
  private static NetworkInfo wifi(boolean connected) {
    NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    ReflectionHelpers.setField(info, "mTypeName", "WIFI");
    return info;
  }

  /** A dongle's own access point is listed from the scan, joined with its default password, and the password is kept. */
  @Test
  public void dongleApIsJoinedAndItsPasswordKept() {
    Context app = start();
    service = Robolectric.buildService(MainService.class).create();
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    shadowOf(wifi).setScanResults(Collections.singletonList(
        ShadowScanResult.newInstance("Tianci-1234", "02:00:00:00:12:34", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
    ConnectActivity a = open(new Intent(app, ConnectActivity.class));
    ListView list = a.findViewById(R.id.pulldownview);
    app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    assertTrue("the dongle's AP and the TV are listed",
        TvLinkAccess.until(() -> position(list, "Tianci-1234") >= 0 && position(list, StandInTv.NAME) >= 0, 20000));
    assertFalse(((DeviceItem) list.getItemAtPosition(position(list, "Tianci-1234"))).getDongleData().isConfig);

    Shown.touch(apRow(list));
    // the system reports the phone on the AP (the screen skips the first, sticky report)
    Intent onAp = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi(true));
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi(true));
    app.sendBroadcast(onAp);
    app.sendBroadcast(onAp);
    shadowOf(Looper.getMainLooper()).idle();
    WifiConfiguration joined = null;
    for (WifiConfiguration w : wifi.getConfiguredNetworks()) if ("\"Tianci-1234\"".equals(w.SSID)) joined = w;
    assertEquals("\"11522756\"", joined.preSharedKey); // from the name's last four digits: 1234 squared, plus 10000000

    // the phone leaves it; the next scan lists it with the kept password
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(false));
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi(false));
    ConnectActivity again = open(new Intent(app, ConnectActivity.class));
    ListView relisted = again.findViewById(R.id.pulldownview);
    app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    assertTrue(TvLinkAccess.until(() -> position(relisted, "Tianci-1234") >= 0
        && ((DeviceItem) relisted.getItemAtPosition(position(relisted, "Tianci-1234"))).getDongleData().isConfig, 20000));
  }
}
