/*
 * Exercises the picture-picking page with StandInServer running around each test. The pick helper
 * writes a 64x48 PNG to the cache and opens the page with the caller's extras. It then answers the
 * page's gallery request with that file. assertUploaded waits for the page to finish and fetches
 * the address it returned. The crop test adds one step between the two: it runs the page's crop
 * request in a real CropImageActivity and feeds the 32x32 result back to the page before checking
 * the upload.
 */
package com.obbetia.irredkey.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obbetia.irredkey.activity.views.crop.CropImageActivity;
import com.obbetia.irredkey.activity.views.crop.ImageCrop;
import com.obbetia.video.Idle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/** A picture picked from the gallery is compressed and uploaded; the page returns the uploaded picture's address. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {
    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void pickedPictureIsUploaded() throws Exception {
        // With isUpload set and no isCrop, the gallery answer given inside pick is all the page
        // needs before uploading.
        SelectPhotoActivity page = pick(new Intent().putExtra("from", 1).putExtra("isUpload", true));
        assertUploaded(page);
    }

    @Test
    public void pickedPictureIsCroppedThenUploaded() throws Exception {
        SelectPhotoActivity page = pick(new Intent().putExtra("from", 1).putExtra("isUpload", true)
                .putExtra("isCrop", true).putExtra("width", 32).putExtra("height", 32));
        ShadowActivity shadow = shadowOf(page);
        // pick already took the gallery request, so the next request-for-result is the crop
        // request.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCrop.REQUEST_CROP, crop.requestCode);
        CropImageActivity cropPage = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity cropShadow = shadowOf(cropPage);
        // The crop page has set RESULT_OK by the end of setup, with no touch needed.
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The width and height extras of 32 turn the 64x48 source into a 32x32 square.
        Bitmap square = BitmapFactory.decodeFile(ImageCrop.getOutput(cropShadow.getResultIntent()).getPath());
        assertEquals(32, square.getWidth());
        assertEquals(32, square.getHeight());
        // Only this result gives the picker the cropped file, so the upload check comes after it.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropShadow.getResultIntent());
        assertUploaded(page);
    }

    /** Opens the page as a caller does and answers its gallery request with a 64x48 picture. */
    private static SelectPhotoActivity pick(Intent extras) throws Exception {
        // The same cache file name is used on every call, so each test overwrites the previous
        // picture.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The bitmap is blank: only its size matters. PNG is lossless, so the quality value of
            // 100 has no effect.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The copy constructor keeps the caller's extras, and setClass points the intent at the
        // page.
        Intent open = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class);
        SelectPhotoActivity page = Robolectric.buildActivity(SelectPhotoActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCrop.REQUEST_PICK, pick.requestCode);
        // Answers as a gallery app does, with the picked file's Uri as the result data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return page;
    }

    private static void assertUploaded(SelectPhotoActivity page) throws Exception {
        ShadowActivity shadow = shadowOf(page);

        // The upload completes asynchronously, so the test waits until the page has called finish
        // before reading its result.
        assertTrue(Idle.until(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String url = shadow.getResultIntent().getStringExtra("path");
        // Passing the URL as the message shows the actual address if the check fails.
        assertTrue(url, url.startsWith("http://fs.app.backend.example/files/"));
        // Reading the address back proves the server stored a non-empty file under it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
