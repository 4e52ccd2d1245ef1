/*
 * Walks the red-packet hall fragment through one grab. The receive button opens a RedPacketDialog,
 * its action opens an ad-type dialog, and closing the ad shows a result-type dialog with the
 * prize. Closing that dialog updates the hall's gold and daily counter. Each step waits for
 * ShadowDialog's latest dialog to change, because every stage is a new dialog. startServer signs
 * in a user with a token and a mobile number, and stopServer clears both.
 */
package com.obbetia.video.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.bean.UserInfo;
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
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The red-packet hall: grab a sponsor's packet, see the ad and the prize, and the prize lands in the balance; the packet and the rank entry show the user's number. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHallTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        // This number is what the packet list and the rank entry show later, in masked form.
        user.setMobile("13912340000");
        UserInfoCenter.getInstance().setUserInfo(user);
        // The token is set both inside the UserInfo and separately on UserInfoCenter.
        UserInfoCenter.getInstance().setmAccessToken("token-1");
    }

    @After
    public void stopServer() {
        UserInfoCenter.getInstance().setUserInfo(null);
        UserInfoCenter.getInstance().setmAccessToken(null);
        StandInServer.stop();
    }

    @Test
    public void grabsPacketThroughAdToPrizeAndGold() {
        BaseSwipeBackActivity activity = Robolectric.buildActivity(BaseSwipeBackActivity.class).setup().get();
        FragmentHall hall = new FragmentHall();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        Idle.settle();

        Shown.touch(activity.findViewById(R.id.hall_receive_tv));
        assertTrue(Idle.until(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog open = ShadowDialog.getLatestDialog();
        Shown.touch(open.findViewById(R.id.red_packet_dialog_action_tv));
        // The ad stage is recognised as a dialog other than open whose type is TYPE_AD, so the
        // first dialog cannot satisfy the wait.
        assertTrue(Idle.until(() -> ShadowDialog.getLatestDialog() != open && ((RedPacketDialog) ShadowDialog.getLatestDialog()).type == RedPacketDialog.TYPE_AD));
        Dialog ad = ShadowDialog.getLatestDialog();
        Shown.touch(ad.findViewById(R.id.red_packet_dialog_close_iv));
        // Closing the ad leaves the result dialog as the latest one straight away, so it is read
        // without waiting.
        RedPacketDialog result = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertEquals(RedPacketDialog.TYPE_RESULT, result.type);
        // The prize text gives the amount with two decimals, 1.00.
        assertEquals("抢到1.00金币", ((TextView) result.findViewById(R.id.red_packet_dialog_message_tv)).getText().toString());
        Shown.touch(result.findViewById(R.id.red_packet_dialog_close_iv));
        // Once the result is closed, the balance reads 1.00 and the counter text starts with
        // 今日已抢1个红包, one packet grabbed today.
        assertTrue(Idle.until(() -> "1.00".equals(hall.goldText.getText().toString())));
        assertTrue(hall.counterText.getText().toString().startsWith("今日已抢1个红包"));

        // the packet grabbed and the rank entry carry the signed-in user's number
        BaseSwipeBackActivity again = Robolectric.buildActivity(BaseSwipeBackActivity.class).setup().get();
        // A new hall and a rank wall fragment for index 0 are each built in an activity of their
        // own, and the first row of each is read.
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHall()).commitNow();
        View packet = Rows.shown((ListView) again.findViewById(R.id.hall_packet_list), 0);
        // The mask keeps the first three and the last four digits: 13912340000 becomes
        // 139****0000.
        assertEquals("139****0000", ((TextView) packet.findViewById(R.id.red_packet_list_item_mobile_tv)).getText().toString());
        BaseSwipeBackActivity rank = Robolectric.buildActivity(BaseSwipeBackActivity.class).setup().get();
        rank.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RedPacketRankWallFragment.newInstance(0)).commitNow();
        View entry = Rows.shown((ListView) rank.findViewById(R.id.rank_wall_list), 0);
        assertEquals("139****0000", ((TextView) entry.findViewById(R.id.rank_item_tv_mobile)).getText().toString());
    }
}
