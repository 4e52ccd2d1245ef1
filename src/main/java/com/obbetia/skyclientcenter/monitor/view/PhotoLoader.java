/*
 * Loads image files into PictureLayout views, using a cache keyed by path and decoding off the
 * calling thread. load shows a cached bitmap or the placeholder at once, and records the view's
 * path in pending. A handler message then starts a HandlerThread that collects uncached paths,
 * decodes them downsampled toward 720x1280 and stores the results. The decode thread then posts
 * back, and the handler applies cached bitmaps to waiting views, rescheduling while any remain.
 * Cache entries move from NONE to NEEDED when the decode thread takes them, and to LOADED when a
 * result is stored.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片调度器
 *
 * 当调用load时存储未调度的临时数据
 */
public class PhotoLoader implements Handler.Callback {
    /**
     * 图片显示最大宽高
     */
    private int maxWidth = 720;
    private int maxHeight = 1280;
    /**
     * 线程休眠标志
     */
    private boolean paused;
    /**
     * 临时缓存
     */
    private final ConcurrentHashMap<PictureLayout, String> pending = new ConcurrentHashMap<PictureLayout, String>();
    /**
     * 主线程handler
     */
    private final Handler handler = new Handler(this);
    /**
     * 文件解码线程
     */
    private DecodeThread loaderThread;
    /**
     * 没有加载到图片时默认显示的图片
     */
    private final Bitmap placeholder;

    private final String name = "HorizontalPhotoLoader";
    /**
     * 本地图片缓存
     */
    private final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>(5);

    private final Context context;

    /**
     * True while a dispatch message is queued, so a burst of load calls sends only one.
     */
    private boolean scheduled = false;

    public PhotoLoader(Context context, Bitmap placeholder) {
        this.placeholder = placeholder;
        this.context = context;
    }

    /**
     * 加载图片
     * 1 判断缓存
     *  1.1 有缓存则直接加载
     *  1.2 无则需要重新解码
     * @param imageView 目标控件
     * @param path 图片路径
     */
    public void load(PictureLayout imageView, String path) {
        // A null path shows the placeholder and drops any earlier request for this view, so a
        // later decode result cannot overwrite it.
        if (path == null) {
            imageView.setImageBitmap(placeholder);
            pending.remove(imageView);
            return;
        }
        // On a hit the view is done. On a miss, pending is keyed by view, so a newer path for the
        // same view replaces the older one.
        if (applyCached(imageView, path)) {
            pending.remove(imageView);
        } else {
            pending.put(imageView, path);
            // While paused, the request waits in pending without scheduling.
            if (!paused) {
                scheduleDispatch();
            }
        }
    }

    /**
     * Returns true only when the path has a LOADED entry whose soft reference still holds a
     * bitmap. Otherwise it shows the placeholder, creates the entry if missing and resets it to
     * NONE, so the decode thread picks the path up again, for example after the bitmap was
     * reclaimed.
     */
    private boolean applyCached(PictureLayout imageView, String path) {
        CacheEntry entry = cache.get(path);
        if (entry == null) {
            entry = new CacheEntry();
            cache.put(path, entry);
        } else {
            if (entry.state == CacheEntry.LOADED) {
                Bitmap cached = entry.bitmapRef.get();
                if (cached != null) {
                    imageView.setImageBitmap(cached);
                    return true;
                }
            }
        }
        imageView.setImageBitmap(placeholder);
        entry.state = CacheEntry.NONE;
        return false;
    }

