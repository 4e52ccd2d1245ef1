/*
 * Opens the short-video detail for video 101 without a token. It raises the keyboard with
 * VideoDetailActivityTest.keyboardUp, then presses send twice: first with text and no token, then
 * with a token and an empty box. The log size is taken once the detail list has loaded, so only
 * comment posts made afterwards are counted.
 */
package com.obbetia.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Sending a comment: a guest is sent to login and nothing is posted; an empty comment is not posted. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void guestGoesToLoginAndEmptyCommentStaysUnsent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", 101);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        DetailListFragment detail = (DetailListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list_frame);
        // Waiting for more than one item means the detail has loaded past its first row before
        // anything is touched.
        assertTrue(Idle.until(() -> detail.items.size() > 1));
        int sent = StandInServer.log().size();

        VideoDetailActivityTest.keyboardUp(detail);
        detail.commentInput.setText("好看");
        // Without a token, send opens the captcha login activity, and the typed text stays in the
        // box.
        Shown.touch(detail.sendButton);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoocaaCaptchaLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("好看", detail.commentInput.getText().toString());

        // With a token but an empty box, send must not post: no postComment request is logged and
        // the comment list stays empty.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
        detail.commentInput.setText("");
        Shown.touch(detail.sendButton);
        Idle.settle();
        assertFalse(StandInServer.log().stream().skip(sent).anyMatch(s -> s.endsWith("/users/postComment.jss")));
        assertTrue(detail.comments.isEmpty());
    }
}
