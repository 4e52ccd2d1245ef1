/*
 * Drives the beta-test SDK's dialogs inside a Robolectric activity and checks what each one leaves
 * behind: the window list, posted notifications, toasts and saved preferences. Before each test,
 * startSdk fills the static fields of QuataDexRuntime, which the dialogs read. The overlay helper
 * looks for a shown dialog by scanning window root views, so a null result means the dialog has
 * closed. Each test waits with Idle.until for a view to have a nonzero width before touching it,
 * so the touch lands on a measured view.
 */
package com.quatadex.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;
import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.R;
import com.quatadex.android.common.AppInfo2;
import com.quatadex.android.common.UserInfo2;
import com.quatadex.android.config.AppConfig;
import com.quatadex.android.protocol.identify.IdentifyResponse;
import com.quatadex.android.session.SessionManager;
import com.quatadex.android.session.TestCycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The beta-test SDK's overlay dialogs over a running screen: the report menu, test-cycle choice and tester login. */
@RunWith(RobolectricTestRunner.class)
public class BetaTestDialogsTest {
    private Activity activity;

    @Before
    public void startSdk() {
        // setup() takes the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These runtime fields are static and shared by every test, so each one is given fresh
        // objects here to keep state from leaking between tests.
        QuataDexRuntime.config = new AppConfig();
        QuataDexRuntime.sessionManager = new SessionManager(activity);
        QuataDexRuntime.appInfo = new AppInfo2(activity);
    }

