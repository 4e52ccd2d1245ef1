package com.obbetia.irredkey.activity.remoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.activity.CantControlActivity;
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
 * Job 2: the current remote's panel sends its keys' IR codes through the phone's emitter: the TV's
 * (a key without a code sends nothing, a held volume key repeats), the AC's (each code carries the
 * AC's new mode and temperature) and the fan's; the title's "适配" bar tries the brand's code sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class RemotePanelTest {

    @Test
    public void powerSendsAndAHeldVolumeKeyRepeats() throws Exception {
        // The home screen starts the phone's emitter before a remote is opened.
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("1001");

        View power = activity.findViewById(R.id.imageView_switch_bg);
        power.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertNotNull(ShadowIrEmitter.awaitSent(1));
        power.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));

        // A key that the code set lacks (menu) sends nothing and says so.
        int sent = ShadowIrEmitter.SENT.size();
        View menu = activity.findViewById(R.id.imageView_menu_bg);
        menu.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        menu.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        Thread.sleep(300);
        assertEquals(sent, ShadowIrEmitter.SENT.size());
        assertEquals(activity.getString(R.string.key_code_error), ShadowToast.getTextOfLatestToast());

        int before = ShadowIrEmitter.SENT.size();
        View volumeUp = activity.findViewById(R.id.imageView_volup);
        volumeUp.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(ShadowIrEmitter.awaitSent(before + 3));
        volumeUp.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        int held = ShadowIrEmitter.SENT.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(300);
        assertTrue(ShadowIrEmitter.SENT.size() <= held + 1);
        emitter.stop();
    }

    /** "适配" shows the bar; next and previous step through the brand's code sets, "能用" keeps one. */
    @Test
    public void theBarTriesTheBrandsCodeSets() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("1001");
        FragmentRemote remote = activity.remoteFragment;
        TextView title = activity.findViewById(R.id.title_tv_title);
        tap(activity.findViewById(R.id.title_tv_right));
        assertTrue(title.getText().toString().endsWith("(1/2)"));

        tap(activity.findViewById(R.id.tab_learn_next));
        assertEquals("T1002", remote.remoterAdapter.getCodeSetId());
        assertTrue(title.getText().toString().endsWith("(2/2)"));
        tap(activity.findViewById(R.id.tab_learn_pre));
        assertEquals("T1001", remote.remoterAdapter.getCodeSetId());
        assertTrue(title.getText().toString().endsWith("(1/2)"));

        // Past the brand's last code set "next" turns to feedback on an emitter that cannot learn
        // (LearnActivityTest takes the learning branch with a dongle).
        tap(activity.findViewById(R.id.tab_learn_next));
        TextView next = activity.findViewById(R.id.tab_learn_next);
        assertEquals(activity.getString(R.string.str_learn_feedback), next.getText().toString());
        tap(next);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CantControlActivity.class.getName(), started.getComponent().getClassName());

        tap(activity.findViewById(R.id.tab_learn_save));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("T1002", LocalRemoterManager.getInstance().getCurRemoter().getCodeSetId());
        emitter.stop();
    }

    /** The AC's codes carry its state: power on in cool at 26, then the mode and the dial's 20. */
    @Test
    public void acPowerModeAndDialSendTheNewState() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("3001");

        tap(activity.findViewById(R.id.imageView_ac_switch_bg));
        int[] on = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(1));
        assertEquals(0x81, on[1]); // power on, cool (0), auto speed, swing on
        assertEquals(26, on[2]);

        tap(activity.findViewById(R.id.imageView_mode));
        int[] heat = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(2));
        assertEquals(3, heat[1] >> 4 & 7);

        // The dial's 20 lies up and left of its centre, 40 degrees above the horizontal.
        View dial = activity.findViewById(R.id.ACScale);
        float x = activity.getResources().getDimension(R.dimen.DIMEN_494PX) - 100 * (float) Math.cos(Math.toRadians(40));
        float y = activity.getResources().getDimension(R.dimen.DIMEN_514PX) - 100 * (float) Math.sin(Math.toRadians(40));
        assertTrue(dial.isShown() && dial.getWidth() > x);
        dial.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        dial.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        int[] twenty = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(3));
        assertEquals(heat[1], twenty[1]);
        assertEquals(20, twenty[2]);
        assertEquals("20", ((TextView) activity.findViewById(R.id.temp_num)).getText().toString());
        emitter.stop();
    }

    @Test
    public void fanKeysSendTheirCodes() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("5001");
        View power = activity.findViewById(R.id.imageView_fan_switch_bg);
        View speed = activity.findViewById(R.id.bt_windspeed);
        assertTrue(power.isShown() && power.getWidth() > 0 && speed.isShown() && speed.getWidth() > 0);
        power.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(1, ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(1))[2]);
        speed.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(2, ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(2))[2]);
        emitter.stop();
    }

    /** Opens the remote screen on the brand's remote once its load thread has answered. */
    private static RemoteMainActivity open(String brandId) {
        LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one(brandId)));
        RemoteMainActivity activity = Robolectric.buildActivity(RemoteMainActivity.class).setup().get();
        // The remote loads on a thread behind a loading dialog: its answer must not land in a later test.
        assertTrue(Idle.until(() -> !activity.remoteFragment.loadingDialog.isShowing()));
        ShadowIrEmitter.SENT.clear();
        return activity;
    }

    private static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
