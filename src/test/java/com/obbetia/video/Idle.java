package com.obbetia.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.function.BooleanSupplier;

/** Test support: runs the main looper until the app's HTTP answers have arrived. */
public final class Idle {
    private Idle() {}

    /** The image loader as the app's start sets it up (the video lists show posters through it). */
    public static void images(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Idles the main looper until done says so (or about thirty seconds pass, for a cold or loaded machine); returns done. */
    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
