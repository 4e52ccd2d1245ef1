/*
 * Signs in a user by setting a UserInfo that carries a token, opens the my-videos hub, and touches
 * its four rows in turn, checking which activity each one starts.
 */
package com.obbetia.video.myvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The my-videos hub (opened by the avatar on the video tabs): each row touched opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MyMovieCenterActivityTest {
    @After
    public void signOut() {
        // The user is held by a shared singleton, and clearing it keeps later tests from starting
        // signed in.
        UserInfoCenter.getInstance().setUserInfo(null);
    }

    @Test
    public void eachRowOpensItsList() {
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
        MyMovieCenterActivity hub = Robolectric.buildActivity(MyMovieCenterActivity.class).setup().get();

        // rows and lists are parallel arrays: the row at index i must start the class at index i,
        // so both need the same order and length.
        int[] rows = {R.id.rl_my_follow, R.id.rl_my_collect, R.id.rl_my_history, R.id.rl_my_reserve};
        Class<?>[] lists = {FollowActivity.class, MyCollectActivity.class, HistoryActivity.class, ReserveActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Shown.touch(hub.findViewById(rows[i]));
            // getNextStartedActivity consumes the intent it returns, so each pass checks only the
            // activity started by its own touch.
            assertEquals(lists[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
