package com.obbetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The phone number and password checks of the login and register screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {
    @Test
    public void mobileNumbers() {
        assertTrue(StringUtils.isMobileNO("13812345678"));
        assertTrue(StringUtils.isMobileNO(" 19912345678 "));
        assertFalse(StringUtils.isMobileNO("12812345678"));
        assertFalse(StringUtils.isMobileNO("1381234567"));
        assertFalse(StringUtils.isMobileNO("138123456789"));
        assertFalse(StringUtils.isMobileNO("1381234567a"));
        assertFalse(StringUtils.isMobileNO(null));
    }

    @Test
    public void passwordsAndTheirRepeat() {
        Application app = RuntimeEnvironment.getApplication();
        EditText psw = new EditText(app);
        psw.setText("abc12");
        assertFalse(StringUtils.validatePsw(app, psw, true));
        assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
        psw.setText("abc12!@#");
        assertFalse(StringUtils.validatePsw(app, psw, false));
        psw.setText("abc123");
        assertTrue(StringUtils.validatePsw(app, psw, true));

        EditText verify = new EditText(app);
        verify.setText("abc124");
        assertFalse(StringUtils.validateVerifyPsw(app, "abc123", verify, true));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        verify.setText("abc123");
        assertTrue(StringUtils.validateVerifyPsw(app, "abc123", verify, true));
    }
}
