/*
 * Acts as a web page that calls the NativeMedia JavaScript interface. The plugin is attached to a
 * WebView inside a bare FragmentActivity. Its start calls make that host start a record screen,
 * and the record screen's result is handed back to the host. The host then uploads the file and
 * loads a javascript: callback that carries the uploaded address. Robolectric's MediaRecorder
 * writes no file, so write fills the output path while the recorder is recording. The second test
 * checks that stopping straight after starting releases the recorder and shows the start button
 * again.
 */
package com.obbetia.irredkey.activity.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.obbetia.video.Idle;
import com.obbetia.webview.NativeMedia;
import com.obbetia.webview.NativePlugin;
import com.zcl.zredkey.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;
import com.obbetia.irredkey.activity.Shown;

/** A web page asks for a voice recording and a video; each is recorded, handed back and uploaded, and the page hears its address. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void recordingsReachThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView web = new WebView(host);
        host.setContentView(web);
        // Idling the main looper next runs anything the attach posted, before the interface is
        // looked up by its name.
        NativePlugin.newInstance(NativeMedia.class, "http://page.example/a.html").attachTo(web);
        shadowOf(Looper.getMainLooper()).idle();
        NativeMedia media = (NativeMedia) shadowOf(web).getJavascriptInterface("NativeMedia");
        ShadowActivity shadow = shadowOf(host);
        ShadowWebView page = shadowOf(web);

        // Both arguments are 0, yet the started intent carries a 60000 ms duration limit, as the
        // next assertion checks.
        media.startAudioRecordView(0f, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        Intent voice = shadow.getNextStartedActivity();
        assertEquals(60000f, voice.getFloatExtra(MediaStore.EXTRA_DURATION_LIMIT, 0f), 0f);
        RecordActivity recordPage = Robolectric.buildActivity(RecordActivity.class, voice).setup().get();
        Shown.touch(recordPage.findViewById(R.id.btn_RecordStart));
        // The start touch must already have put the shadow recorder into the recording state, or
        // write fails its state check.
        write(recordPage.recorder);
        // elapsedTicks only rises once the recording clock has ticked, so the wait proves the
        // timer ran.
        assertTrue(Idle.until(() -> recordPage.elapsedTicks > 0)); // the clock shows the recording time
        Shown.touch(recordPage.findViewById(R.id.btn_RecordStop));
        // The title bar's right button takes no view here; calling it ends the page with its
        // result.
        recordPage.onRightButtonClicked(null);
        assertEquals(Activity.RESULT_OK, shadowOf(recordPage).getResultCode());
        // Feeding the record page's result to the host is what starts the upload.
        shadow.receiveResult(voice, Activity.RESULT_OK, shadowOf(recordPage).getResultIntent());
        // String.valueOf turns a null last URL into "null", so polling before any load does not
        // throw. The callback's first argument 1 precedes the uploaded address.
        assertTrue(Idle.until(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript:callback_audioDidUploaded(1,'http://fs.app.backend.example/")));

        // The video recorder is driven like the voice one: touch start, write the file, touch
        // stop, confirm and hand back the result.
        media.startVideoRecordView(2f, 10f);
        shadowOf(Looper.getMainLooper()).idle();
        Intent film = shadow.getNextStartedActivity();
        VideoActivity videoPage = Robolectric.buildActivity(VideoActivity.class, film).setup().get();
        Shown.touch(videoPage.findViewById(R.id.btn_VideoStart));
        write(videoPage.recorder);
        Shown.touch(videoPage.findViewById(R.id.btn_VideoStop));
        videoPage.onRightButtonClicked(null);
        shadow.receiveResult(film, Activity.RESULT_OK, shadowOf(videoPage).getResultIntent());
        assertTrue(Idle.until(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript:callback_videoDidUploaded(1,'http://fs.app.backend.example/")));
    }

    @Test
    public void stopRightAfterStartEndsTheRecording() {
        // An empty intent opens the record page with no extras.
        ActivityController<RecordActivity> shown = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup();
        RecordActivity recordPage = shown.get();
        Shown.touch(recordPage.findViewById(R.id.btn_RecordStart));
        // Stop comes before the clock's first tick and must still end the recording.
        Shown.touch(recordPage.findViewById(R.id.btn_RecordStop)); // before the clock's first tick
        // The start button must be shown again after the stop.
        Shown.check(recordPage.findViewById(R.id.btn_RecordStart));
        // A null recorder field shows that the stop released the recorder.
        assertNull(recordPage.recorder);
        // Running the rest of the lifecycle checks that pausing, stopping and destroying after a
        // stopped recording go through.
        shown.pause().stop().destroy();
    }

    /** Robolectric's recorder writes nothing: the test writes the file the page gave it, as a device's recorder would. */
    private static void write(MediaRecorder recorder) throws Exception {
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // Four arbitrary bytes give the recorded file a non-zero size for the upload.
        Files.write(Paths.get(shadow.getOutputPath()), new byte[] {1, 2, 3, 4});
    }
}
