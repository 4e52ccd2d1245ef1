package com.obbetia.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obbetia.video.api.ApiClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: runs the main looper while the app's answers come in. The video module sends its
 * requests through ApiClient's one OkHttp client, whose dispatcher counts a call from the moment
 * it is enqueued until its callback has posted the answer to the main looper, so its answers are
 * waited for as they come instead of against a clock.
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

    /**
     * Runs the app until done holds; returns done. The video module's requests are waited for
     * while they run; work this class cannot see (the loopj client, sockets and threads of other
     * parts) is polled for while the app is otherwise quiet, for about thirty seconds.
     */
    public static boolean until(BooleanSupplier done) {
        for (int quietRounds = 0; quietRounds < 3000; ) {
            boolean quiet = step();
            if (done.getAsBoolean()) {
                return true;
            }
            if (quiet) {
                quietRounds++;
                if (!pause(10)) {
                    return false;
                }
            }
        }
        return done.getAsBoolean();
    }

    /** Runs a pager's slide to its current page frame by frame (drawing runs the frames on a device). */
    public static void slide(ViewPager pager) {
        for (int frame = 0; frame < 60 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** Runs the app until no video request is in flight and the main looper has no due task. */
    public static void settle() {
        for (int round = 0; round < GUARD && !step(); round++) {
            // each step waits for the requests in flight and runs what their answers posted
        }
    }

    /** Waits for the video requests in flight, then runs main's due tasks; says whether all was quiet. */
    private static boolean step() {
        Dispatcher http = dispatcher();
        for (int ms = 0; http != null && ms < GUARD && http.runningCallsCount() + http.queuedCallsCount() > 0; ms++) {
            if (!pause(1)) {
                return true;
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

    private static boolean pause(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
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
