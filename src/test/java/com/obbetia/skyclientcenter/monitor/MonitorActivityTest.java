package com.obbetia.skyclientcenter.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import com.obbetia.deservice.TvLinkAccess;
import com.zcl.zredkey.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import tv.StandInTv;

/** Job 3: the monitor screen shows the TV's volume and sends keys, play/pause, display mode and volume to it. */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
  @After
  public void stop() {
    StandInServer.stop();
  }

  @Test
  public void showsTheTvAndSendsControls() throws Exception {
    StandInTv tv = StandInTv.start();
    TvLinkAccess.connect();
    tv.volume = 35;
    tv.log.clear();
    MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
    assertNotNull(tv.await("SKY_INFO_GET_PLAYDATA", 3000));
    SeekBar volume = a.findViewById(R.id.volume_seek_bar);
    assertTrue("the TV's volume shows", TvLinkAccess.until(() -> volume.getProgress() == 35, 20000));

    a.findViewById(R.id.back_btn).performClick();
    a.findViewById(R.id.home_btn).performClick();
    a.findViewById(R.id.play_control).performClick();
    a.findViewById(R.id.display_43).performClick();
    assertNotNull(tv.await("SKY_INPUT_KEY SKY_KEY_BACK", 3000));
    assertNotNull(tv.await("SKY_INPUT_KEY SKY_KEY_HOME", 3000));
    assertNotNull(tv.await("SKY_COMMAND_PLAYER_PLAYORPAUSE", 3000));
    assertTrue(tv.await("SKY_COMMAND_SET_DISPLAYMODE", 3000).contains("DISPLAY_43"));

    volume.setProgress(60); // the user's drag ends at 60
    shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
    assertTrue(TvLinkAccess.until(() -> tv.volume == 60, 20000));
  }
}
