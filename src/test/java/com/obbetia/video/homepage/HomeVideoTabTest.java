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

import com.obbetia.irredkey.activity.home.fragment.tab.FragmentVideo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.data.Video;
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

/** The home video tab: categories, the recommended wall, approving a card, opening its publisher and dropping one as not interesting. */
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
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void wallShowsCardsApprovesAndDropsOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentVideo()).commitNow();
        assertTrue(Idle.until(() -> wall(activity) != null && wall(activity).getAdapter().getCount() == 3));
        ListView wall = wall(activity);

        View movieCard = wall.getAdapter().getView(1, null, wall);
        assertEquals(102, ((Video) wall.getAdapter().getItem(1)).videoId);
        movieCard.findViewById(R.id.rl_zan).performClick();
        TextView approvals = (TextView) movieCard.findViewById(R.id.tv_zan_count);
        assertTrue(Idle.until(() -> ((Video) wall.getAdapter().getItem(1)).approvalState == 1));
        assertEquals("1", approvals.getText().toString());

        movieCard.findViewById(R.id.rl_user).performClick();
        Intent publisher = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), publisher.getComponent().getClassName());
        assertEquals("501", publisher.getStringExtra("mCheckUserId"));

        View simpleCard = wall.getAdapter().getView(0, null, wall);
        simpleCard.findViewById(R.id.iv_close).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(2, wall.getAdapter().getCount());
        assertEquals(102, ((Video) wall.getAdapter().getItem(0)).videoId);
    }

    private static ListView wall(FragmentActivity activity) {
        return (ListView) activity.findViewById(R.id.video_wall_list);
    }
}
