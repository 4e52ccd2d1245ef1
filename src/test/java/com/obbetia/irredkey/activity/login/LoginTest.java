/*
 * Tests the app's login screens under Robolectric against the server run by StandInServer,
 * starting each test signed out. Captcha login is driven as a user does: type the number, request
 * the code, read the code the server recorded for that number, type it, log in. Success is judged
 * by the screen finishing, the user stored in UserInfoCenter, and the LoginStateEvent posts
 * collected through EventBus. The password path opens CoocaaLoginActivity for a result and hands
 * that result back to the captcha screen by hand.
 */
package com.obbetia.irredkey.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.obbetia.video.event.LoginStateEvent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.StandInServer;

/** The app's login (UIHelper.toLogin) with an SMS captcha, and with a password through "other login". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Collects every LoginStateEvent posted while this test is registered, so a test can count
     * them and read their loggedIn flag.
     */
    final List<LoginStateEvent> events = new ArrayList<>();

    /**
     * greenrobot EventBus 2 calls a public method named onEvent whose parameter type matches the
     * posted event.
     */
    public void onEvent(LoginStateEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        StandInServer.start();
        // Logging out first means no user carries over into a test, so a failed login can assert
        // that no user is stored.
        UserInfoCenter.getInstance().logout();
        // Registering before the test body runs means no login event is missed; tearDown
        // unregisters so this instance is not kept between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StandInServer.stop();
    }

    /** Signs in on the captcha login opened by toLogin as the user does: the number, a touch to get the captcha, the code the SMS brings, a touch to log in. */
    public static void signInWithCaptcha(Intent toLogin, String phone) {
        // The caller's toLogin intent is passed through, so whatever extras it carries reach the
        // login screen.
        CoocaaCaptchaLoginActivity login = Robolectric.buildActivity(CoocaaCaptchaLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        Shown.touch(login.findViewById(R.id.btn_get_captcha));
        // The code is sent by a request in the background, so the test waits until the server has
        // recorded one for this number and then reads that same code.
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha(phone) != null));
        ((EditText) login.findViewById(R.id.captcha)).setText(AccountEndpoints.sentCaptcha(phone));
        Shown.touch(login.findViewById(R.id.btn_login));
        // The screen finishing is the sign of a successful login.
        assertTrue(Idle.until(login::isFinishing));
    }

    @Test
    public void captchaLoginKeepsTheUserAndTellsTheApp() {
        CoocaaCaptchaLoginActivity login = Robolectric.buildActivity(CoocaaCaptchaLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800001234");
        Shown.touch(login.findViewById(R.id.btn_get_captcha));
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha("13800001234") != null));
        // Once a code is sent, the get-captcha button is expected to be disabled.
        assertTrue(!login.getCaptchaButton.isEnabled());

        ((EditText) login.findViewById(R.id.captcha)).setText(AccountEndpoints.sentCaptcha("13800001234"));
        Shown.touch(login.findViewById(R.id.btn_login));
        assertTrue(Idle.until(login::isFinishing));
        UserInfo user = UserInfoCenter.getInstance().getUserInfo();
        assertNotNull(user);
        // The expected nickname ends in the phone's last four digits: 13800001234 gives "User
        // 1234", and 13800005678 gives "User 5678" in the password test.
        assertEquals("User 1234", user.getNick_name());
        assertTrue(com.obbetia.utils.UIHelper.isLogin(user));
        // Exactly one event: the login must be posted once, not once per request.
        assertEquals(1, events.size());
        assertTrue(events.get(0).loggedIn);
    }

    @Test
    public void wrongCaptchaShowsTheServersMessageAndKeepsTheScreen() {
        CoocaaCaptchaLoginActivity login = Robolectric.buildActivity(CoocaaCaptchaLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800001234");
        Shown.touch(login.findViewById(R.id.btn_get_captcha));
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha("13800001234") != null));
        // Picks a code sure to differ from the one sent: "111111" if the server sent "000000",
        // else "000000".
        String wrong = AccountEndpoints.sentCaptcha("13800001234").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.captcha)).setText(wrong);
        Shown.touch(login.findViewById(R.id.btn_login));
        // The toast must carry the server's "wrong captcha" message.
        assertTrue(Idle.until(() -> "wrong captcha".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // A failed login must leave the screen open, store no user and post no event.
        assertNull(UserInfoCenter.getInstance().getUserInfo());
        assertTrue(events.isEmpty());
    }

    @Test
    public void passwordLoginComesBackToTheCaptchaScreenWhichKeepsTheUser() {
        // Registers the phone and password on the server first, so the password login has an
        // account to find.
        AccountEndpoints.register("13800005678", "secret99");
        CoocaaCaptchaLoginActivity captcha = Robolectric.buildActivity(CoocaaCaptchaLoginActivity.class).setup().get();
        Shown.touch(captcha.findViewById(R.id.btn_other_login));
        // The other login is started for a result; that intent is needed later to hand the result
        // back.
        Intent other = shadowOf(captcha).getNextStartedActivityForResult().intent;
        assertEquals(CoocaaLoginActivity.class.getName(), other.getComponent().getClassName());

        CoocaaLoginActivity login = Robolectric.buildActivity(CoocaaLoginActivity.class, other).setup().get();
        ((EditText) login.findViewById(R.id.coocaa_login_et)).setText("13800005678");
        ((EditText) login.findViewById(R.id.coocaa_password_et)).setText("secret99");
        Shown.touch(login.findViewById(R.id.item_login));
        assertTrue(Idle.until(login::isFinishing));
        // The password screen finishes with RESULT_OK on success.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The two activities are built separately, so the result is delivered to the captcha
        // screen by receiveResult, which must then finish and keep the user.
        shadowOf(captcha).receiveResult(other, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(captcha.isFinishing());
        assertEquals("User 5678", UserInfoCenter.getInstance().getUserInfo().getNick_name());
        // One event in all, though two login screens took part.
        assertEquals(1, events.size());
    }
}
