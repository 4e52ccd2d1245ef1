/*
 * Opens the scratch-card activity with no user or token set. Once it settles, it checks that the
 * result text shows the server's reason and that the result adapter is empty.
 */
package com.obbetia.video.redpacket;

import static org.junit.Assert.assertEquals;

import com.obbetia.video.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The scratch card costs points: without them the server's reason is shown and no prize is listed. */
@RunWith(RobolectricTestRunner.class)
public class ScratchWithoutPointsTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void scratchWithoutPointsSaysWhy() {
        ScratchActivity activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        Idle.settle();
        // The expected text is 积分不足, and the result list must stay at zero rows.
        assertEquals("积分不足", activity.resultText.getText().toString());
        assertEquals(0, activity.resultAdapter.getCount());
    }
}
