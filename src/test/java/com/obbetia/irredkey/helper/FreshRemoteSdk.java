package com.obbetia.irredkey.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.FreshSdk;
import com.quaritra.iot.Managers;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;
import com.quaritra.iot.transmitter.kitkat.KitKat;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/**
 * The IR SDK, its thread pool and IRRemoteSender keep their state in statics, which outlive a
 * Robolectric test: a remote test stops what an earlier test left running and starts the SDK as a
 * new app process does, with or without the phone's IR emitter.
 */
public final class FreshRemoteSdk {
    private FreshRemoteSdk() {}

    public static ControlDeviceManager init(boolean emitter) throws Exception {
        Object old = get(ControlDeviceManager.class, "sInstance");
        try {
            if (old != null) ((ControlDeviceManager) old).stop();
        } catch (RuntimeException e) {
            // it had no working transmitter
        }
        FreshSdk.clear();
        ShadowIrEmitter.has = emitter;
        set(ThreadPoolExecutorManager.class, "manager");
        set(IRRemoteSender.class, "instance");
        set(KitKat.class, "mIrManager");
        IOTSDK.init(RuntimeEnvironment.getApplication());
        return IOTSDK.getCtrlDeviceManager();
    }

    /** As init(false), started with the learn dongle (plugged in by the caller) in the headset jack, once the SDK reads it as its IR key. */
    public static ControlDeviceManager startWithDongle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.uei.quicksetsdk.huawei", "com.uei.control.Service"));
        ControlDeviceManager cdm = init(false);
        cdm.start();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && IOTSDK.getIrKeyType() != Managers.IrKeyType.Kiwik; i++) Thread.sleep(10);
        assertEquals(Managers.IrKeyType.Kiwik, IOTSDK.getIrKeyType());
        return cdm;
    }

    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
