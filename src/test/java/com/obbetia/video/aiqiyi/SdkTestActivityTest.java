/*
 * Opens the SDK test screen against StandInServer and waits until it has a player. It then runs
 * the looper once more so the info text shows the first test video's album id.
 */
package com.obbetia.video.aiqiyi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.obbetia.video.Idle;

import server.StandInServer;

/** The player-SDK test screen: the SDK comes up and the first test video is handed to a player. */
@RunWith(RobolectricTestRunner.class)
public class SdkTestActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void initializesSdkAndStartsFirstTestVideo() {
        SdkTestActivity activity = Robolectric.buildActivity(SdkTestActivity.class).setup().get();
        assertTrue(Idle.until(() -> activity.player != null));
        assertTrue(activity.sdkInitialized);
        assertNotNull(activity.player);
        shadowOf(Looper.getMainLooper()).idle();
        String info = activity.infoText.getText().toString();
        assertTrue(info, info.contains("albumId: 202861101"));
        // 3723000 ms is 3600 s + 120 s + 3 s, so formatTime gives 1:02:03.
        assertTrue(SdkTestActivity.formatTime(3723000).equals("1:02:03"));
    }
}
