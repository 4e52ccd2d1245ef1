/*
 * Drives the "Me" tab of HomeActivity under Robolectric against the server run by StandInServer,
 * with a signed-in user, one wallet payment and one coupon seeded in setUp. The single test
 * switches to the tab and waits for the wallet total and coupon count. It then does the daily
 * sign-in and checks the points and the stored sign info. Next it touches each entry in a fixed
 * list and checks the activity or market link it starts; the entries and screens arrays are paired
 * by index. Last, it follows the About entry's intent on to AboutActivity and AboutUsActivity.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.irredkey.activity.IntegralMallActivity;
import com.obbetia.irredkey.activity.MyIntegralActivity;
import com.obbetia.irredkey.activity.RecommendFriendsActivity;
import com.obbetia.irredkey.activity.ServiceCenterActivity;
import com.obbetia.irredkey.activity.SetupActivity;
import com.obbetia.irredkey.activity.UserInfoActivity;
import com.obbetia.irredkey.activity.WallteActivity;
import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.about.AboutUsActivity;
import com.obbetia.irredkey.activity.address.AddressListActivity;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;
import com.obbetia.irredkey.activity.shoppingcar.ShoppingCarActivity;
import com.obbetia.irredkey.activity.user.CouponsActivity;
import com.obbetia.irredkey.activity.warranty.BxkListActivity;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.ttg.order.TTGOrderRecordListActivity;
import com.obbetia.ttg.wallet.TTGWalletActivity;
import com.obbetia.video.Idle;
import com.obbetia.video.myvideo.FollowActivity;
import com.obbetia.video.myvideo.HistoryActivity;
import com.obbetia.video.myvideo.MyCollectActivity;
import com.obbetia.video.myvideo.ReserveActivity;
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
import com.obbetia.irredkey.activity.Shown;

/** The "Me" tab shows the wallet total and coupon count, signs in for points and opens each entry it shows; About us opens from About. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Before
    public void setUp() {
        // The server must be running before any of the endpoint seeding below, and before the
        // activity makes its first request.
        StandInServer.start();
        // The same token is registered on the server here and stored in the app on the next line,
        // so the app's requests match this user.
        CoreEndpoints.addTvUser("tok-5", "open-5", "Ann", "");
        UserInfoCenter.setUserInfo("open-5", "Ann", "", 1, "tok-5");
        // Clearing the sign info leaves the day unsigned, so the sign-in button can become enabled
        // and the test can wait for that.
        UserInfoCenter.getInstance().setSignInfo(null);
        // The test expects this 1234 to read as "¥12.34" on the tab.
        AccountEndpoints.payIntoWallet(1234, "Refund");
        // One coupon, so the tab's coupon count must read "1".
        AccountEndpoints.addCoupon("C1", "Ten off", "10");
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next setUp start the server with nothing left in it.
        StandInServer.stop();
    }

    @Test
    public void hubShowsTotalsSignsInAndOpensItsEntries() {
        Idle.images(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can be touched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The "Me" tab is reached by touching its button in the tab fragment, as a user would.
        Shown.touch(home.tabFragment.getView().findViewById(R.id.rl_tab_my));
        TextView money = (TextView) home.findViewById(R.id.tv_money);
        TextView coupons = (TextView) home.findViewById(R.id.tv_yhq);
        // Both figures come from server replies, so the test polls until both texts match rather
        // than reading them at once.
        assertTrue(Idle.until(() -> "¥12.34".equals(money.getText().toString()) && "1".equals(coupons.getText().toString())));

        Button signIn = (Button) home.findViewById(R.id.btn_signin);
        // The button turns enabled only once the app knows the day is unsigned; touching it
        // earlier would do nothing.
        assertTrue(Idle.until(signIn::isEnabled));
        Shown.touch(signIn);
        // A disabled button after the touch marks a finished sign-in; the points and the stored
        // sign info are checked only after that.
        assertTrue(Idle.until(() -> !signIn.isEnabled()));
        assertTrue(((TextView) home.findViewById(R.id.tv_my_integral)).getText().toString().contains("10"));
        assertTrue(UserInfoCenter.getInstance().getSignInfo().isSignedToday());

        // Each entry the tab shows opens its screen (the user is signed in, so none goes to the login).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Twenty entries, paired by index with the twenty screens below: welcome_evaluate pairs
        // with null, and about_us pairs with AboutActivity.
        int[] entries = {R.id.head_pic, R.id.title_btn_right, R.id.ll_my_money, R.id.ll_my_yhq, R.id.ll_my_integral,
                R.id.me_myattention, R.id.me_mycollect, R.id.me_playrecord, R.id.me_reserve, R.id.shopping_car,
                R.id.iev_order_manager, R.id.iev_address_manager, R.id.bxk, R.id.iev_ttg_wallet, R.id.iev_ttg_record,
                R.id.integral_mall, R.id.recommend_friends_ie, R.id.service_center, R.id.welcome_evaluate, R.id.about_us};
        Class<?>[] screens = {UserInfoActivity.class, SetupActivity.class, WallteActivity.class, CouponsActivity.class,
                MyIntegralActivity.class, FollowActivity.class, MyCollectActivity.class, HistoryActivity.class,
                ReserveActivity.class, ShoppingCarActivity.class, NewOrderListActivity.class, AddressListActivity.class,
                BxkListActivity.class, TTGWalletActivity.class, TTGOrderRecordListActivity.class, IntegralMallActivity.class,
                RecommendFriendsActivity.class, ServiceCenterActivity.class, null, AboutActivity.class};
        // Drops any intent queued before the loop, so each read below gets the intent started by
        // the entry just touched.
        shadowOf(home).clearNextStartedActivities();
        // Declared outside the loop so that, after it, this holds the last entry's intent, the one
        // for AboutActivity, which builds the About screen below.
        Intent started = null;
        for (int i = 0; i < entries.length; i++) {
            View entry = home.findViewById(entries[i]);
            // An entry must be shown with a nonzero size before it is touched; a hidden or
            // collapsed entry fails here rather than at the touch.
            assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
            if (entry instanceof ItemEnterView) {
                // Entries drawn as ItemEnterView must also show a non-empty title.
                assertTrue(((TextView) entry.findViewById(R.id.more_itembtn_title)).getText().length() > 0);
            }
            Shown.touch(entry);
            // getNextStartedActivity removes the intent it returns, so each touch is checked
            // against exactly one started activity.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null screen marks the entry that links to the market, so its data URI is checked
            // instead of a component.
            if (screens[i] == null) {
                // "Rate this app" opens the app's page in the market.
                assertEquals("market://details?id=" + home.getPackageName(), started.getDataString());
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
        // None of the twenty touches may have finished the home screen.
        assertFalse(home.isFinishing());

        // About, then "about us": the page opens and its user agreement opens (its QQ group's link is touched in
        // ClickableTagHandlerTest, where text is measured as drawn).
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // contact_us on About starts AboutUsActivity; that intent is used to build it on the next
        // line.
        Shown.touch(about.findViewById(R.id.contact_us));
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        Shown.touch(aboutUs.findViewById(R.id.redkey_sp));
        // The user agreement opens through an intent whose "url" extra holds the agreement page.
        assertTrue(shadowOf(aboutUs).getNextStartedActivity().getStringExtra("url").contains("/useragreement.php"));
    }
}
