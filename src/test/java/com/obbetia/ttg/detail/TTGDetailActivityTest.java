/*
 * Drives TTGDetailActivity, opened by an intent carrying goods_id and period_id, for one seeded
 * period. It first checks the title and the progress bar's maximum. It then checks what the share
 * dialog's first target shares, read back from the last entry in ShareSDK.SHARED. Last it checks
 * the buy button, which opens the captcha login activity until UserInfoCenter holds a user with an
 * access token, and TTGOrderPayActivity afterwards. The user is cleared after the test.
 */
package com.obbetia.ttg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.detail.widget.ShareDialog;
import com.obbetia.ttg.order.TTGOrderPayActivity;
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

import cn.sharesdk.framework.ShareSDK;

import java.util.Map;

import server.StandInServer;
import server.TtgEndpoints;
import com.obbetia.irredkey.activity.Shown;

/** A goods period's detail shows its title and progress, shares its link, and buying goes through the login gate to the order. */
@RunWith(RobolectricTestRunner.class)
public class TTGDetailActivityTest {
    @Before
    public void startServer() {
        StandInServer.start();
        Idle.images(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // UserInfoCenter is reached through getInstance, so the user set here would otherwise
        // carry into later tests.
        UserInfoCenter.getInstance().setUserInfo(null);
        StandInServer.stop();
    }

    @Test
    public void showsPeriodAndBuysBehindLogin() {
        TtgEndpoints.addPeriod("g1", "p1", "电饭煲", 1, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTGDetailActivity.class)
                .putExtra("goods_id", "g1").putExtra("period_id", "p1");
        TTGDetailActivity detail = Robolectric.buildActivity(TTGDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_ttg_service_title);
        assertTrue(Idle.until(() -> "电饭煲".equals(title.getText().toString())));
        // The maximum equals the 100 person-times the period was seeded with.
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.pb_ttg_detail_schedule)).getMax());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Shown.touch(detail.findViewById(R.id.iv_ttg_detail_share));
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.gv_ttg_share_grid);
        // The share grid fills after layout, so the test waits for a child before touching it.
        assertTrue(Idle.until(() -> targets.getChildCount() > 0));
        Shown.touch(targets.getChildAt(0)); // WeChat friends
        // The last SHARED entry holds what the tap sent: a title made of a fixed prefix and the
        // goods title, and a router URL that carries both ids back to this detail screen.
        Map<String, Object> shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals("指尖到家.天天购 : 电饭煲", shared.get("title"));
        assertEquals("zredkey://ttg/detail?goods_id=g1&period_id=p1", shared.get("url"));

        Shown.touch(detail.findViewById(R.id.btn_ttg_submit));
        // With no user set, buying leads to login instead of the order.
        assertEquals(CoocaaCaptchaLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        UserInfo user = new UserInfo();
        user.setAccessToken("token-1");
        UserInfoCenter.getInstance().setUserInfo(user);
        // After sign-in, the same button starts TTGOrderPayActivity with the period id.
        Shown.touch(detail.findViewById(R.id.btn_ttg_submit));
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(TTGOrderPayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("p1", order.getStringExtra("period_id"));
    }
}
