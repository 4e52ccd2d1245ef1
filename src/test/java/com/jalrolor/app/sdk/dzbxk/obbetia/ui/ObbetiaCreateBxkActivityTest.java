/*
 * Exercises the SDK's add-card page, reached by resolving the create URL from BxkHelper through
 * the manifest. The first test signs u9 in through the list screen, fills model and code, writes a
 * bill file and saves. It then checks that the server kept the card with the photo bytes, that
 * bxk.db has one row, and that the started card page shows the same values. The second test denies
 * the phone permission and expects the exception class name in a toast with the page still open.
 * The third test leaves for the app's scanner and returns with extras only, and expects the page
 * to stay usable.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.model.BaoxiuCard;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.obbetia.video.Idle;

import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.WarrantyEndpoints;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.activity.warranty.WarrantyCaptureActivity;

/** The SDK's add-card page: a signed-in user fills a card with its invoice photo, the service keeps it, bxk.db gets it and the card page shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObbetiaCreateBxkActivityTest {
    /**
     * Stopping the server after each test frees it for the next test's start.
     */
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void createdCardIsKeptAndShown() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granting READ_PHONE_STATE lets the device id be read during submission, unlike in the
        // second test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DzbxkSdk sdk = DzbxkSdk.getInstance();
        sdk.init(app);
        sdk.setUser("u9", "app-token");
        // The card list signs the user in to the card service.
        Robolectric.buildActivity(BxkListActivity.class, new Intent(app.getPackageName() + ".ACTION_VIEW_BXK_LIST")).setup();
        // Idle.until is asserted as true, meaning userKey became non-empty before waiting gave up.
        assertTrue(Idle.until(() -> !sdk.userKey.isEmpty()));

        // The create URL is built from an empty card, and resolving it checks that the manifest
        // maps it to the add-card page.
        Intent create = new Intent(Intent.ACTION_VIEW, Uri.parse(BxkHelper.buildUrl(BxkHelper.TYPE_CREATE, new BaoxiuCard())));
        assertEquals(ObbetiaCreateBxkActivity.class.getName(), app.getPackageManager().resolveActivity(create, 0).activityInfo.name);
        ObbetiaCreateBxkActivity activity = Robolectric.buildActivity(ObbetiaCreateBxkActivity.class, create).setup().get();
        // Draining the main looper runs work posted during setup before the fields are filled, so
        // that work cannot overwrite them.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.xinghao_input)).setText("KFR-35");
        ((EditText) activity.findViewById(R.id.gcode_input)).setText("0042");
        // The bill file's folder may not exist yet, so it is created before the three photo bytes
        // are written.
        activity.billTempFile.getParentFile().mkdirs();
        Files.write(activity.billTempFile.toPath(), new byte[] {1, 2, 3});
        Shown.touch(activity.findViewById(R.id.button_save));

        // A one-element array lets the lambda store the intent it sees, since lambdas capture only
        // effectively final locals.
        Intent[] view = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the polled value is kept for
        // building the card page.
        assertTrue(Idle.until(() -> (view[0] = shadowOf(activity).getNextStartedActivity()) != null));
        List<JsonObject> kept = WarrantyEndpoints.cardsOf("u9");
        assertEquals(1, kept.size());
        assertEquals("KFR-35", kept.get(0).get("xinghao").getAsString());
        // The three bytes written to the bill file are expected back in imgstr as AQID.
        assertEquals("AQID", kept.get(0).get("imgstr").getAsString());
        assertEquals(1, BaoxiuCard.countByUser(app.getContentResolver(), "u9"));
        // A full code containing the text null would show an unset part concatenated into it.
        assertFalse(kept.get(0).get("fullgcode").getAsString().contains("null"));

        // The started intent opens the card page, which must show the model and code just entered.
        ObbetiaViewBxkActivity page = Robolectric.buildActivity(ObbetiaViewBxkActivity.class, view[0]).setup().get();
        assertEquals("KFR-35", ((TextView) page.findViewById(R.id.xinghao)).getText().toString());
        assertEquals("0042", ((TextView) page.findViewById(R.id.gcode_input)).getText().toString());
    }

    @Test
    public void submissionFailingWithoutAMessageIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user refused the phone permission: reading the device id throws, with no message.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // No server is started and no user is set here, because submission fails before either is
        // needed.
        DzbxkSdk.getInstance().init(app);
        Intent create = new Intent(Intent.ACTION_VIEW, Uri.parse(BxkHelper.buildUrl(BxkHelper.TYPE_CREATE, new BaoxiuCard())));
        ObbetiaCreateBxkActivity activity = Robolectric.buildActivity(ObbetiaCreateBxkActivity.class, create).setup().get();
        ((EditText) activity.findViewById(R.id.xinghao_input)).setText("KFR-35");
        ((EditText) activity.findViewById(R.id.gcode_input)).setText("0042");
        activity.billTempFile.getParentFile().mkdirs();
        Files.write(activity.billTempFile.toPath(), new byte[] {1, 2, 3});
        // The toast count is taken before saving, so the wait below detects a new toast rather
        // than an old one.
        int toasts = ShadowToast.shownToastCount();
        Shown.touch(activity.findViewById(R.id.button_save));
        assertTrue(Idle.until(() -> ShadowToast.shownToastCount() > toasts));
        // The exception has no message, so the toast is expected to show its class name instead.
        assertEquals(SecurityException.class.getName(), ShadowToast.getTextOfLatestToast());
        // A failed submission leaves the page open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scanThatBringsNoCardAddressKeepsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DzbxkSdk.getInstance().init(app);
        Intent create = new Intent(Intent.ACTION_VIEW, Uri.parse(BxkHelper.buildUrl(BxkHelper.TYPE_CREATE, new BaoxiuCard())));
        // The controller is kept to drive the lifecycle around the scan by hand.
        ActivityController<ObbetiaCreateBxkActivity> page = Robolectric.buildActivity(ObbetiaCreateBxkActivity.class, create).setup();
        Shown.touch(page.get().findViewById(R.id.menu_scan));
        // The scan is started for a result, and resolving its intent checks that it reaches the
        // app's WarrantyCaptureActivity.
        Intent scan = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(WarrantyCaptureActivity.class.getName(), app.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        // Pausing, stopping, restarting and starting mimics leaving for the scanner and coming
        // back before the result arrives.
        page.pause().stop().restart().start();
        // The app's scanner hands the code back in extras, with no card address.
        shadowOf(page.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("full_gcode", "0042"));
        // Resuming after the result matches the order a device uses when returning from the
        // scanner.
        page.resume();
        assertFalse(page.get().isFinishing());
        // The save button must still pass Shown.check after the result is handled.
        Shown.check(page.get().findViewById(R.id.button_save));
    }
}
