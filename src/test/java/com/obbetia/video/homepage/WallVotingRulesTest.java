/*
 * Drives the video wall fragment inside a bare activity and checks what happens when the approve
 * (rl_zan) and tread (rl_cai) buttons on the second card are touched. Each test opens the wall
 * through openWall, which waits for three cards. It then records the size of StandInServer's
 * request log, so later assertions look only at requests sent after that point. The local approval
 * and tread stores and the access token are shared singletons, so they are cleared before and
 * after every test, and the server is stopped last.
 */
package com.obbetia.video.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentVideo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.Video;
import com.obbetia.video.localdata.LocalDataManager;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import server.StandInServer;

/** Votes on a wall card: a guest's vote stays on the phone and blocks a second vote; a vote the server refuses is undone. */
@RunWith(RobolectricTestRunner.class)
public class WallVotingRulesTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        // Approval and tread maps live in LocalDataManager's singleton and persist between tests,
        // so each test starts with both emptied.
        LocalDataManager.getInstance().clearApproval(RuntimeEnvironment.getApplication());
        LocalDataManager.getInstance().clearTread(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocalDataManager.getInstance().clearApproval(RuntimeEnvironment.getApplication());
        LocalDataManager.getInstance().clearTread(RuntimeEnvironment.getApplication());
        // Clearing the token returns the next test to the no-token state that
        // guestVoteIsKeptOnPhoneAndBlocksTread relies on, since startServer sets none.
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void guestVoteIsKeptOnPhoneAndBlocksTread() {
        ListView wall = openWall();
        // Requests up to this count are skipped below, so the calls made while the wall loads are
        // not mistaken for votes.
        int sent = StandInServer.log().size();
        // The card at position 1 is brought into view before its buttons are looked up and
        // touched.
        wall.setSelection(1);
        Shown.touch(Rows.shown(wall, 1).findViewById(R.id.rl_zan));
        // With no token set, this second touch is a tread on a card that was just approved, and
        // the test expects the toast checked below in answer.
        Shown.touch(Rows.shown(wall, 1).findViewById(R.id.rl_cai));
        Idle.settle();

        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        // Neither touch reaches the server: no approval or tread path appears among the requests
        // made after the wall loaded.
        assertFalse(StandInServer.log().stream().skip(sent).anyMatch(s -> s.endsWith("/users/approvalVideo.jss") || s.endsWith("/users/treadVideo.jss")));
        // The guest's approval is kept in the local map under the card's video id 102, with
        // approvalState 1.
        assertEquals(1, LocalDataManager.getInstance().getApprovalMap(RuntimeEnvironment.getApplication()).get(102).approvalState);
        // A fresh wall is built to show that the stored approval is applied to newly loaded cards,
        // both to the item's state and to the count text.
        ListView again = openWall();
        again.setSelection(1);
        View shown = Rows.shown(again, 1);
        assertEquals(1, ((Video) again.getAdapter().getItem(1)).approvalState);
        assertEquals("1", ((TextView) shown.findViewById(R.id.tv_zan_count)).getText().toString());
    }

    @Test
    public void refusedApprovalIsUndone() {
        // A token makes the touch a signed-in vote, which is sent to the server.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
        // The latch holds the approval reply, so the count the screen shows before any answer
        // arrives can be read first.
        CountDownLatch refuse = new CountDownLatch(1);
        StandInServer.route("videoapi.example", "/users/approvalVideo.jss", c -> {
            refuse.await();
            return StandInServer.Reply.status(500, "down");
        });
        ListView wall = openWall();
        int sent = StandInServer.log().size();
        wall.setSelection(1);
        View card = Rows.shown(wall, 1);
        TextView approvals = (TextView) card.findViewById(R.id.tv_zan_count);
        // The count is already 1 here even though the route is still blocked on the latch, so the
        // screen raises it before the server answers.
        Shown.touch(card.findViewById(R.id.rl_zan));
        assertEquals("1", approvals.getText().toString());
        // Releasing the latch lets the route answer 500.
        refuse.countDown();
        Idle.settle();

        // After the failure the count returns to 0 and approvalState to 0. A second touch is
        // therefore a new approval that sends another request, which makes two approval requests
        // in total.
        assertEquals("0", approvals.getText().toString());
        assertEquals(0, ((Video) wall.getAdapter().getItem(1)).approvalState);
        Shown.touch(card.findViewById(R.id.rl_zan));
        Idle.settle();
        assertEquals(2, StandInServer.log().stream().skip(sent).filter(s -> s.endsWith("/users/approvalVideo.jss")).count());
    }

    @Test
    public void approvalAnsweredWithoutDataIsUndone() {
        UserInfoCenter.getInstance().setmAccessToken("token-1");
        // The server answers returnCode 200 but with no data field, and the test expects the
        // approval to be undone exactly as after a failure.
        StandInServer.route("videoapi.example", "/users/approvalVideo.jss", c -> "{\"returnCode\":\"200\"}");
        ListView wall = openWall();
        wall.setSelection(1);
        View card = Rows.shown(wall, 1);
        Shown.touch(card.findViewById(R.id.rl_zan));
        Idle.settle();

        assertEquals("0", ((TextView) card.findViewById(R.id.tv_zan_count)).getText().toString());
        assertEquals(0, ((Video) wall.getAdapter().getItem(1)).approvalState);
    }

    /**
     * Builds a new FragmentActivity and commits the wall fragment synchronously with commitNow. It
     * then waits until the list exists and its adapter holds three items. Every test depends on
     * that count: if the served wall had another size, the assertTrue here would fail before any
     * vote was cast.
     */
    private static ListView openWall() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentVideo()).commitNow();
        assertTrue(Idle.until(() -> activity.findViewById(R.id.video_wall_list) != null
                && ((ListView) activity.findViewById(R.id.video_wall_list)).getAdapter().getCount() == 3));
        return (ListView) activity.findViewById(R.id.video_wall_list);
    }
}
