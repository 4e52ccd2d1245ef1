package com.obbetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obbetia.irredkey.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The router opens the screen a server-sent router URL names; the login check and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIHelperTest {
    private Intent open(Activity from, String url) {
        UIHelper.startActivityByURL(from, url);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void routerOpensTheNamedScreenWithItsParameters() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();

        Intent home = open(a, "zredkey://home?toHome=1");
        assertEquals("com.obbetia.irredkey.activity.home.HomeActivity", home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("toHome"));

        Intent detail = open(a, "zredkey://ttg/detail?goods_id=7&period_id=3");
        assertEquals("com.obbetia.ttg.detail.TTGDetailActivity", detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("goods_id"));
        assertEquals("3", detail.getStringExtra("period_id"));

        Intent web = open(a, "https://shop.example/p/1?x=2");
        assertEquals(UIHelper.WEB_ACTIVITY, web.getComponent().getClassName());
        assertEquals("https://shop.example/p/1?x=2", web.getStringExtra("url"));

        assertFalse(UIHelper.startActivityByURL(a, "zredkey://no-such-page"));
        assertFalse(UIHelper.startActivityByURL(a, ""));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginNeedsAUserWithAToken() {
        assertFalse(UIHelper.isLogin(null));
        UserInfo user = new UserInfo();
        user.setUserId("42");
        assertFalse(UIHelper.isLogin(user));
        user.setAccessToken("token");
        assertTrue(UIHelper.isLogin(user));

        Application app = RuntimeEnvironment.getApplication();
        UIHelper.toLogin(app);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UIHelper.LOGIN_ACTIVITY, login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
