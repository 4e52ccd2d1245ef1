/*
 * Seeds comments by posting JSON to the comment add endpoint at the address Backend.url gives,
 * then builds CommentListActivity for service 7 and checks what it loaded or shows. The first test
 * reads the activity's commentData. The second opens the screen twice, adds a comment in between,
 * and checks the first row's author and star images. Both tests wait with Idle.until because
 * loading finishes after setup.
 */
package com.obbetia.irredkey.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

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

/** Comments: a service's comment list shows the ratings sent for that service, newest first. */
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
        // Two comments belong to service 7 and one to service 8, so total_num must be 2; Came on
        // time was posted last and is expected first.
        comment(7, 500, "Fine work");
        comment(8, 300, "Other service");
        comment(7, 400, "Came on time");

        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("service_id", 7)).setup().get();
        assertTrue(Idle.until(() -> activity.commentData != null && activity.commentData.data != null));
        assertEquals(2, activity.commentData.total_num);
        assertEquals("Came on time", activity.commentData.data.get(0).comment_content);
    }

    @Test
    public void aRowShownFromTheCacheTakesTheNewCommentsAuthorAndStars() throws Exception {
        comment(7, 500, "Fine work", "13812345678");
        CommentListActivity first = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("service_id", 7)).setup().get();
        // The mobile 13812345678 is expected to show masked as 138****5678.
        assertTrue(Idle.until(() -> Shown.text(first.findViewById(R.id.lv_comment), "138****5678") != null));
        // The first screen is finished before the second is built, and the second then lists both
        // comments.
        first.finish();

        comment(7, 300, "Came late");
        CommentListActivity again = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("service_id", 7)).setup().get();
        ListView list = again.findViewById(R.id.lv_comment);
        // Came late has no mobile, so its row must show 未知用户 and not the masked number of the
        // earlier comment.
        assertTrue(Idle.until(() -> list.getCount() == 2 && Shown.text(list, "Came late") != null));
        View row = Rows.shown(list, 0);
        assertEquals("未知用户", Shown.check((TextView) row.findViewById(R.id.comment_user_name)).getText().toString());
        ImageView third = row.findViewById(R.id.iv_star3), fourth = row.findViewById(R.id.iv_star4);
        // For score 300, the third and fourth star images must differ.
        assertNotSame(third.getDrawable().getConstantState(), fourth.getDrawable().getConstantState());
    }

    /**
     * Posts a comment with no mobile field.
     */
    private static void comment(int serviceId, int score, String content) throws Exception {
        comment(serviceId, score, content, null);
    }

    private static void comment(int serviceId, int score, String content, String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example/comment/v1/add")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Strings are put in without escaping, so content and mobile must not contain quotes
            // or backslashes; the mobile field is left out when mobile is null.
            out.write(("{\"service_id\":" + serviceId + ",\"comment_score\":" + score + ",\"comment_content\":\"" + content + "\"" + (mobile == null ? "" : ",\"mobile\":\"" + mobile + "\"") + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, while seeding.
        assertEquals(200, c.getResponseCode());
    }
}
