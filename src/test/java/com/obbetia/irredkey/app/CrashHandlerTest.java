package com.obbetia.irredkey.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * After a second init (each new Application in one process makes one) a crash is saved once and
     * handed on; the failure of its upload (the report is no address) is handed on without a report.
     */
    @Test
    public void aCrashIsReportedOnceAndHandedOn() throws InterruptedException {
        // the app's startup thread runs its own init: let it end first, or it resets the handler mid-test
        for (int i = 0; i < 500 && MyApplication.initProgress < 100; i++) Thread.sleep(10);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            Context context = RuntimeEnvironment.getApplication();
            CrashHandler handler = CrashHandler.getInstance();
            handler.init(context);
            handler.init(context);
            RuntimeException crash = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);

            // threads other tests left behind may crash meanwhile: they are handed on too
            for (int i = 0; i < 300 && handedOn.stream().noneMatch(IllegalArgumentException.class::isInstance); i++) Thread.sleep(10);
            assertTrue(handedOn.stream().anyMatch(IllegalArgumentException.class::isInstance));
            assertTrue(handedOn.contains(crash));
            assertEquals(1, new File(context.getFilesDir(), "crash").listFiles().length);
            assertTrue(handler.errorMessage.contains("boom"));
            assertFalse(handler.errorMessage.contains("IllegalArgumentException"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
