/*
 * Tests the order rating screen against the server run by StandInServer. setUp adds a service,
 * signs in a user, and gives the server a label list for each star count, so the labels offered
 * tell which rating is active. Each test creates an order by HTTP, opens CreateCommentActivity on
 * it, and touches a star where it is drawn. It then picks a label and submits. It checks the
 * comment the server recorded (score, label), the order's comment flag, and the screen's result.
 */
package com.obbetia.irredkey.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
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
import server.MallEndpoints;
import server.StandInServer;

/** A tap on a star rates that many, the stars pick the labels offered, and the rating with its chosen label reaches the order. */
@RunWith(RobolectricTestRunner.class)
public class CreateCommentActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        MallEndpoints.addService(JsonParser.parseString("{\"service_id\":7,\"title\":\"Clean\",\"real_price\":9900}").getAsJsonObject());
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setAccessToken("token-u1");
        UserInfoCenter.getInstance().setUserInfo(user);
        // Five stars offer two labels and four stars offer two others, so a label's text shows
        // which rating it came from.
        MallEndpoints.putStarLabels(5, "On time", "Tidy");
        MallEndpoints.putStarLabels(4, "Polite", "Quick");
    }

    @After
    public void tearDown() {
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void ratesAnOrderWithStarsAndALabel() throws Exception {
        String code = createOrder();
        // The extras name the order and its single product; position 0 matches that product's
        // index.
        Intent intent = new Intent().putExtra("source", "zjservice").putExtra("order_code", code).putExtra("service_id", 7)
                .putExtra("service_name", "Clean").putExtra("address", "Home").putExtra("position", 0);
        CreateCommentActivity activity = Robolectric.buildActivity(CreateCommentActivity.class, intent).setup().get();
        // The screen starts at five stars, which offer two labels; waiting for both makes sure the
        // label list has loaded before any star is touched.
        assertTrue(Idle.until(() -> activity.labelFlowLayout.getChildCount() == 2));

        // A tap on the fourth star where it is drawn rates four.
        ViewGroup stars = activity.findViewById(R.id.ll_star_container);
        // Children are zero-based, so index 3 is the fourth star.
        View fourth = stars.getChildAt(3);
        // The star must be laid out with a width before it can be touched where it is drawn.
        assertTrue(Idle.until(() -> fourth.isShown() && fourth.getWidth() > 0));
        Shown.touch(fourth);
        // Four stars are selected and the fifth is not.
        assertTrue(fourth.isSelected() && !stars.getChildAt(4).isSelected());
        // Index 1 of the four-star labels "Polite", "Quick" is "Quick", the label the saved
        // comment must carry.
        View label = activity.labelFlowLayout.getChildAt(1);
        assertTrue(Idle.until(() -> label.isShown() && label.getWidth() > 0 && label.getHeight() > 0));
        Shown.touch(label);
        ((EditText) activity.findViewById(R.id.edt_content)).setText("Very good work");
        Shown.touch(activity.findViewById(R.id.btn_submit));

        assertTrue(Idle.until(() -> activity.isFinishing()));
        JsonObject comment = MallEndpoints.COMMENTS.get(0);
        // The score is the star count times 100: four stars give 400.
        assertEquals(400, comment.get("comment_score").getAsInt());
        assertEquals("Quick", comment.getAsJsonArray("comment_label").get(0).getAsString());
        // Submitting marks the order's first product as commented (is_comment 1) on the server.
        assertEquals(1, MallEndpoints.ORDERS.get(code).getAsJsonArray("product_msg").get(0).getAsJsonObject().get("is_comment").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void offersTheFewerLabelsOfALowerRating() throws Exception {
        // Three stars offer a single label, "Late", against two for five stars.
        MallEndpoints.putStarLabels(3, "Late");
        String code = createOrder();
        Intent intent = new Intent().putExtra("source", "zjservice").putExtra("order_code", code).putExtra("service_id", 7)
                .putExtra("service_name", "Clean").putExtra("address", "Home").putExtra("position", 0);
        CreateCommentActivity activity = Robolectric.buildActivity(CreateCommentActivity.class, intent).setup().get();
        assertTrue(Idle.until(() -> activity.labelFlowLayout.getChildCount() == 2));

        // Three stars offer one label where five offered two.
        View third = ((ViewGroup) activity.findViewById(R.id.ll_star_container)).getChildAt(2);
        assertTrue(Idle.until(() -> third.isShown() && third.getWidth() > 0));
        Shown.touch(third);
        // The label list is rebuilt right after the touch; only the single three-star label
        // remains.
        assertEquals(1, activity.labelFlowLayout.getChildCount());
        View label = activity.labelFlowLayout.getChildAt(0);
        assertTrue(Idle.until(() -> label.isShown() && label.getWidth() > 0 && label.getHeight() > 0));
        Shown.touch(label);
        Shown.touch(activity.findViewById(R.id.btn_submit));

        assertTrue(Idle.until(() -> activity.isFinishing()));
        JsonObject comment = MallEndpoints.COMMENTS.get(0);
        // Three stars give 3 × 100 = 300.
        assertEquals(300, comment.get("comment_score").getAsInt());
        assertEquals("Late", comment.getAsJsonArray("comment_label").get(0).getAsString());
    }

    /**
     * Creates an order holding one of service 7 by posting to the create endpoint, and returns the
     * order_code from the reply.
     */
    private static String createOrder() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url("https://zjorder.app.backend.example/order/v1/create")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"product_msg\":[{\"service_id\":7,\"service_name\":\"Clean\",\"service_num\":1}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("order_code").getAsString();
    }
}
