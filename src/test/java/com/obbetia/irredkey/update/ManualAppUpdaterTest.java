/*
 * Runs the manual update flow against StandInServer. A package is published along with a release
 * one version code above the running app, ManualAppUpdater.checkUpdate is called, and the test
 * waits for the alert dialog. The dialog's notes must show the release text with its '#'
 * separators turned into line breaks. Touching the yes button must download the package and start
 * the installer on the saved file. The server is stopped after each test.
 */
package com.obbetia.irredkey.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.obbetia.utils.UIHelper;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import server.AccountEndpoints;
import server.CoreEndpoints;
import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/**
 * The update check finds a newer release on the stand-in server and shows its notes;
 * "update" downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualAppUpdaterTest {
  @After
  public void tearDown() {
    StandInServer.stop();
  }

  @Test
  public void checkFindsNewerReleaseThenDownloadsAndInstallsIt() throws Exception {
    StandInServer.start();
    // Marked mounted so the download has storage to be saved to.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Activity activity = Robolectric.setupActivity(Activity.class);
    byte[] apk = new byte[5000];
    // The cast wraps, so the bytes run 0 to 127, then -128 to -1, repeating every 256. Only the
    // length is checked later.
    for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
    String url = AccountEndpoints.publishPackage("app-9.apk", apk);
    // One above the installed version code makes the release newer. The '#' in the notes should
    // become a newline, giving "Faster\nFewer crashes".
    CoreEndpoints.publishRelease(UIHelper.getVersionCode(activity) + 1, "9.0", url, "Faster#Fewer crashes");

    ManualAppUpdater updater = new ManualAppUpdater(activity, false);
    updater.checkUpdate();
    // The check runs in the background, so the dialog is polled for rather than read at once.
    assertTrue("no update dialog", Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    TextView notes = dialog.getWindow().findViewById(R.id.update_content);
    assertEquals("Faster\nFewer crashes", notes.getText().toString());

    View update = dialog.getWindow().findViewById(R.id.button_yes);
    // Shown.touch needs a button that is visible and laid out with a size.
    assertTrue(update.isShown() && update.getWidth() > 0 && update.getHeight() > 0);
    Shown.touch(update);
    Application app = RuntimeEnvironment.getApplication();
    // peek leaves the intent queued so the next line can take it.
    assertTrue("installer not started", Idle.until(() -> shadowOf(app).peekNextStartedActivity() != null));
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    File saved = new File(install.getData().getPath());
    assertTrue(saved.exists());
    // A 5000-byte file means the whole body was written.
    assertEquals(apk.length, Files.readAllBytes(saved.toPath()).length);
  }
}