    /**
     * Walks every root view that WindowManagerGlobal holds and returns the first one of the asked
     * type. It returns null when no such window is open, which the tests use to check that a
     * dialog has been dismissed.
     */
    private static <T> T overlay(Class<T> type) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (type.isInstance(root)) {
                return type.cast(root);
            }
        }
        return null;
    }

    /**
     * Counts the notifications currently held by the shadow notification manager, so a cancelled
     * notification brings the count back down.
     */
    private int notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * The dialogs' results are read back from this preference file: an int under "cycle" and a
     * string under "username".
     */
    private SharedPreferences selection() {
        return activity.getSharedPreferences("QuataDexSelection", Context.MODE_PRIVATE);
    }

    @Test
    public void reportMenuShowsSavedInfoAndClosesWithItsNotification() {
        // commit() writes synchronously, so the message is already stored when the report dialog
        // reads it.
        activity.getSharedPreferences("QuataDexSplash", Context.MODE_PRIVATE).edit()
                .putString("QuataDexSplashMessage", "Build 42 is out").commit();
        DialogManager.getInstance(activity).showReport(true);
        ReportDialog report = overlay(ReportDialog.class);
        // Showing the report posts exactly one notification, and that notification is cancelled
        // again when the report closes.
        assertEquals(1, notifications());
        assertEquals(View.VISIBLE, report.findViewById(R.id.quatadex_show_info).getVisibility());

        View info = report.findViewById(R.id.quatadex_show_info);
        assertTrue(Idle.until(() -> info.getWidth() > 0));
        // One touch on the info view replaces the report with the welcome dialog, which shows the
        // saved splash text, and clears the notification.
        Shown.touch(info);
        assertNull(overlay(ReportDialog.class));
        WelcomeDialog welcome = overlay(WelcomeDialog.class);
        assertEquals("Build 42 is out", ((TextView) welcome.findViewById(R.id.quatadex_welcome_message)).getText().toString());
        assertEquals(0, notifications());
    }

    @Test
    public void testCycleTypedByHandIsSavedAndBadInputIsRefused() {
        // With a null cycle list, the flipper opens on child 1, the page for typing a number by
        // hand; with a list, it opens on child 0, as the next test checks.
        TestCycleDialog dialog = new TestCycleDialog(activity, null);
        dialog.appInfoProvider = QuataDexRuntime.appInfo;
        dialog.show();
        assertEquals(1, ((ViewFlipper) dialog.findViewById(R.id.quatadex_test_cycles_layouts_flipper)).getDisplayedChild());
        EditText number = (EditText) dialog.findViewById(R.id.quatadex_test_cycles_manual_edit);
        View select = dialog.findViewById(R.id.quatadex_test_cycles_select_cycle_btn);

        assertTrue(Idle.until(() -> select.getWidth() > 0));
        // Text that does not parse as a number is refused with a toast, and the dialog stays open.
        number.setText("seven");
        Shown.touch(select);
        assertEquals("please select test cycle", ShadowToast.getTextOfLatestToast());
        assertTrue(overlay(TestCycleDialog.class) != null);

        number.setText("7");
        Shown.touch(select);
        // getInt falls back to 0, so an unsaved cycle would fail this check rather than pass by
        // chance.
        assertEquals(7, selection().getInt("cycle", 0));
        assertNull(overlay(TestCycleDialog.class));
    }

    @Test
    public void testCyclePickedFromTheListIsSaved() {
        TestCycleDialog dialog = new TestCycleDialog(activity, Arrays.asList(new TestCycle(3, "smoke"), new TestCycle(4, "regression")));
        dialog.appInfoProvider = QuataDexRuntime.appInfo;
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.quatadex_testcycles_users_list);
        assertEquals(0, ((ViewFlipper) dialog.findViewById(R.id.quatadex_test_cycles_layouts_flipper)).getDisplayedChild());

        // Position 1 is the second entry, the cycle with id 4, so 4 is the value expected in the
        // preferences.
        Shown.touch(Rows.shown(list, 1));
        assertEquals(4, selection().getInt("cycle", 0));
        assertNull(overlay(TestCycleDialog.class));
    }

    @Test
    public void passwordLoginShowsFailureThenLogsTheTesterIn() {
        // An empty user list makes DialogFactory open the password form; a non-empty list opens
        // the quick-login list instead, as the last test shows.
        new DialogFactory().show(activity, new IdentifyResponse(new ArrayList(), "Welcome"));
        PasswordLoginDialog dialog = overlay(PasswordLoginDialog.class);
        LoginDialogPasswordAuthView form = (LoginDialogPasswordAuthView) dialog.findViewById(R.id.quatadex_login_dialog_password_auth_view);
        // The fourth child of the form is the view touched to log in.
        View login = form.getChildAt(3);
        assertTrue(Idle.until(() -> login.getWidth() > 0));
        // With both fields empty, the touch shows errorView and keeps the dialog open.
        Shown.touch(login);
        assertEquals(View.VISIBLE, form.errorView.getVisibility());
        assertTrue(overlay(PasswordLoginDialog.class) != null);

        form.usernameEdit.setText("tester");
        form.passwordEdit.setText("secret");
        // With both fields filled, the same touch closes the dialog, saves the username and leaves
        // no notification behind.
        Shown.touch(login);
        assertNull(overlay(PasswordLoginDialog.class));
        assertEquals("tester", selection().getString("username", null));
        assertEquals(0, notifications());
    }

    @Test
    public void quickLoginListsTestersAndLogsInTheOneTapped() {
        new DialogFactory().show(activity, new IdentifyResponse(Arrays.asList(new UserInfo2("alice"), new UserInfo2("bob")), "Hi"));
        QuickLoginDialog dialog = overlay(QuickLoginDialog.class);
        ListView users = (ListView) dialog.findViewById(R.id.quatadex_login_users_list);
        assertEquals(2, users.getAdapter().getCount());

        // Position 1 is "bob". Tapping that row shows the name in the progress view, closes the
        // list dialog and records bob as the last username in the config.
        Shown.touch(Rows.shown(users, 1));
        assertEquals("bob", ((TextView) dialog.findViewById(R.id.quatadex_login_progress_user)).getText().toString());
        assertNull(overlay(QuickLoginDialog.class));
        assertEquals("bob", QuataDexRuntime.config.getLastUsername());
    }
}
