/*
 * With an access token set in UserInfoCenter, opens UserDetailActivity for user 501 and waits for
 * three list rows. It checks the header's name, its ID label and the follow text, then taps follow
 * and waits for both an attentionUser request and the followed label. Unlike GuestFollowTest, the
 * follow here reaches the server. The token is reset to null after the test.
 */
package com.obbetia.video.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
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

/** A publisher's page: who they are (name and id), their videos, and following them. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void showsPublisherWithVideosAndFollows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("mCheckUserId", "501");
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.person_detail_listview);
        // The header is read only after three rows are loaded, so its texts are filled.
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == 3));
        View header = Rows.shown(list, 0);
        assertEquals("小明", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
        // The id label is the prefix ID: followed by the id passed in the intent.
        assertEquals("ID:501", ((TextView) header.findViewById(R.id.tv_user_id)).getText().toString());
        TextView follow = (TextView) header.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        // The log size is taken just before the tap, so only requests caused by the tap are
        // searched.
        int sent = StandInServer.log().size();
        Shown.touch(follow);
        assertTrue(Idle.until(() -> StandInServer.log().stream().skip(sent).anyMatch(s -> s.endsWith("/users/attentionUser.jss"))));
        // The label change is waited for separately, so the test does not depend on whether the
        // request or the label comes first.
        assertTrue(Idle.until(() -> "已关注".equals(follow.getText().toString())));
    }
}
