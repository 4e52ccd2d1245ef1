/*
 * Does all its work in onCreate with no UI: decodes the source, crops it, scales it if needed,
 * compresses it to the output, sets the result and finishes. Any exception in these steps becomes
 * the error result, and finish always runs.
 */
package com.obbetia.irredkey.activity.views.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture ImageCrop hands over: the largest centred part of the asked aspect (square
 * with asSquare), scaled down to the maximum size, written to the output as JPEG. It answers
 * RESULT_OK with the output, or ImageCrop.RESULT_ERROR with the error.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(in.getData())) {
                src = BitmapFactory.decodeStream(is);
            }
            if (src == null) {
                throw new IllegalArgumentException("not a picture: " + in.getData());
            }
            // Missing extras default to 0, which skips the aspect crop and keeps the whole
            // picture.
            int ax = in.getIntExtra(ImageCrop.EXTRA_ASPECT_X, 0), ay = in.getIntExtra(ImageCrop.EXTRA_ASPECT_Y, 0);
            int w = src.getWidth(), h = src.getHeight();
            if (ax > 0 && ay > 0) {
                // Compares w/h with ax/ay by cross-multiplying. A 4000×3000 picture at 1:1 gives
                // 4000 > 3000, so w becomes 3000; a 3000×4000 picture instead gets h = 3000.
                // Integer division truncates.
                if (w * ay > h * ax) {
                    w = h * ax / ay;
                } else {
                    h = w * ay / ax;
                }
            }
            // Centres the crop; in the first example the left offset is (4000-3000)/2 = 500.
            Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            int mx = in.getIntExtra(ImageCrop.EXTRA_MAX_X, 0), my = in.getIntExtra(ImageCrop.EXTRA_MAX_Y, 0);
            if (mx > 0 && my > 0 && (w > mx || h > my)) {
                // Uses the smaller ratio so both limits hold and the aspect is kept. A 3000×3000
                // crop with a 600×800 maximum gives s = 0.2 and 600×600. Math.max keeps each side
                // at least 1 px.
                float s = Math.min(mx / (float) w, my / (float) h);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            // The exception itself travels in the result intent as a Serializable extra.
            setResult(ImageCrop.RESULT_ERROR, new Intent().putExtra(ImageCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
