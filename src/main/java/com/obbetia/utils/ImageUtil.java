/*
 * Saves bitmaps to files and makes scaled-down JPEG copies of image files; compressImageUri writes
 * its copy through saveBitmapToFile.
 */
package com.obbetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        try {
            FilesUtils.createFile(file);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The extension picks the format: ".png" gives PNG, where the quality of 90 has no
                // effect, and anything else gives JPEG.
                return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            Logger.e("ImageUtil", "saveBitmapToFile " + path, e);
            return false;
        }
    }

    /**
     * A smaller JPEG copy (longest side at most 1280 px) of the image file, beside it; the original
     * Uri when it cannot be made.
     */
    public static Uri compressImageUri(Uri uri) {
        // The Uri's path is read as a file path, so this method expects a file Uri.
        String path = uri.getPath();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // Doubling keeps the sample a power of two: for a 4000 by 3000 image the longest side goes
        // 4000, 2000, then 1000, ending at sample 4. An unreadable file leaves the sizes at -1, so
        // the loop does not run and the decode below returns null.
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return uri;
        }
        // The ".jpg" ending makes saveBitmapToFile write JPEG.
        File out = new File(new File(path).getParentFile(), "compressed_" + new File(path).getName() + ".jpg");
        return saveBitmapToFile(bitmap, out.getAbsolutePath()) ? Uri.fromFile(out) : uri;
    }
}
