package com.obbetia.irredkey.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obbetia.video.Idle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.StandInServer;

/** Job 2 (comments): a service's comment list shows the ratings sent for that service, newest first. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void listsTheServicesComments() throws Exception {
        comment(7, 500, "Fine work");
        comment(8, 300, "Other service");
        comment(7, 400, "Came on time");

        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("service_id", 7)).setup().get();
        assertTrue(Idle.until(() -> activity.commentData != null && activity.commentData.data != null));
        assertEquals(2, activity.commentData.total_num);
        assertEquals("Came on time", activity.commentData.data.get(0).comment_content);
    }

    private static void comment(int serviceId, int score, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example/comment/v1/add")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"service_id\":" + serviceId + ",\"comment_score\":" + score + ",\"comment_content\":\"" + content + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
