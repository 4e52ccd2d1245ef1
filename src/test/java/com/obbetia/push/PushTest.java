/*
 * Covers the push path against StandInServer. PushRegistrar enables push and sets handlers, and
 * the PushAgent's registration id is uploaded until the server records "1" for it. Clicks on
 * UMessage objects must open IntegralMallActivity for a router address, and HelloActivity without
 * a targetUrl extra for an empty one. A logout report for app id 1 must reach the server's LOGOUTS
 * list. setUp waits for MyApplication to finish initialising before the test runs.
 */
package com.obbetia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obbetia.irredkey.activity.HelloActivity;
import com.obbetia.irredkey.activity.IntegralMallActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.Idle;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AccountEndpoints;
import server.StandInServer;

/** The app registers for push at start, uploads its device token, opens what a notification names and reports a logout. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Waits at most 500 × 20 ms = 10 s for initProgress to reach 100. If it never does, the
        // test still runs.
        for (int i = 0; i < 500 && MyApplication.initProgress < 100; i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void tokenIsUploadedClicksOpenTheAppAndLogoutIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushRegistrar.enablePush(app);
        PushRegistrar.setHandlers(app);
        PushAgent agent = PushAgent.getInstance(app);
        String token = agent.getRegistrationId();
        // An empty id would mean registration had not happened.
        assertFalse(token.isEmpty());

        PushRegistrar.uploadRegistrationId(app);
        // The upload is asynchronous, so the server's record for this token is polled until it
        // reads "1".
        assertTrue(Idle.until(() -> "1".equals(AccountEndpoints.deviceToken(token))));

        // With the app in front, the router address opens its screen; a message without one opens the app.
        agent.click(new UMessage("zredkey://integralmall", "go_custom"));
        assertEquals(IntegralMallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An empty router address falls back to opening the app's first screen.
        agent.click(new UMessage("", "go_custom"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HelloActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.hasExtra("targetUrl"));

        UmengRequestManager.getInstance().uploadLogoutStatus(1);
        // The server records the report as "umeng appid=" followed by the id passed in.
        assertTrue(Idle.until(() -> AccountEndpoints.LOGOUTS.contains("umeng appid=1")));
    }
}
