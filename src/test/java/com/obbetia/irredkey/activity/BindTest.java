/*
 * Drives the bind screens against StandInServer for a signed-in user, Ann, whose token tok-2 is
 * set both on the server and in UserInfoCenter. The phone test enters a number, types the captcha
 * the server recorded as sent, and hands the intent BindMobileActivity starts on to
 * BindMobileSetPasswordActivity. It then checks that the server stored the password and bound
 * "mobile". The account test taps the user-centre switch, answers the login request with an
 * openId, then taps again to unbind, checking the switch's tag and the server's bound platforms
 * after each step. Server replies arrive asynchronously, so each check waits with Idle.until.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;

/** Bind a phone number and set its password; bind and unbind the user-centre account. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    @Before
    public void setUp() {
        StandInServer.start();
        // Server and client must agree on tok-2, because boundPlatforms below is looked up by that
        // token.
        CoreEndpoints.addTvUser("tok-2", "open-2", "Ann", "");
        UserInfoCenter.setUserInfo("open-2", "Ann", "", 1, "tok-2");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void phoneIsBoundWithItsPassword() {
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone_number)).setText("13600006666");
        Shown.touch(bind.findViewById(R.id.btn_get_captcha));
        // The captcha is read back from the server instead of being written as a constant, so the
        // test follows whatever code was generated.
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha("13600006666") != null));
        ((EditText) bind.findViewById(R.id.captcha)).setText(AccountEndpoints.sentCaptcha("13600006666"));
        Shown.touch(bind.findViewById(R.id.btn_next));
        assertTrue(Idle.until(() -> shadowOf(bind).peekNextStartedActivityForResult() != null));
        // The password screen is built from the exact intent that was started, so whatever extras
        // it carries, such as the number, reach it.
        Intent next = shadowOf(bind).getNextStartedActivityForResult().intent;

        BindMobileSetPasswordActivity password = Robolectric.buildActivity(BindMobileSetPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.psw)).setText("pass1234");
        ((EditText) password.findViewById(R.id.verify_psw)).setText("pass1234");
        View bindButton = password.findViewById(R.id.btn_bind_mobile);
        // Checking that the button is shown and has a size before tapping makes a layout problem
        // fail here, not as a tap that does nothing.
        assertTrue(bindButton.isShown() && bindButton.getWidth() > 0 && bindButton.getHeight() > 0);
        Shown.touch(bindButton);
        // The screen finishes once the bind has gone through; its result code must then be
        // RESULT_OK.
        assertTrue(Idle.until(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("pass1234", AccountEndpoints.password("13600006666"));
        assertEquals(Collections.singleton("mobile"), AccountEndpoints.boundPlatforms("tok-2"));
    }

    @Test
    public void userCentreAccountIsBoundThenUnbound() {
        BindAccountActivity accounts = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        Shown.touch(accounts.coocaaToggle.findViewById(R.id.more_itemimage_switch));
        // The switch starts a login activity for a result instead of binding at once; the test
        // supplies that result itself.
        Intent login = shadowOf(accounts).getNextStartedActivityForResult().intent;
        assertEquals(CoocaaLoginActivity.class.getName(), login.getComponent().getClassName());
        // receiveResult delivers what the login screen would return, openId tv-77, and that openId
        // triggers the bind call.
        shadowOf(accounts).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("openId", "tv-77").putExtra("nickName", "Ann TV"));
        // The switch's tag holds the bound openId after a bind and goes back to null after an
        // unbind.
        assertTrue(Idle.until(() -> "tv-77".equals(accounts.coocaaToggle.getTag())));
        assertEquals(Collections.singleton("coocaa"), AccountEndpoints.boundPlatforms("tok-2"));

        Shown.touch(accounts.coocaaToggle.findViewById(R.id.more_itemimage_switch));
        assertTrue(Idle.until(() -> accounts.coocaaToggle.getTag() == null));
        assertTrue(AccountEndpoints.boundPlatforms("tok-2").isEmpty());
    }
}
