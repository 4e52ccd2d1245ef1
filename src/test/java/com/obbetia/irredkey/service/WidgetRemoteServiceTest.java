/*
 * Sends one key from each of two entry points and checks that both reach ShadowIrEmitter with the
 * TV remote selected in LocalRemoterManager. Starting WidgetRemoteService with KEY_ID 1 must send
 * a code and then broadcast the widget update naming the same key. A
 * RemoteNotification.ACTION_NAME broadcast handled by LockScreenService must send a second code.
 * The control-device manager is stopped at the end through IOTSDK.
 */
package com.obbetia.irredkey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A key of the home-screen widget reaches WidgetRemoteService, which sends it with the
 * current remote through the phone's IR emitter and asks the widget to redraw; a key of the
 * ongoing notification remote goes through LockScreenService the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class WidgetRemoteServiceTest {

    @Test
    public void widgetAndNotificationKeysAreSentWithTheCurrentRemote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshRemoteSdk.init(true);
        // Cleared after init so the awaitSent counts below start from zero.
        ShadowIrEmitter.SENT.clear();
        DeviceRemoter tv = new DeviceRemoter(DeviceBrand.one("1001"));
        LocalRemoterManager.getInstance().selectRemoter(tv);

        Intent key = new Intent(app, WidgetRemoteService.class).putExtra("KEY_ID", 1);
        Robolectric.buildService(WidgetRemoteService.class, key).create().startCommand(0, 1);
        // Idling the main looper runs the work the service posts, including the widget update
        // broadcast.
        shadowOf(app.getMainLooper()).idle();
        assertNotNull(ShadowIrEmitter.awaitSent(1));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The update is taken as the latest broadcast, so it must come after the key. BACK_KEY_ID
        // echoes the id of the key that was sent.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.obbetia.irredkey.widget.appWidgetUpdate", update.getAction());
        assertEquals(1, update.getIntExtra("BACK_KEY_ID", -1));

        // Only created, not started, so its receiver for notification keys must already be
        // registered by onCreate.
        Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(RemoteNotification.ACTION_NAME).putExtra("NOTIFICATION_KEY_ID", 5));
        shadowOf(app.getMainLooper()).idle();
        // A count of 2 means the notification key produced its own code after the widget key's.
        assertNotNull(ShadowIrEmitter.awaitSent(2));
        IOTSDK.getCtrlDeviceManager().stop();
    }
}
