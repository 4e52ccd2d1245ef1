package com.obbetia.irredkey.activity.remoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.video.Idle;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: the TV panel of the current remote sends a key's IR code through the phone's emitter,
 * a key without a code sends nothing, and a held volume key repeats until it is released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class TvRemotePanelTest {

    @Test
    public void powerSendsAndAHeldVolumeKeyRepeats() throws Exception {
        // The home screen starts the phone's emitter before a remote is opened.
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        RemoteMainActivity activity = Robolectric.buildActivity(RemoteMainActivity.class).setup().get();
        // The remote loads on a thread behind a loading dialog: its answer must not land in a later test.
        assertTrue(Idle.until(() -> !activity.remoteFragment.loadingDialog.isShowing()));
        ShadowIrEmitter.SENT.clear();

        View power = activity.findViewById(R.id.imageView_switch_bg);
        power.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertNotNull(ShadowIrEmitter.awaitSent(1));
        power.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        // A key that the code set lacks (menu) sends nothing and says so.
        int sent = ShadowIrEmitter.SENT.size();
        View menu = activity.findViewById(R.id.imageView_menu_bg);
        menu.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        menu.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        Thread.sleep(300);
        assertEquals(sent, ShadowIrEmitter.SENT.size());
        assertEquals(activity.getString(R.string.key_code_error), ShadowToast.getTextOfLatestToast());

        int before = ShadowIrEmitter.SENT.size();
        View volumeUp = activity.findViewById(R.id.imageView_volup);
        volumeUp.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(ShadowIrEmitter.awaitSent(before + 3));
        volumeUp.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        int held = ShadowIrEmitter.SENT.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(300);
        assertTrue(ShadowIrEmitter.SENT.size() <= held + 1);
        emitter.stop();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
