/*
 * Opens UserDetailActivity for user 501 without setting an access token here, and taps follow in
 * the header row. It then checks that LocalDataManager stores followState 1 for 501, that a fresh
 * screen shows the followed label, and that no attentionUser request is logged. The attention
 * store is cleared before and after each test, so a test neither finds nor leaves a follow.
 */
package com.obbetia.video.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;
import com.obbetia.video.localdata.LocalDataManager;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A guest's follow of a publisher stays on the phone and shows on the next visit, without a request. */
@RunWith(RobolectricTestRunner.class)
public class GuestFollowTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        LocalDataManager.getInstance().clearAttention(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocalDataManager.getInstance().clearAttention(RuntimeEnvironment.getApplication());
        StandInServer.stop();
    }

    @Test
    public void guestFollowIsKeptAndShownAgain() {
        // The log size before the first open lets the final check skip requests from earlier
        // tests.
        int sent = StandInServer.log().size();
        Shown.touch(follow(open()));
        // The map is keyed by the integer 501, while the intent carries the user id as the string
        // 501.
        assertEquals(1, LocalDataManager.getInstance().getAttentionMap(RuntimeEnvironment.getApplication()).get(501).followState);

        // A second, new activity shows the followed label, so the state can only have come from
        // the local store.
        assertEquals("已关注", follow(open()).getText().toString());
        assertFalse(StandInServer.log().stream().skip(sent).anyMatch(s -> s.endsWith("/users/attentionUser.jss")));
    }

    private static ListView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("mCheckUserId", "501");
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.person_detail_listview);
        // The list must reach three rows before the header row at position 0 is read.
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == 3));
        return list;
    }

    private static TextView follow(ListView list) {
        // The follow label lives in the row at position 0, the publisher header.
        return (TextView) Rows.shown(list, 0).findViewById(R.id.tv_follow);
    }
}
