package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SignInfo;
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

/** Job 6: the points history, its rules, the points mall with its page bridge, and the sign-in ranking. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Before
    public void setUp() {
        StandInServer.start();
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
        AccountEndpoints.earnPoints(30, "Order reviewed");
        AccountEndpoints.earnPoints(5, "Shared a video");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) points.findViewById(R.id.pull_integral)).getRefreshableView();
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() >= 2));

        points.onRightButtonClicked(null);
        assertEquals(IntegralRuleActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        points.findViewById(R.id.btn_integral_mall).performClick();
        Intent mallIntent = shadowOf(points).getNextStartedActivity();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, mallIntent).setup().get();
        String url = shadowOf(mall.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://credit.app.mall-service.example/v1/integralmall/login") && url.contains("tok-6"));

        // The page copies a code through the app's bridge: it lands on the clipboard.
        ((CreditJsBridge) shadowOf(mall.webView).getJavascriptInterface("credit_app")).copyCode("GIFT-42");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-42", clipboard.getText().toString());
    }

    @Test
    public void invitedFriendsAreListedAndTheInvitationIsShared() {
        AccountEndpoints.register("13500001111", "pass1234");
        UserInfoCenter.setUserInfo("open-6", "Ann", "", 0, AccountEndpoints.ownAccessToken("13500001111"));
        UserInfoCenter.getInstance().getUserInfo().setInviteCode(AccountEndpoints.inviteCode("13500001111"));
        AccountEndpoints.registerInvited("13500002222", "pass5678", AccountEndpoints.inviteCode("13500001111"));

        RecommendFriendsActivity friends = Robolectric.buildActivity(RecommendFriendsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) friends.findViewById(R.id.pull_view)).getRefreshableView();
        assertTrue(Idle.until(() -> list.getCount() - list.getHeaderViewsCount() == 1));
        assertEquals(AccountEndpoints.inviteCode("13500001111"), ((TextView) friends.findViewById(R.id.tv_recomment_code)).getText().toString());

        friends.findViewById(R.id.btn_share).performClick();
        Object text = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).get("text");
        assertTrue(String.valueOf(text), String.valueOf(text).contains(AccountEndpoints.inviteCode("13500001111")));
    }

    @Test
    public void rankingListsTheSignInsOfAll() {
        UserInfoCenter.getInstance().setSignInfo(new SignInfo(0, 0, 0));
        AccountEndpoints.addRanked("Bob", 9);
        AccountEndpoints.addRanked("Cid", 3);
        SignRankingActivity ranking = Robolectric.buildActivity(SignRankingActivity.class).setup().get();
        ListView list = (ListView) ranking.findViewById(R.id.lv_list);
        assertTrue(Idle.until(() -> list.getAdapter().getCount() == 3));
        assertEquals(3, UserInfoCenter.getInstance().getSignInfo().getNationalRanking());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_name);
        assertNotNull(first);
        assertEquals("Bob", first.getText().toString());
    }
}
