/*
 * Runs MainService against StandInTv and StandInServer in one long scenario. A listener on the
 * shared SKYDeviceController collects search results and the connect result. A receiver collects
 * SkyBroadcast connect and disconnect actions, and the test polls both until the service acts. The
 * service is started, the found TV is connected and saved to preferences, a phone call pauses and
 * mutes it, losing the network disconnects it, and a second service start reconnects it from the
 * saved entry. Every service started through startService is destroyed in @After unless the test
 * has already removed it.
 */
package com.obbetia.skyclientcenter.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import com.obbetia.deservice.ConnectResponse;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;
import com.obbetia.deservice.TvLinkAccess;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.StandInServer;
import tv.StandInTv;

/** The device service remembers the TV, tells the app of (dis)connects, drops the TV with the Wi-Fi, reconnects the last TV on its next start, and pauses and mutes it during a call. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
  /**
   * The receiver adds from the main looper while the test thread polls contains, so the list is
   * synchronised.
   */
  private final List<String> broadcasts = Collections.synchronizedList(new ArrayList<>());
  /**
   * Written by controller callbacks and read by polling lambdas on the test thread, so both fields
   * are volatile.
   */
  private volatile List<Device> found;
  private volatile ConnectResponse result;
  private final SKYDeviceController.SKYDeviceListener listener = new SKYDeviceController.SKYDeviceListener() {
    @Override public void onDeviceFound(Device device) {}
    // Copied so later changes to the controller's list do not affect the lookup.
    @Override public void onDeviceFinishedSearching(List<Device> devices) { found = new ArrayList<>(devices); }
    @Override public void onDeviceActive(Device device) {}
    @Override public void onDeviceDeActive(Device device, boolean normal) {}
    @Override public void onDeviceConnectResult(Device device, ConnectResponse r) { result = r; }
  };

  private final List<ServiceController<MainService>> running = new ArrayList<>();

  private ServiceController<MainService> startService() {
    ServiceController<MainService> s = Robolectric.buildService(MainService.class).create();
    running.add(s);
    return s;
  }

  @After
  public void stop() {
    for (ServiceController<MainService> s : running) s.destroy();
    SKYDeviceController.sharedDevicesController().unregisterControllerListener(listener);
    StandInServer.stop();
  }

  @Test
  public void remembersReportsDropsAndReconnectsTheTv() throws Exception {
    StandInServer.start();
    StandInTv tv = StandInTv.start();
    tv.deviceType = "skydgtv";
    Context app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
    top.topActivity = new ComponentName(app, HomeActivity.class);
    // The activity manager reports HomeActivity as the top task while the service runs.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent i) { broadcasts.add(i.getAction()); }
    };
    SkyBroadcast.register(app, receiver, SkyBroadcast.SkyAction.DEVICE_CONNECTED);
    SkyBroadcast.register(app, receiver, SkyBroadcast.SkyAction.DEVICE_DISCONNECTED);
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // Disconnecting first keeps a TV left connected by an earlier test from counting as this
    // test's connect.
    c.disconnect();
    // Registered before the service starts so that its first search is seen.
    c.registerControllerListener(listener);

    // the service searches on start; the user picks the stand-in TV
    ServiceController<MainService> first = startService();
    assertTrue(TvLinkAccess.until(() -> found != null, 20000));
    Device picked = null;
    // If several devices share the name, the last one wins.
    for (Device d : found) if (d.getName().equals(StandInTv.NAME)) picked = d;
    c.connect(picked, 3000, "phone");
    assertTrue(TvLinkAccess.until(() -> broadcasts.contains("DEVICE_CONNECTED"), 20000));
    assertEquals(ConnectResponse.CONNECTED, result);
    // The service stores the device as a string under DEVICE_CONNECTED in the "clientcenter"
    // preferences, and Device.createDevice parses it back for the IP comparison.
    String saved = app.getSharedPreferences("clientcenter", Context.MODE_PRIVATE).getString("DEVICE_CONNECTED", "");
    assertEquals(picked.getIp(), Device.createDevice(saved).getIp());

    // a call pauses and mutes the TV; hanging up resumes it
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_PAUSE", 3000));
    assertTrue(TvLinkAccess.until(() -> tv.mute, 20000));
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550100");
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_RESUME", 3000));
    assertTrue(TvLinkAccess.until(() -> !tv.mute, 20000));

    // the Wi-Fi goes: the TV is dropped and the app told
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertTrue(TvLinkAccess.until(() -> broadcasts.contains("DEVICE_DISCONNECTED"), 20000));
    // Removed from running so @After does not destroy it a second time.
    running.remove(first);
    first.destroy();

    // the next start reconnects the last TV by itself
    broadcasts.clear();
    startService();
    assertTrue(TvLinkAccess.until(() -> broadcasts.contains("DEVICE_CONNECTED"), 20000));
    // The reconnect comes from the preference saved above, with no search result or connect call
    // from the test.
    assertEquals(StandInTv.NAME, c.getDeviceName());
    SkyBroadcast.unregister(app, receiver);
  }
}
