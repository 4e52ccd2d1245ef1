/*
 * Loads an image URL into an ImageView through a disk cache. load reports the start on the
 * caller's thread and then starts a new thread. Unless the cache file already exists, that thread
 * downloads into a temporary file and renames it to the cache file named from the URL's hash. It
 * then decodes the file and posts success or failure back on the main thread. init must run first,
 * since it sets the cache folder and the main-thread handler that load relies on.
 */
package com.jalrolor.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.shwy.jalrolor.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Loads pictures by URL into ImageViews through a file cache in the app's cache folder. */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private File cacheDir;
    private Handler handler;

    /** Hears one load; the SDK's views extend it. */
    public static class LoadListener {
        public void onLoadStarted(String url, ImageView imageView, String message) {
        }

        /**
         * The default completion sets the bitmap on the view, so a subclass that overrides this
         * must set the bitmap itself.
         */
        public void onLoadComplete(String url, ImageView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }

        public void onLoadFailed(String url, ImageView imageView, String message) {
        }
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
        // A main-looper handler makes the listener callbacks run on the UI thread, whichever
        // thread load was called from.
        handler = new Handler(Looper.getMainLooper());
    }

    /** The cache file of a URL (it may not exist yet). */
    public File getCachedFile(String url) {
        // The name is the URL's hash code in hex. For example, a hash of 255 gives "ff", and a
        // negative hash gives eight hex digits.
        return new File(cacheDir, Integer.toHexString(url.hashCode()));
    }

    public void load(final String url, final ImageView imageView, final LoadListener listener) {
        // Runs on the caller's thread before any download starts.
        listener.onLoadStarted(url, imageView, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = getCachedFile(url);
                String error = null;
                // An existing cache file is used as it is, without being downloaded again.
                if (!file.exists()) {
                    InputStream in = null;
                    OutputStream out = null;
                    File tmp = null;
                    try {
                        in = StreamUtils.open(url, null);
                        // The download goes to a temporary file in the same folder and is renamed
                        // only once complete, so a partly written file never appears under the
                        // cache name.
                        tmp = File.createTempFile(file.getName() + ".part", ".tmp", cacheDir);
                        out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        // The stream is closed before the rename so that all bytes are written.
                        // closeQuietly in finally then closes it a second time.
                        out.close();
                        if (!tmp.renameTo(file)) {
                            throw new IOException("cannot store " + file.getPath());
                        }
                    } catch (IOException e) {
                        // Any IOException deletes the partial temporary file, keeps the message
                        // for the failure callback and skips decoding.
                        error = e.getMessage();
                        if (tmp != null) {
                            tmp.delete();
                        }
                    } finally {
                        StreamUtils.closeQuietly(in);
                        StreamUtils.closeQuietly(out);
                    }
                }
                // decodeFile returns null for content it cannot decode, and that case is reported
                // as "undecodable image".
                final Bitmap bitmap = error == null ? BitmapFactory.decodeFile(file.getPath()) : null;
                final String message = bitmap == null && error == null ? "undecodable image" : error;
                // Both outcomes go through the main-thread handler, so listeners touch views only
                // on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onLoadComplete(url, imageView, bitmap);
                        } else {
                            listener.onLoadFailed(url, imageView, message);
                        }
                    }
                });
            }
        }).start();
    }
}
