/*
 * Drives the lock-screen remote end to end. LockScreenService is created and started, the lock
 * preference is set, and a SCREEN_OFF broadcast lets the service start LockScreenActivity. The
 * first test flips the switch on SetupActivity to show that the switch gates the launch, then
 * presses the TV power key and waits for ShadowIrEmitter to record a code. The second test selects
 * an AC remote and checks that the panel, the ongoing notification and a WidgetRemoteService key
 * all advance one shared AC state, comparing bytes of each code sent. Each test starts the emitter
 * from FreshRemoteSdk and stops it at the end.
 */
package com.obbetia.irredkey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.irredkey.activity.LockScreenActivity;
import com.obbetia.irredkey.activity.SetupActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the settings' lock-screen switch on, the screen going off opens the lock-screen
 * remote of the current TV or AC, whose keys send their IR codes; with the switch off nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class LockScreenServiceTest {

    @Test
    public void screenOffOpensTheLockScreenRemoteWhoseKeysSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        // The lock screen opens for the remote selected here.
        LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        // The service must be created and started before any broadcast, since it is what reacts to
        // SCREEN_OFF.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);

        LogPreferences.getInstance().putBoolean("obbetia.log_is_open_lockscreen", true); // its default
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        View lockSwitch = setup.findViewById(R.id.is_remote_lock_screen).findViewById(R.id.more_itemtoggle_switch);
        // The preference was just set to true, so this first touch turns the switch off, and the
        // screen-off below must start nothing.
        Shown.touch(lockSwitch);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast and runs whatever it posts before the
        // started-activity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second touch turns the switch back on, so the same broadcast now starts
        // LockScreenActivity.
        Shown.touch(lockSwitch);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent gives the activity the same extras the service sent.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the recorded codes makes awaitSent(1) wait for the power key's code alone, not
        // for anything sent during setup.
        ShadowIrEmitter.SENT.clear();
        long now = SystemClock.uptimeMillis();
        View power = lock.findViewById(R.id.button_lockscreen_tv_power);
        // The touch lands at (10, 10) inside the view, so the key must be shown and laid out with
        // a real size for the event to hit it.
        assertTrue(power.isShown() && power.getWidth() > 0 && power.getHeight() > 0);
        power.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The code is awaited between ACTION_DOWN and ACTION_UP, so the key must send on the press
        // itself, not on release.
        assertNotNull(ShadowIrEmitter.awaitSent(1));
        power.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        emitter.stop();
    }

    /**
     * On an AC the lock-screen panel, the notification's keys and the widget's keys step one AC
     * state, and each code they send carries it: power on at 26, warmer, the mode, cooler.
     */
    @Test
    public void acKeysOfTheLockScreenNotificationAndWidgetSendTheNewState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        // Selects the AC remote whose panel keys are pressed below.
        LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one("3001")));
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        // Set directly, with no touch on the settings switch, so the first screen-off already
        // opens the lock screen.
        LogPreferences.getInstance().putBoolean("obbetia.log_is_open_lockscreen", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowIrEmitter.SENT.clear();

        // awaitSent counts are cumulative since the clear above: 1 after the switch, 2 after
        // warmer, 4 after two mode touches and 5 after the widget key.
        Shown.touch(lock.findViewById(R.id.button_lockscreen_ac_switch));
        int[] on = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(1));
        assertEquals(0x81, on[1]); // power on, cool, auto speed, swing on
        // Byte 2 holds the temperature: 26 on power on, then 27 after one warmer step.
        assertEquals(26, on[2]);
        Shown.touch(lock.findViewById(R.id.button_lockscreen_ac_addtem));
        assertEquals(27, ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(2))[2]);
        // The panel label follows the same state as the code that was sent.
        assertEquals("27℃", ((TextView) lock.findViewById(R.id.textview_lockscreen_ac_tem)).getText().toString());

        // The ongoing notification shown 320 px wide has its four keys sized; its mode key steps
        // auto, cool, heat ...: the second touch is heat (3).
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Activity shade = Robolectric.buildActivity(Activity.class).setup().get();
        // The RemoteViews are inflated into a plain activity at 320 px wide so the keys get
        // measured. Shown.check then requires each key to have a size.
        shade.setContentView(shown.contentView.apply(shade, null), new ViewGroup.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        for (int key : new int[] {R.id.button_notification_ac_switch, R.id.button_notification_ac_mode_bg,
                R.id.button_notification_ac_subtem, R.id.button_notification_ac_addtem}) {
            Shown.check(shade.findViewById(key));
        }
        for (int i = 0; i < 2; i++) {
            Shown.touch(shade.findViewById(R.id.button_notification_ac_mode_bg));
            // Idling after each touch lets the first mode step finish before the second.
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] heat = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(4));
        // The mode sits in bits 4 to 6 of byte 1. Shift binds tighter than the mask, so a byte of
        // 0xB1 gives (0xB1 >> 4) & 7 = 11 & 7 = 3.
        assertEquals(3, heat[1] >> 4 & 7);

        // Key id 999 is the widget's cooler key. Started through WidgetRemoteService, it must
        // change the same AC state that the lock screen and notification stepped.
        Intent cooler = new Intent(app, WidgetRemoteService.class).putExtra("KEY_ID", 999);
        Robolectric.buildService(WidgetRemoteService.class, cooler).create().startCommand(0, 1);
        int[] sent = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(5));
        // Byte 1 is unchanged from the heat code and byte 2 is one lower, so if heat sent 27 the
        // widget sends 26.
        assertEquals(heat[1], sent[1]);
        assertEquals(heat[2] - 1, sent[2]);
        emitter.stop();
    }
}
