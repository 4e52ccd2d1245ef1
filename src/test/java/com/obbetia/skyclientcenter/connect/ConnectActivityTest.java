/*
 * Drives ConnectActivity with MainService running and StandInTv listening. start brings up both
 * StandIn servers, makes ConnectActivity the top task, disconnects the shared controller and waits
 * for it to go idle. Each test opens the screen through open, waits for the TV to appear in the
 * list and touches its row. The first test also checks the help footer and its link, then the
 * RESULT_OK result and the saved device; the second checks that MonitorActivity follows. @After
 * tears down every opened screen, the service and the server.
 */
package com.obbetia.skyclientcenter.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.skyclientcenter.base.data.DeviceItem;
import com.obbetia.skyclientcenter.base.service.MainService;
import com.obbetia.skyclientcenter.monitor.MonitorActivity;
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
import server.StandInServer;
import tv.StandInTv;

/**
 * The connect screen lists the TVs the device service finds above its help footer, and a tap
 * connects one and remembers it; opened on the monitor's way in, the connected TV's monitor opens (the stand-in TV
 * as it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
  private ServiceController<MainService> service;

  private final java.util.List<ActivityController<ConnectActivity>> screens = new java.util.ArrayList<>();

  private ConnectActivity open(Intent intent) {
    ActivityController<ConnectActivity> screen = Robolectric.buildActivity(ConnectActivity.class, intent).setup();
    screens.add(screen);
    return screen.get();
  }

  @After
  public void stop() {
    for (ActivityController<ConnectActivity> screen : screens) screen.pause().stop().destroy();
    if (service != null) service.destroy();
    StandInServer.stop();
  }

  /**
   * Returns the adapter position of the first DeviceItem with that name, header rows included, or
   * -1 while none is listed; the polling waits rely on that -1.
   */
  private static int position(ListView list, String name) {
    for (int i = 0; i < list.getCount(); i++) {
      Object o = list.getItemAtPosition(i);
      if (o instanceof DeviceItem && name.equals(((DeviceItem) o).getName())) return i;
    }
    return -1;
  }

  /** The stand-in TV's row as it is shown. */
  private static View tvRow(ListView list) {
    // Header views come first in the adapter, so their count is subtracted: with one header and
    // the TV at position 2, Rows.shown gets 1.
    return Rows.shown(list, position(list, StandInTv.NAME) - list.getHeaderViewsCount());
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
    // The result is not checked, so after 20 s the test goes on regardless.
    TvLinkAccess.until(c::isIdle, 20000);
    return app;
  }

  @Test
  public void listsFoundTvsAndConnectsTheTappedOne() {
    Context app = start();
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // Created before the screen opens so that its search fills the list.
    service = Robolectric.buildService(MainService.class).create();

    Intent open = new Intent(app, ConnectActivity.class).putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_PUSH");
    ConnectActivity a = open(open);
    ListView list = a.findViewById(R.id.pulldownview);
    assertTrue("the stand-in TV is listed", TvLinkAccess.until(() -> position(list, StandInTv.NAME) >= 0, 20000));
    assertEquals(app.getString(R.string.connect_help_footer), a.<TextView>findViewById(R.id.connect_footview).getText().toString());
    // The footer opens the connection help, whose lines carry the site's link where its spans fall.
    View footer = a.findViewById(R.id.connect_footview);
    // The footer is laid out asynchronously, so its size is polled for before the touch.
    assertTrue(TvLinkAccess.until(() -> footer.isShown() && footer.getHeight() > 0, 20000));
    Shown.touch(footer);
    Intent help = shadowOf(a).getNextStartedActivity();
    assertEquals(ConnectHelpActivity.class.getName(), help.getComponent().getClassName());
    TextView site = Robolectric.buildActivity(ConnectHelpActivity.class, help).setup().get().findViewById(R.id.tv_help_func3);
    // Exactly one URLSpan must fall within the help line.
    assertEquals(1, ((Spanned) site.getText()).getSpans(0, site.length(), URLSpan.class).length);

    Shown.touch(tvRow(list));
    // The tap connects and then finishes the screen, and the wait covers the connect.
    assertTrue(TvLinkAccess.until(a::isFinishing, 20000));
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertEquals(StandInTv.NAME, c.getDeviceName());
    String saved = app.getSharedPreferences("clientcenter", Context.MODE_PRIVATE).getString("DEVICE_CONNECTED", "");
    // The name is read back from the saved preference string as well as from the controller.
    assertEquals(StandInTv.NAME, Device.createDevice(saved).getName());
  }

  @Test
  public void connectingForTheMonitorOpensIt() {
    Context app = start();
    service = Robolectric.buildService(MainService.class).create();

    // With the monitor purpose, the same tap must start MonitorActivity.
    Intent open = new Intent(app, ConnectActivity.class).putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_MONITOR");
    ConnectActivity a = open(open);
    ListView list = a.findViewById(R.id.pulldownview);
    assertTrue(TvLinkAccess.until(() -> position(list, StandInTv.NAME) >= 0, 20000));

    Shown.touch(tvRow(list));
    assertTrue(TvLinkAccess.until(a::isFinishing, 20000));
    // The monitor intent is recorded on the finishing screen itself.
    Intent monitor = shadowOf(a).getNextStartedActivity();
    assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
  }
}
