/*
 * Checks both receivers tied to the system download manager. FinishedDownloads replaces
 * DownloadManager.query, so any query returns one finished row carrying id 7 and a local file URI.
 * The test calls CompleteReceiver.onReceive directly with ManualAppUpdater's static context and
 * loading flag set. It then expects an install VIEW intent for that URI and the flag cleared.
 * Finally, a NOTIFICATION_CLICKED broadcast sent within the app must open HomeActivity.
 */
package com.obbetia.irredkey.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;

import com.obbetia.irredkey.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The download-complete receiver hands the finished package to the installer; a tap on the notification opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompleteReceiverTest.FinishedDownloads.class)
public class CompleteReceiverTest {
    /** The system's download list as it stands when one package has finished. */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The query argument is ignored, and the same single row comes back every time.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "title", "local_uri"});
            // Id 7 matches EXTRA_DOWNLOAD_ID in the test intent, so the row lines up with the
            // completed download.
            c.addRow(new Object[] {7L, "app-9.apk", "file:///sdcard/Download/app-9.apk"});
            return c;
        }
    }

    @Test
    public void finishedDownloadGoesToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        ManualAppUpdater.appContext = app;
        // Starts true so the final assertion shows the receiver cleared it.
        ManualAppUpdater.apkLoading = true;

        // Called directly rather than broadcast, so the install intent is already recorded when
        // onReceive returns.
        new CompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI is the row's local_uri unchanged.
        assertEquals("file:///sdcard/Download/app-9.apk", install.getData().toString());
        assertFalse(ManualAppUpdater.apkLoading);

        // The system's broadcast for a tap on the download's notification reaches the receiver the manifest registers.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        // Idling delivers the queued broadcast before the started-activity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
