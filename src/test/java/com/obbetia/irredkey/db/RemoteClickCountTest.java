package com.obbetia.irredkey.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obbetia.utils.ShowClickAdapterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote-click popup: login stores a first record, each key press of a remote adds one
 * click in SQLite (RemoteClickDao), the fifth click is when the remote shows the "does it work?"
 * popup, and dismissing the popup stops the counting for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteClickCountTest {

    @Test
    public void fifthClickOfALoggedInUserShowsThePopupOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ShowClickAdapterUtil.putFristRecord(context, "u42");
        ShowClickAdapterUtil.putFristRecord(context, "u42");

        int times = 0;
        for (int i = 0; i < ShowClickAdapterUtil.ADAPTER_CLICK_COUNT; i++) {
            assertTrue(ShowClickAdapterUtil.isShow(context, "u42"));
            times = ShowClickAdapterUtil.setClickCount(context, "u42", 1);
        }
        assertEquals(5, times);
        assertEquals(5, RemoteClickDao.getInstance(context).queryClick("u42").clickCount);
        // Another user's clicks are counted apart.
        ShowClickAdapterUtil.putFristRecord(context, "u7");
        assertEquals(1, ShowClickAdapterUtil.setClickCount(context, "u7", 1));

        ShowClickAdapterUtil.setShow(context, "u42");
        assertFalse(ShowClickAdapterUtil.isShow(context, "u42"));
        assertTrue(ShowClickAdapterUtil.isShow(context, "u7"));
    }
}
