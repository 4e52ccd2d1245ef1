/*
 * Exercises the points features end to end under Robolectric. setUp registers a TV user and signs
 * Ann in with the same token. Each test then opens screens, taps through Shown and waits on
 * asynchronous loads with Idle.until. The first test follows the points history to its rules page
 * and the mall web view, then calls the mall's JavaScript bridge. The second checks that a
 * signed-out user is sent to login. The third signs in by SMS captcha, registers a friend with
 * that account's invite code, and checks the friends list and the share. The last checks the
 * sign-in ranking and its header layout.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.obbetia.irredkey.activity.login.LoginTest;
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

/** The points history, its rules, the points mall with its page bridge, the invited friends and the sign-in ranking. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Before
    public void setUp() {
        StandInServer.start();
        // addTvUser and setUserInfo share the token tok-6 and open id open-6, so the signed-in
        // user matches the account the endpoints know.
        CoreEndpoints.addTvUser("tok-6", "open-6", "Ann", "");
        UserInfoCenter.setUserInfo("open-6", "Ann", "", 1, "tok-6");
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void historyRulesMallAndBridge() {
        // Two entries are earned, so the history below must reach at least two rows; the >= allows
        // any others the server adds.
        AccountEndpoints.earnPoints(30, "Order reviewed");
        AccountEndpoints.earnPoints(5, "Shared a video");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) points.findViewById(R.id.pull_integral)).getRefreshableView();
        // Header views of the pull-to-refresh list are not history rows, so they are subtracted
        // before comparing.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() >= 2));

        // The right button leads to the rules page, checked only through the class of the started
        // Intent.
        points.onRightButtonClicked(null);
        assertEquals(IntegralRuleActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        View toMall = points.findViewById(R.id.btn_integral_mall);
        // Checked here so that a failure names the reason directly; Shown.touch repeats the same
        // check before tapping.
        assertTrue(toMall.isShown() && toMall.getWidth() > 0 && toMall.getHeight() > 0);
        Shown.touch(toMall);
        Intent mallIntent = shadowOf(points).getNextStartedActivity();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, mallIntent).setup().get();
        // The mall loads a login url that must carry the token tok-6, which ties the page to the
        // signed-in account.
        String url = shadowOf(mall.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://credit.app.mall-service.example/v1/integralmall/login") && url.contains("tok-6"));

        // The page copies a code through the app's bridge: it lands on the clipboard.
        ((CreditJsBridge) shadowOf(mall.webView).getJavascriptInterface("credit_app")).copyCode("GIFT-42");
        // Idling the main looper runs any work the bridge posted before the clipboard is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-42", clipboard.getText().toString());
    }

    @Test
    public void pointsOfTheMeTabAskASignedOutUserToLogIn() {
        // logout undoes the sign-in from setUp, so this test starts signed out.
        UserInfoCenter.getInstance().logout();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Me tab is chosen through the tab fragment first; the points entry is shown only
        // after that.
        Shown.touch(home.tabFragment.getView().findViewById(R.id.rl_tab_my));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Intents recorded while switching tabs are cleared, so the next one read is the one from
        // the points entry.
        shadowOf(home).clearNextStartedActivities();
        Shown.touch(home.findViewById(R.id.ll_my_integral));
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The points screen itself, opened while signed out, starts the login screen named by
        // UIHelper.LOGIN_ACTIVITY.
        assertEquals(UIHelper.LOGIN_ACTIVITY, shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitedFriendsAreListedAndTheInvitationIsShared() throws Exception {
        // The user signs in with the app's own login (the SMS captcha) ...
        UserInfoCenter.getInstance().logout();
        // LoginTest.signInWithCaptcha logs 13500001111 in through the SMS captcha flow.
        LoginTest.signInWithCaptcha(new Intent(), "13500001111");
        // ... a friend registers with that account's invite code ...
        AccountEndpoints.registerInvited("13500002222", "pass5678", AccountEndpoints.inviteCode("13500001111"));
        // ... and the app's start (the splash) loads the signed-in user's profile.
        for (int i = 0; i < 500 && MyApplication.initProgress < 100; i++) {
            // The wait is at most 500 × 20 ms, about ten seconds, for MyApplication.initProgress
            // to reach 100; after that the loop stops and the test carries on.
            Thread.sleep(20);
        }
        // The splash screen is built only to start the profile load. The invite code appearing in
        // UserInfoCenter is the sign that the load is done.
        Robolectric.buildActivity(HelloActivity.class).setup();
        assertTrue(Idle.until(() -> UserInfoCenter.getInstance().getUserInfo().getInviteCode() != null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Shown.touch(home.tabFragment.getView().findViewById(R.id.rl_tab_my));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View entry = home.findViewById(R.id.recommend_friends_ie);
        assertTrue(entry.isShown() && entry.getHeight() > 0);
        shadowOf(home).clearNextStartedActivities();
        Shown.touch(entry);
        RecommendFriendsActivity friends = Robolectric.buildActivity(RecommendFriendsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) friends.findViewById(R.id.pull_view)).getRefreshableView();
        // Exactly one invited friend is expected, the one registered above.
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 1));
        assertEquals(AccountEndpoints.inviteCode("13500001111"), ((TextView) friends.findViewById(R.id.tv_recomment_code)).getText().toString());
        // "1/3" is asserted as the screen renders it; its first part is the one friend.
        assertEquals("1/3", ((TextView) friends.findViewById(R.id.tv_friend_count)).getText().toString());
        // The row is built straight from the adapter at the first position after the headers. The
        // friend 13500002222 shows as "User 2222".
        assertEquals("User 2222", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_nick_name)).getText().toString());

        Shown.touch(friends.findViewById(R.id.btn_share));
        // ShareSDK.SHARED records each share as a map; the last entry is the one this tap made.
        Object text = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("text");
        assertTrue(String.valueOf(text), String.valueOf(text).contains(AccountEndpoints.inviteCode("13500001111")));
        // Its link is the app's address.
        String url = String.valueOf(ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("url"));
        // The check is only that the url parses with a host; which host it is goes unchecked.
        assertTrue(url, java.net.URI.create(url).getHost() != null);
    }

    @Test
    public void rankingListsTheSignInsOfAll() {
        // The user's own sign-in info starts at zeros, and the screen is expected to update its
        // national ranking.
        UserInfoCenter.getInstance().setSignInfo(new SignInfo(0, 0, 0));
        // Two other users, with 9 and 3 sign-ins; together with the current user, the list holds
        // three rows.
        AccountEndpoints.addRanked("Bob", 9);
        AccountEndpoints.addRanked("Cid", 3);
        SignRankingActivity ranking = Robolectric.buildActivity(SignRankingActivity.class).setup().get();
        ListView list = (ListView) ranking.findViewById(R.id.lv_list);
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == 3));
        // With zero sign-ins, the user ranks third, behind Bob (9) and Cid (3).
        assertEquals(3, UserInfoCenter.getInstance().getSignInfo().getNationalRanking());
        // The list is measured and laid out at fixed bounds, so it has a size before its first row
        // is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_name);
        assertNotNull(first);
        // Bob, who has the most sign-ins, comes first.
        assertEquals("Bob", first.getText().toString());
        // The header's count and rank stand under the user's name, not beside it, so they leave the name its width.
        int[] name = new int[2], count = new int[2];
        ranking.findViewById(R.id.tv_my_name).getLocationInWindow(name);
        ranking.findViewById(R.id.tv_my_count).getLocationInWindow(count);
        // In window coordinates, the count's top must be at or below the name's bottom, which is
        // the name's top plus its height.
        assertTrue(count[1] >= name[1] + ranking.findViewById(R.id.tv_my_name).getHeight());
    }
}
