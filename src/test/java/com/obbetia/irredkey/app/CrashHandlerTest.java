package com.obbetia.irredkey.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** A second init (each new Application in one process makes one) still reports a crash once and hands it on once. */
    @Test
    public void aCrashIsSavedAndHandedOnOnceAfterASecondInit() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            Context context = RuntimeEnvironment.getApplication();
            CrashHandler.getInstance().init(context);
            CrashHandler.getInstance().init(context);
            RuntimeException crash = new RuntimeException("boom");
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);

            assertEquals(1, handedOn.size());
            File[] reports = new File(context.getFilesDir(), "crash").listFiles();
            assertEquals(1, reports.length);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
