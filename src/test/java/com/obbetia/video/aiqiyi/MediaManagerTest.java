/*
 * Exercises the MediaManager singleton against StandInServer. A play asked for before the SDK is
 * initialized ends with a player once it is, and a bitstream chosen after a release does not bring
 * a player back. Both tests share the instance that getInstance returns, set its containers by
 * hand, and end with removeActivity(null).
 */
package com.obbetia.video.aiqiyi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.obbetia.video.Idle;
import com.obbetia.video.data.VideoUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.VelrerenEndpoints;

/** The app's player-SDK wrapper: a play asked for before the SDK is up starts once it is. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void playbackAskedBeforeInitStartsWhenSdkIsUp() {
        MediaManager manager = MediaManager.getInstance();
        manager.fullContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        manager.normalContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoUrl url = new VideoUrl();
        url.albumId = "a201";
        url.tvId = "t201";
        manager.playUrl(url);
        manager.startPlayback();
        // Idle.until runs the looper until the player exists. sdkInitialized is static and is not
        // reset here, so it stays set for later tests.
        assertTrue(Idle.until(() -> manager.player != null));
        assertTrue(MediaManager.sdkInitialized);
        assertNotNull(manager.player);
        manager.removeActivity(null);
    }

    @Test
    public void aBitstreamChosenAfterReleaseIsIgnored() {
        VelrerenEndpoints.putAlbum("hot", "a201", "t201", "film", 2, 4);
        MediaManager manager = MediaManager.getInstance();
        manager.fullContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoUrl url = new VideoUrl();
        url.albumId = "a201";
        url.tvId = "t201";
        manager.playUrl(url);
        manager.startPlayback();
        // A non-empty bitStreams list shows playback got far enough to list bitstreams before the
        // release is asked for.
        assertTrue(Idle.until(() -> !manager.bitStreams.isEmpty()));
        manager.requestRelease();
        assertTrue(Idle.until(() -> manager.player == null));
        // Position 1 is chosen through the item-selected callback, with no parent or view, after
        // the player is gone.
        manager.onItemSelected(null, null, 1, 1);
        assertNull(manager.player);
        manager.removeActivity(null);
    }
}
