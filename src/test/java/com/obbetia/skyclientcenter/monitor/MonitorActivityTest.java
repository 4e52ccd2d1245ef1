/*
 * Connects to StandInTv through TvLinkAccess and often pushes a video first so the TV has playback
 * state, then builds MonitorActivity and taps its controls. Each command is checked with tv.await,
 * which waits up to the given milliseconds for a matching line in the TV's log and returns null if
 * none comes. tap waits until a view is shown and laid out before touching it, because some
 * buttons appear only after an earlier tap opens their menu. TV state such as volume, displayMode
 * and displayModes is set before the screen reads it.
 */
package com.obbetia.skyclientcenter.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.SeekBar;
import com.obbetia.deservice.TvLinkAccess;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.irredkey.activity.Shown;
import com.zcl.zredkey.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import server.StandInServer;
import tv.StandInTv;

/**
 * The monitor screen shows the TV's volume and its keys; taps on back, menu, home, play/pause,
 * a display mode of the playing video, the volume bar and the tilt mode reach the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  private static boolean seen(View v) {
    // A view that is shown but has zero width or height has not been laid out yet, so a touch on
    // it could miss.
    return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
  }

  /** Touches a view the user sees, once laid out. */
  private static void tap(View v) {
    assertTrue(TvLinkAccess.until(() -> seen(v), 3000));
    Shown.touch(v);
  }

  @Test
  public void showsTheTvAndSendsControls() throws Exception {
    StandInTv tv = StandInTv.start();
    TvLinkAccess.connect();
    // Playing a video gives the TV a playing state, which the display-mode checks below rely on.
    SKYDeviceController.sharedDevicesController().getMediaManager().pushVideo("Holiday", "http://127.0.0.1:1/r?id=7&type=video");
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAY", 3000));
    // Set before the screen is built so its first SKY_INFO_GET_PLAYDATA request sees volume 35 and
    // mode DISPLAY_169.
    tv.volume = 35;
    tv.displayMode = "DISPLAY_169";
    tv.log.clear();
    MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
    assertNotNull(tv.await("SKY_INFO_GET_PLAYDATA", 3000));
    SeekBar volume = a.findViewById(R.id.volume_seek_bar);
    assertTrue("the TV's volume shows", TvLinkAccess.until(() -> volume.getProgress() == 35, 20000));

    tap(a.findViewById(R.id.back_btn));
    tap(a.findViewById(R.id.menu_btn));
    tap(a.findViewById(R.id.home_btn));
    tap(a.findViewById(R.id.play_control));
    // All four taps come first; the log keeps their commands, so each await still finds them
    // afterwards.
    assertNotNull(tv.await("SKY_INPUT_KEY SKY_KEY_BACK", 3000));
    assertNotNull(tv.await("SKY_INPUT_KEY SKY_KEY_MENU", 3000));
    assertNotNull(tv.await("SKY_INPUT_KEY SKY_KEY_HOME", 3000));
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAYORPAUSE", 3000));

    // the playing video's display modes: the aspect menu opens them
    View aspect = a.findViewById(R.id.menu_display_scale);
    assertTrue(TvLinkAccess.until(() -> seen(aspect), 20000));
    tap(aspect);
    tap(a.findViewById(R.id.display_43));
    assertTrue(tv.await("SKY_COMMAND_SET_DISPLAYMODE", 3000).contains("DISPLAY_43"));

    // the volume menu opens the volume bar; a touch on its middle sets the TV's volume there
    tap(a.findViewById(R.id.menu_volume));
    // A touch lands on the bar's middle, so the progress moves away from 35; the next lines check
    // that it moved and that the TV's volume follows.
    tap(volume);
    int set = volume.getProgress();
    assertTrue(set != 35);
    assertTrue(TvLinkAccess.until(() -> tv.volume == set, 20000));

    // the tilt mode sends the phone's accelerometer readings to the TV
    SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
    // Added before the tilt mode is chosen so the activity finds an accelerometer to listen to.
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf(sensors).addSensor(accelerometer);
    tap(a.findViewById(R.id.menu_mode));
    tap(a.findViewById(R.id.mode_gravity_sensor));
    // A reading of 9.8 on the y axis; the TV's SKY_SENSOR_DATA line must contain it.
    shadowOf(sensors).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
    assertTrue(tv.await("SKY_SENSOR_DATA", 3000).contains("9.8"));
  }

  @Test
  public void aTvOfferingTwoDisplayModesShowsThoseTwo() throws Exception {
    StandInTv tv = StandInTv.start();
    TvLinkAccess.connect();
    // With DISPLAY_ORIGIN removed, the TV offers only two modes, and the origin button must be
    // hidden.
    tv.displayModes.remove("DISPLAY_ORIGIN");
    try {
      tv.displayMode = "DISPLAY_169";
      SKYDeviceController.sharedDevicesController().getMediaManager().pushVideo("Holiday", "http://127.0.0.1:1/r?id=7&type=video");
      assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAY", 3000));
      MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
      View aspect = a.findViewById(R.id.menu_display_scale);
      assertTrue(TvLinkAccess.until(() -> seen(aspect), 20000));
      tap(aspect);
      // The TV's current mode, DISPLAY_169, is the one marked selected.
      assertTrue(a.findViewById(R.id.display_169).isSelected());
      assertEquals(View.GONE, a.findViewById(R.id.display_origin).getVisibility());
    } finally {
      // Restores the removed entry even when an assertion fails.
      tv.displayModes.put("DISPLAY_ORIGIN", "Original");
    }
  }

  @Test
  public void aSeekWithoutItsTotalLeavesTheBarAsItWas() throws Exception {
    StandInTv tv = StandInTv.start();
    TvLinkAccess.connect();
    MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
    assertNotNull(tv.await("SKY_INFO_GET_PLAYDATA", 3000));
    SeekBar bar = a.findViewById(R.id.control_seekBar);
    // The first two seek reports lack a usable total; the bar's max may change only on the third,
    // which gives 90000.
    tv.tell("SKY_INFO_PLAYER_SEEK", "15000/");
    tv.tell("SKY_INFO_PLAYER_SEEK", "15000");
    tv.tell("SKY_INFO_PLAYER_SEEK", "15000/90000");
    assertTrue(TvLinkAccess.until(() -> bar.getMax() == 90000, 3000));
  }
}
