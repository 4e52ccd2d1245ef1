package com.obbetia.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obbetia.video.api.ApiClient;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: runs the app until it is quiet (no video request in flight, no due task on the
 * main looper or on a background looper) instead of polling against a clock. The video module
 * sends its requests through ApiClient's one OkHttp client, whose dispatcher counts a call from
 * the moment it is enqueued until its callback has posted the answer to the main looper.
 */
public final class Idle {
    /** Only a guard against a hung stand-in (in rounds and milliseconds: Robolectric stops System's clocks). */
    private static final int GUARD = 120_000;

    private Idle() {}

    /** The image loader as the app's start sets it up (the video lists show posters through it). */
    public static void images(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Runs the app until done holds or nothing is left to run; returns done. */
    public static boolean until(BooleanSupplier done) {
        for (int round = 0; round < GUARD; round++) {
            boolean quiet = step();
            if (done.getAsBoolean()) {
                return true;
            }
            if (quiet) {
                return false;
            }
        }
        return false;
    }

    /** Runs the app until nothing is left to run. */
    public static void settle() {
        until(() -> false);
    }

    /** Waits for the requests in flight, then runs the due tasks; says whether all was quiet. */
    private static boolean step() {
        Dispatcher http = dispatcher();
        for (int ms = 0; http != null && ms < GUARD && http.runningCallsCount() + http.queuedCallsCount() > 0; ms++) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return true;
            }
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                // blocks until the task it runs now and its due tasks are done (their posts to main are queued then)
                shadowOf(looper).idle();
            }
        }
        // a call counts until its answer is posted: no call now, so every answer is in main's queue
        boolean noCalls = http == null || http.runningCallsCount() + http.queuedCallsCount() == 0;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (noCalls && main.isIdle()) {
            return true;
        }
        main.idle();
        return false;
    }

    /** ApiClient's dispatcher, once its client exists. */
    private static Dispatcher dispatcher() {
        try {
            Field field = ApiClient.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null ? null : client.dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
