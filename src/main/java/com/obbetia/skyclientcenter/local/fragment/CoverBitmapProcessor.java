/*
 * Image-loader preprocessor that scales each cover bitmap before display. The shorter side is
 * sized to one eighth of the given screen width.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class CoverBitmapProcessor implements BitmapProcessor {

    final LocalAlbumFragment albumFragment;
    final int maxSize;

    CoverBitmapProcessor(LocalAlbumFragment fragment, int sw) {
        this.albumFragment = fragment;
        this.maxSize = sw;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale;
        // With sw = 1080, newSize = 135; a 400x300 bitmap takes the w > h branch, scale = 135/300
        // = 0.45, giving 180x135.
        float newSize = maxSize / (float) 8;
        if (w > h) {
            // Square bitmaps fall into the else branch, and the result is the same either way.
            // Small bitmaps are scaled up.
            scale = newSize / h;
        } else {
            scale = newSize / w;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
