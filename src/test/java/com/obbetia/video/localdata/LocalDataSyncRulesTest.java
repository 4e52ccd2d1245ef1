/*
 * Checks that collected videos and followed users saved on the phone stay stored when both sync
 * uploads fail. The maps are saved first with no token. A token is then set and the two sync
 * methods run, and the log size taken just before them isolates the POSTs they cause. The collect
 * and attention stores are singletons, so they are cleared around each test.
 */
package com.obbetia.video.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import server.StandInServer;

/** The phone's collects and follows stay stored until the server has taken them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSyncRulesTest {
    /**
     * Both routes and the expected log lines are built from this host, so logged requests take the
     * form "POST /" + host + path.
     */
    private static final String HOST = "videoapi.video-service.example";
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalDataManager local = LocalDataManager.getInstance();

    @Before
    public void startServer() {
        StandInServer.start();
        local.clearCollect(context);
        local.clearAttention(context);
    }

    @After
    public void stopServer() {
        local.clearCollect(context);
        local.clearAttention(context);
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void syncThatFailsKeepsCollectsAndFollows() {
        // Both sync paths answer 500, so the test sees what the store keeps after a refused
        // upload.
        StandInServer.route(HOST, "/users/collectVideo.jss", c -> StandInServer.Reply.status(500, "down"));
        StandInServer.route(HOST, "/users/attentionUser.jss", c -> StandInServer.Reply.status(500, "down"));
        Video video = new Video();
        video.videoId = 102;
        video.collectState = 1;
        local.saveCollectMap(context, Collections.singletonMap(102, video));
        UserInfo publisher = new UserInfo();
        publisher.userId = "501";
        // The attention map is keyed by the user id as an int, 501, while the UserInfo holds it as
        // the string "501".
        local.saveAttentionMap(context, Collections.singletonMap(501, publisher));

        // The token is set only after saving, so the saves themselves happen without one.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
        int sent = StandInServer.log().size();
        local.syncCollectVideos(context);
        local.syncAttentionUsers(context);
        Idle.settle();

        List<String> served = StandInServer.log();
        served = served.subList(sent, served.size());
        // Each sync did reach the server, so the entries still present below were kept after a
        // refusal and were not simply left unsent.
        assertTrue(served.contains("POST /" + HOST + "/users/collectVideo.jss"));
        assertTrue(served.contains("POST /" + HOST + "/users/attentionUser.jss"));
        assertEquals(1, local.getCollectMap(context).get(102).collectState);
        assertEquals("501", local.getAttentionMap(context).get(501).userId);
    }
}
