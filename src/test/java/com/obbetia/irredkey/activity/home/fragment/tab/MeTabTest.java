package com.obbetia.irredkey.activity.home.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.obbetia.irredkey.activity.MyIntegralActivity;
import com.obbetia.irredkey.activity.ServiceCenterActivity;
import com.obbetia.irredkey.activity.WallteActivity;
import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.user.CouponsActivity;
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

import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;

/** Job 5: the "Me" tab shows the wallet total and coupon count, signs in for points and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Before
    public void setUp() {
        StandInServer.start();
        CoreEndpoints.addTvUser("tok-5", "open-5", "Ann", "");
        UserInfoCenter.setUserInfo("open-5", "Ann", "", 1, "tok-5");
        UserInfoCenter.getInstance().setSignInfo(null);
        AccountEndpoints.payIntoWallet(1234, "Refund");
        AccountEndpoints.addCoupon("C1", "Ten off", "10");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void hubShowsTotalsSignsInAndOpensItsEntries() {
        Idle.images(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tabFragment.getView().findViewById(R.id.rl_tab_my).performClick();
        TextView money = (TextView) home.findViewById(R.id.tv_money);
        TextView coupons = (TextView) home.findViewById(R.id.tv_yhq);
        assertTrue(Idle.until(() -> "¥12.34".equals(money.getText().toString()) && "1".equals(coupons.getText().toString())));

        Button signIn = (Button) home.findViewById(R.id.btn_signin);
        assertTrue(Idle.until(signIn::isEnabled));
        signIn.performClick();
        assertTrue(Idle.until(() -> !signIn.isEnabled()));
        assertTrue(((TextView) home.findViewById(R.id.tv_my_integral)).getText().toString().contains("10"));
        assertTrue(UserInfoCenter.getInstance().getSignInfo().isSignedToday());

        int[] entries = {R.id.ll_my_money, R.id.ll_my_yhq, R.id.ll_my_integral, R.id.service_center, R.id.about_us};
        Class<?>[] screens = {WallteActivity.class, CouponsActivity.class, MyIntegralActivity.class, ServiceCenterActivity.class, AboutActivity.class};
        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(home.isFinishing());
    }
}
