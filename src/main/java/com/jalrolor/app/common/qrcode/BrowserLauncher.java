/*
 * Opens a URI with an ACTION_VIEW intent and falls back to a long toast of the URI text when no
 * activity can handle it.
 */
package com.jalrolor.app.common.qrcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens a scanned address in the device's browser. */
public class BrowserLauncher {
    public static void openUri(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With this flag, the opened activity is cleared from this task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The raw URI text is shown so that the user still sees the scanned address.
            Toast.makeText(activity, uri, Toast.LENGTH_LONG).show();
        }
    }
}
