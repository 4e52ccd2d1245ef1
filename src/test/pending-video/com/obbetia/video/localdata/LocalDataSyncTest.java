package com.obbetia.video.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obbetia.video.Idle;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoListResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import server.StandInServer;

/** A video collected while logged out is kept on the phone, then handed to the server after login. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSyncTest {
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void localCollectIsSyncedAfterLogin() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDataManager local = LocalDataManager.getInstance();
        Video video = new Video();
        video.videoId = 102;
        video.collectState = 1;
        local.saveCollectMap(context, Collections.singletonMap(102, video));
        assertEquals(1, local.getCollectMap(context).get(102).collectState);

        local.syncCollectVideos(context);
        assertTrue(Idle.until(() -> {
            Map<Integer, Video> left = local.getCollectMap(context);
            return left == null || left.isEmpty();
        }));

        final VideoListResp[] collected = new VideoListResp[1];
        ApiClient.get("https://videoapi.example/users/videoCollectionList.jss?type=0&page=1&pageSize=10", new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
            }

            @Override
            public void a(String response, int id) {
                collected[0] = JsonResponseParser.fromJson(response, VideoListResp.class);
            }
        });
        assertTrue(Idle.until(() -> collected[0] != null));
        assertEquals(1, collected[0].data.list.size());
        assertEquals(102, collected[0].data.list.get(0).videoId);
    }
}
