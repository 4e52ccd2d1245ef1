/*
 * Sends keys, volume, mute and a mouse move through SKYRCManager and checks what StandInTv logged
 * or now holds. It then queries the TV through SKYSystemManager and SKYMediaManager and checks
 * that MonitorCache was filled from the replies. The replies arrive on other threads, so every
 * check waits with the TV's await or TvLink.until instead of reading right after the call. Finally
 * it destroys the RC manager and shows that a later setVolume leaves the TV at 12.
 */
package com.obbetia.deservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.deservice.api.SKYRCManager;
import com.obbetia.deservice.api.SKYSystemManager;
import com.obbetia.deservice.api.data.MonitorCache;
import com.obbetia.deservice.api.def.ObbetiaKeyMap;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tv.StandInTv;

/** Through the managers the monitor screen uses: keys, volume, mute and play state reach the TV; its replies fill the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteControlTest {
  private final TvLink link = new TvLink();

  @After
  public void close() {
    link.close();
    link.tv.log.clear(); // the music pushed here stays out of later tests' awaits
  }

  @Test
  public void commandsReachTheTvAndItsAnswersComeBack() throws Exception {
    SKYDeviceController c = SKYDeviceController.sharedDevicesController();
    // A connection to this TV left by an earlier test is reused; otherwise the test searches and
    // connects first.
    if (!c.isDeviceConnected() || !StandInTv.NAME.equals(c.getDeviceName())) {
      assertEquals(ConnectResponse.CONNECTED, link.connect(link.search(StandInTv.NAME)));
    }
    SKYRCManager rc = new SKYRCManager();
    rc.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_BACK);
    rc.setVolume(12);
    rc.setVoiceMute(true);
    rc.transmitMouseMove(3f, -2f);
    // The key and the mouse move are checked through the TV's log, with up to 3 s each for their
    // lines to appear.
    assertNotNull(link.tv.await("SKY_INPUT_KEY SKY_KEY_BACK", 3000));
    assertNotNull(link.tv.await("SKY_INPUT_MOUSE_MOVE", 3000));
    assertEquals(12, link.tv.volume);
    assertTrue(link.tv.mute);

    final String[] answer = new String[1];
    new SKYSystemManager().executeQueryCommand(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString(),
        (cmd, value) -> answer[0] = value);
    // The callback only signals that the reply came; the value under test is the one MonitorCache
    // stored, 12, from the setVolume above.
    assertTrue(TvLink.until(() -> answer[0] != null, 5000));
    assertEquals(12, MonitorCache.getINSTANCE().getInt(MonitorCache.KEY_VOLUME_VALUE, -1));

    // Music plays on the TV: its play data gives type 1.
    new SKYMediaManager().pushMusic("", "http://music.example/a.mp3");
    assertTrue(TvLink.until(() -> link.tv.playing, 3000));
    // Cleared so the next wait ends on the play-data reply, not on the volume answer still in the
    // slot.
    answer[0] = null;
    new SKYMediaManager().queryPlayData((cmd, value) -> answer[0] = value);
    assertTrue(TvLink.until(() -> answer[0] != null, 5000));
    assertEquals(1, MonitorCache.getINSTANCE().getType());

    rc.destory();
    rc.setVolume(40); // a destroyed manager sends nothing
    // The 300 ms pause gives a send time to arrive, so a volume still at 12 shows that nothing was
    // sent.
    Thread.sleep(300);
    assertEquals(12, link.tv.volume);
  }
}
