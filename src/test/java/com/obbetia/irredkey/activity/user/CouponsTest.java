/*
 * Runs the coupon screens in Robolectric against a local test server that is started before each
 * test and stopped after it. setUp registers a TV user on the server and signs the app in with the
 * same token and open id, so the screens' requests go out as that user. The first test seeds one
 * coupon and waits for the list to show it. It then redeems a code on the redeem screen, brings
 * the list back through its lifecycle so it loads again, and claims a coupon from the claim
 * screen. The server's coupon list, read through AccountEndpoints.coupons, is the state checked at
 * the end. The second test checks that an unknown code is refused.
 */
package com.obbetia.irredkey.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.utils.DateUtils;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;

/** The coupon tabs list the user's coupons, a code redeems one, a claimable coupon is claimed. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @Before
    public void setUp() {
        StandInServer.start();
        // The server's record and the local sign-in on the next line use the same token "tok-8"
        // and open id "open-8".
        CoreEndpoints.addTvUser("tok-8", "open-8", "Ann", "");
        UserInfoCenter.setUserInfo("open-8", "Ann", "", 1, "tok-8");
        // Image loading is hooked to Idle before any screen is built.
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void listRedeemAndClaim() {
        // The amount is given as "1000", and the row is expected to show it as "10" yuan, so the
        // screen divides by 100.
        AccountEndpoints.addCoupon("C1", "Ten off", "1000");
        // The list loads when the window gains focus, as on the screen.
        ActivityController<CouponsActivity> shown = Robolectric.buildActivity(CouponsActivity.class).setup().windowFocusChanged(true);
        CouponsActivity coupons = shown.get();
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.obbetia_mall_list)).getRefreshableView();
        // Header rows of the pull-to-refresh list are subtracted so that only coupon rows are
        // counted. The result of Idle.until is asserted, so a list that never reaches one row
        // fails here rather than at the row lookups below.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 1));
        // The row shows the coupon's amount in yuan and its end date.
        View coupon = Rows.shown(list, 0);
        assertEquals(coupons.getString(R.string.rmb_price_tip, "10"), ((TextView) coupon.findViewById(R.id.tv_price)).getText().toString());
        // The expected date comes from the same DateUtils.parseTimes the screen uses, applied to
        // the adapter's item. The item is indexed past the header count because the ListView's
        // adapter also counts the headers.
        String end = DateUtils.parseTimes(((CouponsResp.Coupon) list.getAdapter().getItem(list.getHeaderViewsCount())).end_time);
        assertEquals(coupons.getString(R.string.coupon_endtime_tip, end), ((TextView) coupon.findViewById(R.id.tv_validitydate)).getText().toString());

        // The redeem button leaves the list; back on it, its window regains focus and it loads again.
        Shown.touch(coupons.findViewById(R.id.ll_btn));
        // Losing focus and then pausing and stopping imitates leaving the screen, so the later
        // windowFocusChanged(true) is a fresh focus gain that triggers the reload.
        shown.windowFocusChanged(false).pause().stop();
        Intent toRedeem = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CashCouponActivity.class.getName(), toRedeem.getComponent().getClassName());
        // The code is registered only now, after the list has loaded. It maps to coupon C2, "Five
        // off", worth "500".
        AccountEndpoints.addRedeemCode("XMAS-2026", "C2", "Five off", "500");
        CashCouponActivity redeem = Robolectric.buildActivity(CashCouponActivity.class, toRedeem).setup().get();
        ((EditText) redeem.findViewById(R.id.cet_cashcoupons)).setText("XMAS-2026");
        Shown.touch(redeem.findViewById(R.id.btn_coupons));
        // A successful redeem finishes the screen. The result code on the next line is RESULT_OK.
        assertTrue(Idle.until(redeem::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        shown.restart().start().resume().windowFocusChanged(true);
        // Two rows after the reload: C1 from before and C2 from the redeem, in that order, so the
        // redeemed coupon is at index 1.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 2));
        assertEquals("Five off", ((TextView) Rows.shown(list, 1).findViewById(R.id.tv_title)).getText().toString());

        AccountEndpoints.addClaimable("C3", "Free delivery", "300", 5);
        GetCouponsActivity claim = Robolectric.buildActivity(GetCouponsActivity.class).setup().get();
        ListView claimable = (ListView) claim.findViewById(R.id.result_listview);
        Shown.touch(Rows.shown(claimable, 0).findViewById(R.id.get_coupons_btn));
        // Claiming reaches the server asynchronously, so the test waits for a third coupon. The
        // list order C1, C2, C3 follows the order in which they were added.
        assertTrue(Idle.until(() -> AccountEndpoints.coupons().size() == 3));
        assertEquals(Arrays.asList("C1", "C2", "C3"), AccountEndpoints.coupons());
    }

    @Test
    public void unknownCodeKeepsTheRedeemScreenWithTheServersMessage() {
        // No redeem code is registered in this test, so any code entered is unknown to the server.
        CashCouponActivity redeem = Robolectric.buildActivity(CashCouponActivity.class).setup().get();
        ((EditText) redeem.findViewById(R.id.cet_cashcoupons)).setText("NO-SUCH-CODE");
        Shown.touch(redeem.findViewById(R.id.btn_coupons));
        // The toast carries the server's refusal text.
        assertTrue(Idle.until(() -> "unknown or used code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(redeem.isFinishing());
        // Nothing was added to the user's coupons on the server.
        assertTrue(AccountEndpoints.coupons().isEmpty());
    }
}
