/*
 * Opens LongVideoActivity for video 201 against StandInServer, with an access token set in
 * UserInfoCenter. It checks the title, the two episodes with the later one picked for pushing, the
 * reserve and collect taps, and the share path through a runtime permission request. The token is
 * set before each test and reset to null after it, because UserInfoCenter.getInstance() holds it
 * beyond one test.
 */
package com.obbetia.video.tvpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.views.ShareDialog;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** The long-video screen: detail, episodes with the newest picked for the TV, reserve and collect. */
@RunWith(RobolectricTestRunner.class)
public class LongVideoActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        // The token is set in setup, so both tests start with it; stopServer clears it so later
        // test classes do not inherit it.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void showsEpisodesReservesAndCollects() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongVideoActivity.class).putExtra("videoId", 201);
        LongVideoActivity activity = Robolectric.buildActivity(LongVideoActivity.class, intent).setup().get();
        // The title, push text and current video are read only after the episode list reaches two
        // rows.
        assertTrue(Idle.until(() -> activity.episodeAdapter.getItemCount() == 2));
        TextView title = (TextView) activity.findViewById(R.id.activity_long_video_title_tv);
        assertEquals("家有儿女", title.getText().toString());
        // The label names episode 2, and the current video's episodes value is 2, so of two
        // episodes the second is the one selected.
        assertEquals("推送第2集至电视", activity.pushText.getText().toString());
        assertEquals(2, activity.episodeAdapter.getCurrentVideo().episodes);

        TextView reserve = (TextView) activity.findViewById(R.id.activity_long_video_reservation_tv);
        Shown.touch(reserve);
        // The label check follows the wait on the model's reserveState, so the text is compared
        // after the reservation has landed.
        assertTrue(Idle.until(() -> activity.video.reserveState));
        assertEquals("已预定", reserve.getText().toString());

        View collect = activity.findViewById(R.id.activity_long_video_collect_iv);
        Shown.touch(collect);
        // Collect passes if either the model's collectState becomes 1 or the icon's background
        // matches the selected collect drawable.
        assertTrue(Idle.until(() -> activity.video.collectState == 1 || isCollectedIcon(collect)));
    }

    @Test
    public void shareOpensOnceItsPermissionsAreGranted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongVideoActivity.class).putExtra("videoId", 201);
        LongVideoActivity activity = Robolectric.buildActivity(LongVideoActivity.class, intent).setup().get();
        assertTrue(Idle.until(() -> activity.video != null));
        Shown.touch(activity.findViewById(R.id.activity_long_video_share_iv));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The request code 18 read here is the same code passed back to onRequestPermissionsResult
        // below.
        assertEquals(18, asked.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permissions are granted on the application shadow first, then the callback is called
        // directly with two grant results.
        activity.onRequestPermissionsResult(18, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Drawables are compared by constant state, because two loads of one resource are separate
     * objects that share it; a null background counts as not collected.
     */
    private static boolean isCollectedIcon(View collect) {
        return collect.getBackground() != null
                && collect.getBackground().getConstantState() == collect.getResources().getDrawable(R.drawable.video_icon_collect_selected).getConstantState();
    }
}
