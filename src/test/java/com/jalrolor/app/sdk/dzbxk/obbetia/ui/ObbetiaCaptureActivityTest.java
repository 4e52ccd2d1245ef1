/*
 * Builds the SDK's scanner from the common CaptureActivity intent and feeds handleDecode two QR
 * results. A code from the scan vendor's host finishes with RESULT_OK and a create link in the
 * result data. A code from another host leaves the scanner open with an alert dialog.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.ScanInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SDK's scanner routes a decoded code by the host's parsers: its own card codes give a create link, others an unknown-code notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObbetiaCaptureActivityTest {
    @Test
    public void vendorCodeReturnsCreateLinkOtherCodesAreUnknown() {
        Application app = RuntimeEnvironment.getApplication();
        // The test initialises ScanInitializer on the application before building any scanner.
        ScanInitializer.getInstance().init(app);
        // createIntent builds the generic scanner intent, and setClass retargets it at
        // ObbetiaCaptureActivity while keeping its extras.
        Intent intent = CaptureActivity.createIntent(app, true).setClass(app, ObbetiaCaptureActivity.class);

        ObbetiaCaptureActivity scanner = Robolectric.buildActivity(ObbetiaCaptureActivity.class, intent).setup().get();
        // The decoded text is handed in directly with no raw bytes, result points or bitmap, since
        // only the text and format matter here.
        scanner.handleDecode(new Result("http://qr.scan-vendor.example/?g=12ABC", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Uri link = shadowOf(scanner).getResultIntent().getData();
        // The link's path is the create page, and its query carries the code's g value 12ABC as
        // fullgcode with load set to remote.
        assertEquals("/createBxk.aspx", link.getPath());
        assertEquals("12ABC", link.getQueryParameter("fullgcode"));
        assertEquals("remote", link.getQueryParameter("load"));

        // A fresh scanner reuses the same intent, because the first one is already finishing.
        ObbetiaCaptureActivity other = Robolectric.buildActivity(ObbetiaCaptureActivity.class, intent).setup().get();
        other.handleDecode(new Result("http://qr.remote.example/?g=32ABC", null, null, BarcodeFormat.QR_CODE), null);
        // An unrecognised code keeps the scanner open and shows an AlertDialog instead of
        // returning a result.
        assertFalse(other.isFinishing());
        assertTrue(((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
    }
}
