/*
 * Walks the account screens through their forms: two-step registration, two-step forgotten
 * password, and the user-centre reset and registration. Every test works on the one number in
 * MOBILE. It asks for an SMS captcha with the screen's button and types back the code
 * AccountEndpoints recorded. It then checks the password AccountEndpoints stores and, where the
 * flow logs in, the user in UserInfoCenter. setUp starts the server and logs out, so each flow
 * begins signed out. In the two-step flows, the second screen is built from the Intent the first
 * one starts for a result.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obbetia.irredkey.activity.login.CoocaaResetPwdActivity;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountEndpoints;
import server.StandInServer;

/** Register in two steps, forget the password in two steps, reset it and register on the user centre. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The one phone number every test registers, resets or asks a captcha for.
     */
    static final String MOBILE = "13900002222";

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfoCenter.getInstance().logout();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Sets a field's text directly instead of typing keys; the view found by id must be an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for the SMS captcha with the screen's button and types the one the server sent. */
    private static void captcha(Activity a) {
        type(a, R.id.phone_number, MOBILE);
        Shown.touch(a.findViewById(R.id.btn_get_captcha));
        // The captcha is sent asynchronously, so the test waits until the server holds one for
        // MOBILE before reading it back.
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha(MOBILE) != null));
        type(a, R.id.captcha, AccountEndpoints.sentCaptcha(MOBILE));
    }

    @Test
    public void twoStepRegistrationMakesTheAccountAndLogsIn() {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        captcha(first);
        Shown.touch(first.findViewById(R.id.btn_next));
        // The first step starts the second for a result. peek waits without taking the Intent, and
        // get then takes it.
        assertTrue(Idle.until(() -> shadowOf(first).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(RegisterSecondActivity.class.getName(), next.getComponent().getClassName());

        RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, next).setup().get();
        type(second, R.id.psw, "abc12345");
        type(second, R.id.verify_psw, "abc12345");
        Shown.touch(second.findViewById(R.id.btn_register));
        assertTrue(Idle.until(second::isFinishing));
        // On finishing, the second step reports RESULT_OK back to the first.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("abc12345", AccountEndpoints.password(MOBILE));
        // A non-null access token shows that registration also signed the new user in.
        assertNotNull(UserInfoCenter.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void forgottenPasswordIsSetAgainInTwoSteps() {
        // The account must exist with an old password for the reset to replace it.
        AccountEndpoints.register(MOBILE, "old12345");
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        captcha(first);
        Shown.touch(first.findViewById(R.id.btn_next));
        assertTrue(Idle.until(() -> shadowOf(first).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;

        ForgetPasswordSetPasswordActivity second = Robolectric.buildActivity(ForgetPasswordSetPasswordActivity.class, next).setup().get();
        type(second, R.id.psw, "new12345");
        type(second, R.id.verify_psw, "new12345");
        // On this screen the set-password button has the id btn_bind_mobile.
        View setButton = second.findViewById(R.id.btn_bind_mobile);
        assertTrue(setButton.isShown() && setButton.getWidth() > 0 && setButton.getHeight() > 0);
        Shown.touch(setButton);
        assertTrue(Idle.until(second::isFinishing));
        assertEquals("new12345", AccountEndpoints.password(MOBILE));
    }

    @Test
    public void forgottenPasswordOfTheLoginNumberIsSetAfterTheFieldIsEdited() {
        AccountEndpoints.register(MOBILE, "old12345");
        // The login screen hands its number over; the user then changes the filled-in field.
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("mobile", MOBILE)).setup().get();
        // The typed number differs from the one handed over. Yet the captcha and the new password
        // are both expected on MOBILE, so the screen keeps the number from its Intent.
        type(first, R.id.phone_number, "13900002233");
        Shown.touch(first.findViewById(R.id.btn_get_captcha));
        assertTrue(Idle.until(() -> AccountEndpoints.sentCaptcha(MOBILE) != null));
        type(first, R.id.captcha, AccountEndpoints.sentCaptcha(MOBILE));
        Shown.touch(first.findViewById(R.id.btn_next));
        assertTrue(Idle.until(() -> shadowOf(first).peekNextStartedActivityForResult() != null));

        ForgetPasswordSetPasswordActivity second = Robolectric.buildActivity(ForgetPasswordSetPasswordActivity.class,
                shadowOf(first).getNextStartedActivityForResult().intent).setup().get();
        type(second, R.id.psw, "new12345");
        type(second, R.id.verify_psw, "new12345");
        Shown.touch(second.findViewById(R.id.btn_bind_mobile));
        assertTrue(Idle.until(second::isFinishing));
        assertEquals("new12345", AccountEndpoints.password(MOBILE));
    }

    @Test
    public void userCentrePasswordIsReset() {
        AccountEndpoints.register(MOBILE, "old12345");
        // The reset screen takes the captcha and the new password on a single screen, in the
        // fields pwd and pwd_repeat.
        CoocaaResetPwdActivity reset = Robolectric.buildActivity(CoocaaResetPwdActivity.class).setup().get();
        captcha(reset);
        type(reset, R.id.pwd, "new54321");
        type(reset, R.id.pwd_repeat, "new54321");
        Shown.touch(reset.findViewById(R.id.btn_reset));
        assertTrue(Idle.until(reset::isFinishing));
        assertEquals("new54321", AccountEndpoints.password(MOBILE));
    }

    @Test
    public void userCentreRegistrationLogsTheNewAccountIn() {
        CoocaaRegisterActivity register = Robolectric.buildActivity(CoocaaRegisterActivity.class).setup().get();
        // The register button stays disabled until the agreement box is ticked.
        assertTrue(!register.registerButton.isEnabled());
        Shown.touch(register.findViewById(R.id.imageView_checkbox));
        assertTrue(register.registerButton.isEnabled());
        captcha(register);
        type(register, R.id.psw, "abc12345");
        type(register, R.id.verify_psw, "abc12345");
        Shown.touch(register.registerButton);
        assertTrue(Idle.until(register::isFinishing));
        assertEquals("abc12345", AccountEndpoints.password(MOBILE));
        // The logged-in user's mobile is the number that was just registered.
        assertEquals(MOBILE, UserInfoCenter.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void agreementTickedOnAnEarlierScreenLeavesTheNextOneUnticked() {
        CoocaaRegisterActivity first = Robolectric.buildActivity(CoocaaRegisterActivity.class).setup().get();
        Shown.touch(first.findViewById(R.id.imageView_checkbox));
        assertTrue(first.registerButton.isEnabled());
        first.finish();
        // This is a new instance, built after the first one finishes. One tap enables its button,
        // so its box starts unticked rather than inheriting the earlier tick.
        CoocaaRegisterActivity again = Robolectric.buildActivity(CoocaaRegisterActivity.class).setup().get();
        Shown.touch(again.findViewById(R.id.imageView_checkbox));
        assertTrue(again.registerButton.isEnabled());
    }
}