    private void scheduleDispatch() {
        if (scheduled) {
            return;
        } else {
            scheduled = true;
        }
        // Dispatch runs on the looper of the thread that constructed this loader, since handler
        // was built there.
        handler.sendEmptyMessage(MSG_REQUEST_DISPATCH);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case MSG_REQUEST_DISPATCH:
            {
                // Cleared first, so a load made from here on can schedule another dispatch.
                scheduled = false;
                if (!paused) {
                    // The decode thread is created lazily, and again after release has set it to
                    // null.
                    if (loaderThread == null) {
                        loaderThread = new DecodeThread(context.getContentResolver());
                        loaderThread.start();
                    }
                    loaderThread.post();
                }
                break;
            }
            // Sent by the decode thread after each decode pass.
            case MSG_DATA_UPDATE:
            {
                if (!paused) {
                    dispatchPending();
                }
                break;
            }
            default:result = false;
        }
        return result;
    }
    /**
     * Applies cached results to every waiting view and drops those served. Views still waiting
     * trigger another dispatch, which posts another decode pass.
     */
    private void dispatchPending() {
        for (Iterator<PictureLayout> iterator = pending.keySet().iterator(); iterator.hasNext();) {
            PictureLayout imageView = iterator.next();
            if (applyCached(imageView, pending.get(imageView))) {
                iterator.remove();
            }
        }
        if (!pending.isEmpty()) {
            scheduleDispatch();
        }
    }

    /**
     * Quits the decode thread when the loader's screen is destroyed, and drops a dispatch still
     * queued, which would start it again. A later load starts a new one.
     */
    public void release() {
        // Removes queued dispatch and update messages. Resetting scheduled lets the next load
        // schedule again.
        handler.removeCallbacksAndMessages(null);
        scheduled = false;
        if (loaderThread != null) {
            loaderThread.quit();
            loaderThread = null;
        }
    }

    private static final int MSG_REQUEST_DISPATCH = 1;

    private static final int MSG_DATA_UPDATE = 2;

    /**
     * Runs on the decode thread. A failed decode is cached as LOADED holding the placeholder,
     * which the loader itself also references, so that path is shown as the placeholder and not
     * decoded again.
     */
    private void storeBitmap(String path, Bitmap bitmap) {
        // While paused, results are dropped and the entry stays NEEDED.
        if (paused) {
            return;
        }
        CacheEntry entry = cache.get(path);
        entry.state = CacheEntry.LOADED;
        if (bitmap != null) {
            try {
                entry.bitmapRef = new SoftReference<Bitmap>(bitmap);
            } catch (OutOfMemoryError e) {
            }
        } else {
            try {
                entry.bitmapRef = new SoftReference<Bitmap>(placeholder);
            } catch (OutOfMemoryError e) {
            }
        }
        cache.put(path, entry);
    }

    /**
     * 执行解码线程
     *
     */
    private class DecodeThread extends HandlerThread implements Handler.Callback {

        private Handler handler;
        private final ArrayList<String> pendingPaths = new ArrayList<String>();
        private final ArrayList<String> sampledPaths = new ArrayList<String>();
        public DecodeThread(ContentResolver resolver) {
            super("HorizontalPhotoLoader");
        }

        public void post() {
            if (handler == null) {
                // getLooper is only usable after start, which handleMessage calls before the first
                // post.
                handler = new Handler(getLooper(), this);
            }
            handler.sendEmptyMessage(MSG_DECODER_THREAD_REQUEST_DECODE);
        }


        @Override
        public boolean handleMessage(Message msg) {
            // Each request decodes every path that is in NONE at that moment. It then notifies the
            // owner's handler, even when nothing was decoded.
            decodeAll();
            PhotoLoader.this.handler.sendEmptyMessage(MSG_DATA_UPDATE);
            return true;
        }
        private void decodeAll() {
            collectPending(pendingPaths, sampledPaths);
            int pendingCount = pendingPaths.size();
            if (pendingCount == 0) {
                return;
            }
            for(int i = 0; i < pendingCount; i++) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pendingPaths.get(i), options);
                Log.i("FLFL", "outHeight:" + options.outHeight + " outWidth:" + options.outWidth);
                Log.i("FLFL", "max:" + maxWidth + "  " + maxHeight);
                // The bounds-only decode gives the size. Each side over its limit gets a factor of
                // 1 + size / limit. For 3000x2000 that is 1 + 3000/720 = 5 and 1 + 2000/1280 = 2,
                // so inSampleSize is the larger, 5.
                int equalW = 1, equalH = 1;
                if (options.outWidth > maxWidth) {
                    equalW = (1 + options.outWidth / maxWidth);
                }
                if (options.outHeight > maxHeight) {
                    equalH = (1 + options.outHeight / maxHeight);
                }
                options.inSampleSize = (equalW > equalH ? equalW : equalH);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = null;
                // Makes up to three attempts. Each null result, such as an out-of-memory caught in
                // decodeBitmap, doubles the sample, so 5 becomes 10 and then 20.
                for (int j = 0; j < 3; j++) {
                    bitmap = decodeBitmap(pendingPaths.get(i), options);
                    if (bitmap != null) {
                        break;
                    } else {
                        options.inSampleSize *= 2;
                    }
                }
                if (bitmap != null) {
                    //存储按sampledSize存入缓存
                    storeBitmap(pendingPaths.get(i), bitmap);
                } else {
                    storeBitmap(pendingPaths.get(i), null);
                }
            }


        }
    }

    /**
     * Returns null when the file cannot be decoded or memory runs out, which lets the caller retry
     * with a coarser sample.
     */
    private Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch(OutOfMemoryError e) {
        }
        return bitmap;
    }
    /**
     * The decode thread's handleMessage decodes on any message, whatever its what value.
     */
    public static final int MSG_DECODER_THREAD_REQUEST_DECODE = 0;
    /**
     * Per-path state. NONE waits for decoding, NEEDED has been taken by the decode thread, and
     * LOADED holds a soft reference that the garbage collector may clear under memory pressure.
     */
    private static class CacheEntry {
        public static final int NONE = 0;
        public static final int NEEDED = 1;
        public static final int LOADED = 2;

        int state;

        SoftReference<Bitmap> bitmapRef;
    }
    /**
     * Called on the decode thread. A path awaited by several views is collected only once, because
     * the first match moves its entry to NEEDED.
     */
    private void collectPending(ArrayList<String> imagePaths, ArrayList<String> sampledPaths) {
        imagePaths.clear();
        sampledPaths.clear();
        for (String path : pending.values()) {
            CacheEntry entry = cache.get(path);
            if (entry != null && entry.state == CacheEntry.NONE) {
                entry.state = CacheEntry.NEEDED;
                imagePaths.add(path);
                sampledPaths.add(path.toString());
            }
        }
    }
}
