/*
 * Finds files for captured media, resolves local paths for Uris, and copies assets into app
 * storage. Media files go in an "IrRedKey" folder under the public pictures directory, and
 * getOutputMediaFileUri wraps getOutputMediaFile. Every method returns null or false rather than
 * throwing on failure.
 */
package com.obbetia.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_AUDIO = 3;

    /** A new file for a photo (1, .jpg), a video (2, .mp4) or a recording (3, .amr), named by the time. */
    public static File getOutputMediaFile(int type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IrRedKey");
        // Returns null when the folder is missing and cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The stamp has one-second resolution, so two calls for the same type within one second
        // return the same file. Locale.US keeps its digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        switch (type) {
            case MEDIA_TYPE_IMAGE:
                return new File(dir, "IMG_" + stamp + ".jpg");
            case MEDIA_TYPE_VIDEO:
                return new File(dir, "VID_" + stamp + ".mp4");
            case MEDIA_TYPE_AUDIO:
                return new File(dir, "AUD_" + stamp + ".amr");
            // Any type other than 1, 2 or 3 gives null.
            default:
                return null;
        }
    }

    public static Uri getOutputMediaFileUri(int type) {
        File f = getOutputMediaFile(type);
        return f == null ? null : Uri.fromFile(f);
    }

    /** The file path a file or media content Uri points at, or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already holds the path.
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Try-with-resources closes the cursor on every path, and a null cursor from the
            // resolver falls through to null.
            try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    // Only the first row's DATA column is read. getColumnIndexOrThrow fails if the
                    // provider has no such column, and the catch turns that into null.
                    return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (RuntimeException e) {
                Logger.e("FileUtil", "getPath " + uri, e);
            }
        }
        return null;
    }

    /** Copies an asset into the app's files folder under the name given. */
    public static boolean copyFilePath(Context context, String assetPath, String fileName) {
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Logger.e("FileUtil", "copyFilePath " + assetPath, e);
            return false;
        }
    }
}
