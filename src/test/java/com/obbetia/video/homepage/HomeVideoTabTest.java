/*
 * Drives the home video wall, hosted in a bare FragmentActivity, with an access token in the
 * UserInfoCenter singleton. openWall waits until the wall lists three videos. The tests then touch
 * parts of rows 0 to 2 and check the approve and tread counts and the intents started for the
 * publisher, comments, a small card and a simple card. They also check the popup that removes a
 * card. Each row is selected before its view is taken.
 */
package com.obbetia.video.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.home.fragment.tab.FragmentVideo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.obbetia.video.userdetail.UserDetailActivity;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The home video tab's wall, by touches: approve, tread, comment and the publisher on a card, a simple and a small card open, one dropped as not interesting. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoTabTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void stopServer() {
        // The token is static state, so it is cleared for the next test.
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void wallCardsTakeTouches() {
        FragmentActivity activity = openWall();
        ListView wall = wall(activity);
        wall.setSelection(1);
        View movieCard = Rows.shown(wall, 1);
        // Row 1 holds video 102. After the approve touch, both the model's approvalState and the
        // card's count text read 1.
        assertEquals(102, ((Video) wall.getAdapter().getItem(1)).videoId);
        Shown.touch(movieCard.findViewById(R.id.rl_zan));
        TextView approvals = (TextView) movieCard.findViewById(R.id.tv_zan_count);
        assertTrue(Idle.until(() -> ((Video) wall.getAdapter().getItem(1)).approvalState == 1));
        assertEquals("1", approvals.getText().toString());

        Shown.touch(movieCard.findViewById(R.id.rl_user));
        Intent publisher = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), publisher.getComponent().getClassName());
        // The publisher's id travels as the string extra mCheckUserId.
        assertEquals("501", publisher.getStringExtra("mCheckUserId"));

        Shown.touch(movieCard.findViewById(R.id.rl_comment));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), comments.getComponent().getClassName());
        // The comment area opens the same detail screen as the card, with KEY_SCROLL_COMMENT set
        // to true.
        assertTrue(comments.getBooleanExtra("KEY_SCROLL_COMMENT", false));

        wall.setSelection(2);
        Shown.touch(Rows.shown(wall, 2).findViewById(R.id.rl_root));
        Intent small = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), small.getComponent().getClassName());
        assertEquals(103, small.getIntExtra("videoId", 0));

        wall.setSelection(0);
        View simpleCard = Rows.shown(wall, 0);
        Shown.touch(simpleCard.findViewById(R.id.fl_upper));
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(((Video) wall.getAdapter().getItem(0)).videoId, first.getIntExtra("videoId", 0));
        // Closing the simple card opens a popup, and its last child is the option touched. The
        // wall then drops from 3 rows to 2, and 102, formerly row 1, comes first.
        Shown.touch(simpleCard.findViewById(R.id.iv_close));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        Shown.touch(content.getChildAt(content.getChildCount() - 1));
        assertEquals(2, wall.getAdapter().getCount());
        assertEquals(102, ((Video) wall.getAdapter().getItem(0)).videoId);
    }

    @Test
    public void treadTouchOnWallCard() {
        ListView wall = wall(openWall());
        wall.setSelection(1);
        View movieCard = Rows.shown(wall, 1);
        Shown.touch(movieCard.findViewById(R.id.rl_cai));
        // Tread mirrors approve: treadState and the tv_cai_count text both become 1 on row 1.
        assertTrue(Idle.until(() -> ((Video) wall.getAdapter().getItem(1)).treadState == 1));
        assertEquals("1", ((TextView) movieCard.findViewById(R.id.tv_cai_count)).getText().toString());
    }

    private static FragmentActivity openWall() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentVideo()).commitNow();
        // The wall is looked up on each round because it may not exist until the fragment's view
        // is made. The wait ends when the wall holds three videos.
        assertTrue(Idle.until(() -> wall(activity) != null && wall(activity).getAdapter().getCount() == 3));
        return activity;
    }

    private static ListView wall(FragmentActivity activity) {
        return (ListView) activity.findViewById(R.id.video_wall_list);
    }
}
