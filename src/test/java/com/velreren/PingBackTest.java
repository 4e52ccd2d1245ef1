/*
 * Configures QiyiPingBack, fires player and app events, and checks the pingbacks that reach each
 * stats host. StandInServer records every request in VelrerenEndpoints.PINGBACKS as a map of query
 * fields, with the host under "host" and the event under "t". The await helper polls that list
 * until a matching entry appears.
 */
package com.velreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.qiyipingback.QiyiPingBack;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;
import server.VelrerenEndpoints;

/** Pingbacks built by QiyiPingBack, queued by the scheduler and sent to the stand-in stats hosts. */
@RunWith(RobolectricTestRunner.class)
public class PingBackTest {
  @Before public void up() {
    StandInServer.start();
    VelrerenEndpoints.clear();
  }

  @After public void down() { StandInServer.stop(); }

  /**
   * Locks the list while scanning it because the server thread adds to it. It polls up to 400
   * times every 25 ms and fails with the event and host it was waiting for.
   */
  static Map<String, String> await(String host, String event) throws InterruptedException {
    for (int i = 0; i < 400; i++) {
      synchronized (VelrerenEndpoints.PINGBACKS) {
        for (Map<String, String> p : VelrerenEndpoints.PINGBACKS)
          if (host.equals(p.get("host")) && event.equals(p.get("t"))) return p;
      }
      Thread.sleep(25);
    }
    throw new AssertionError("no " + event + " pingback at " + host);
  }

  @Test public void playerAndAppEventsCarryTheirFieldsAndTheCommonParameters() throws Exception {
    QiyiPingBack pb = QiyiPingBack.get();
    pb.setDeviceId("dev-1");
    pb.init(RuntimeEnvironment.getApplication(), false, "2.0", "key", "ch9");
    // With this turned on, player_send also goes to the second host, carrying the same ce as the
    // first.
    pb.isSupportYinHePingback(true);
    Album album = new Album();
    album.qpId = "q1";
    album.tvQid = "t1";
    pb.authPlayer(album, "home", "row1");
    Map<String, String> auth = await("msg.tvstats.example", "player_send");
    assertEquals("q1:t1", auth.get("albumInfo"));
    assertEquals("dev-1", auth.get("deviceid"));
    assertEquals("ch9", auth.get("channel"));
    // ce is a 32-character value that stays the same across both hosts.
    assertEquals(32, auth.get("ce").length());
    Map<String, String> yh = await("pb.tvstats.example", "player_send");
    assertEquals(auth.get("ce"), yh.get("ce"));

    // Of these two errors, only one reaches this host as player_start, and the one that arrives
    // has errss "network".
    pb.errorPlaying("play", "sub", "HTTP_ERR_500", "net");
    pb.errorPlaying("play", "sub", "weird", "net");
    pb.exitAPP();
    Map<String, String> err = await("msg.tvstats.example", "player_start");
    assertEquals("network", err.get("errss"));
    // The count below is only checked after the exit event has arrived.
    await("msg.tvstats.example", "session_appExit");
    synchronized (VelrerenEndpoints.PINGBACKS) {
      assertEquals(1, VelrerenEndpoints.PINGBACKS.stream()
          .filter(p -> "player_start".equals(p.get("t")) && "msg.tvstats.example".equals(p.get("host"))).count());
    }
  }
}
