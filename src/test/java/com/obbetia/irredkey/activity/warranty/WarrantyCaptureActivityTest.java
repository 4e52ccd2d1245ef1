/*
 * Runs the QR scanner screen end to end without a real camera. ScanInitializer is set up, and the
 * intent from CaptureActivity.createIntent must resolve to WarrantyCaptureActivity. The surface
 * callback is then invoked by hand so the camera opens. The test reaches the Camera held in
 * CameraManager's private field, feeds it one preview frame holding a QR code, and waits for the
 * screen to start the add page and finish. The frame helper draws that code at the preview size
 * the camera reports.
 */
package com.obbetia.irredkey.activity.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.ScanInitializer;
import com.obbetia.video.Idle;
import com.zcl.zredkey.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Scanning a warranty card: a camera frame holding the card's QR code is decoded and opens the add page with its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarrantyCaptureActivityTest {
    @Test
    public void scannedCardCodeOpensTheAddPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanInitializer.getInstance().init(app);
        Intent intent = CaptureActivity.createIntent(app, false);
        // Resolving through the package manager checks that the scanner intent is routed to this
        // subclass.
        assertEquals(WarrantyCaptureActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<WarrantyCaptureActivity> controller = Robolectric.buildActivity(WarrantyCaptureActivity.class, intent).setup();
        WarrantyCaptureActivity activity = controller.get();
        // Called directly so that the camera opens as it does when the preview surface appears.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

        // The camera is reached by reflection on CameraManager's field named "camera".
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        // The frame is built at the camera's own preview size, so the buffer length matches what
        // the decoder expects for it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("http://qr.remote.example/?g=32ABC", size.width, size.height));

        assertTrue(Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarrantyAddActivity.class.getName(), next.getComponent().getClassName());
        // The add page receives the value of the link's g parameter as full_gcode, in scan mode.
        assertEquals("32ABC", next.getStringExtra("full_gcode"));
        assertEquals("normal_scan_add_model", next.getStringExtra("cur_model"));
        assertTrue(activity.isFinishing());
        // The lifecycle is taken down to destroy after the checks.
        controller.pause().stop().destroy();
    }

    /** An NV21 preview frame (its luminance plane) showing the QR code of text in the middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is half the smaller side and centred. For a 640x480 preview that gives side
        // 240, left 200 and top 120.
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by chroma at half that size, so 640x480
        // needs 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 255 makes the whole luminance plane white before the dark modules are
        // drawn.
        Arrays.fill(data, (byte) 255);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Only the luminance plane is written: row top+y times the width, plus the
                    // column left+x.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }
}
