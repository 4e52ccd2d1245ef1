/*
 * Saves two videos to the local collect store without a token, one collected and one not. It then
 * sets a token, runs the collect sync, and opens the my-videos hub and its collection list. The
 * test treats an emptied local map as the end of the sync and expects the collection served
 * afterwards to list only video 102. The access token is a singleton and is cleared after each
 * test.
 */
package com.obbetia.video.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.Video;
import com.obbetia.video.myvideo.MyCollectActivity;
import com.obbetia.video.myvideo.MyMovieCenterActivity;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** My videos: a video collected while logged out is kept on the phone, handed to the server after login (only what is still collected), and listed in the hub's collection. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSyncTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        // the store outlives a test (its preferences are kept in a static), so start from none
        LocalDataManager.getInstance().clearCollect(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void localCollectIsSyncedAfterLogin() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDataManager local = LocalDataManager.getInstance();
        Video collected = new Video();
        collected.videoId = 102;
        collected.collectState = 1;
        // Each saveCollectMap call passes a one-entry map. The size check of 2 below shows that
        // the second save adds to the stored map instead of replacing it.
        local.saveCollectMap(context, Collections.singletonMap(102, collected));
        // Video 103 keeps the default collectState, and the sync is expected to leave it out.
        Video uncollected = new Video();
        uncollected.videoId = 103;
        local.saveCollectMap(context, Collections.singletonMap(103, uncollected));
        assertEquals(1, local.getCollectMap(context).get(102).collectState);
        assertEquals(2, local.getCollectMap(context).size());

        UserInfoCenter.getInstance().setmAccessToken("token-1");
        local.syncCollectVideos(context);
        // Either a null map or an empty one counts as the local store having been handed over.
        assertTrue(Idle.until(() -> {
            Map<Integer, Video> left = local.getCollectMap(context);
            return left == null || left.isEmpty();
        }));

        // The hub's collection row starts the list by intent. That intent is taken from the shadow
        // and used to build MyCollectActivity, so the list opens with whatever the hub put in it.
        MyMovieCenterActivity hub = Robolectric.buildActivity(MyMovieCenterActivity.class).setup().get();
        Shown.touch(hub.findViewById(R.id.rl_my_collect));
        Intent opened = shadowOf(hub).getNextStartedActivity();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, opened).setup().get();
        // A single row with id 102 shows that only the collected video was sent; 103, saved
        // without a collect state, is absent.
        assertTrue(Idle.until(() -> {
            ListView shown = (ListView) collect.findViewById(R.id.lv_collect);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() == 1;
        }));
        ListView shortVideos = (ListView) collect.findViewById(R.id.lv_collect);
        assertEquals(102, ((Video) shortVideos.getAdapter().getItem(0)).videoId);
    }
}
