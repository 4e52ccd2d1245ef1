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
import android.view.ViewGroup;

import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.video.Idle;
import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.ShadowIrEmitter;
import com.quaritra.iot.data.DeviceBrand;
import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.quaritra.iot.transmitter.KiwikDongle;
import com.quaritra.iot.transmitter.ShadowPcmAudioTrack;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.obbetia.irredkey.activity.Shown;

/**
 * Past the brand's last code set, the remote screen's code-set bar opens the learn screen,
 * where the current TV remote's panel opens in learn mode; pressing its power key learns the code
 * of a physical remote through the IR dongle into the remote being learned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowIrEmitter.class, ShadowPcmAudioTrack.class})
public class LearnActivityTest {

    @Test
    public void powerIsLearnedFromThePhysicalRemote() throws Exception {
        KiwikDongle dongle = new KiwikDongle(new int[] {9000, 4500, 560, 1690, 560, 560});
        dongle.plugIn();
        try {
            ControlDeviceManager cdm = FreshRemoteSdk.startWithDongle();

            LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
            // The remote screen's code-set bar opens the learn screen past the brand's last code set.
            RemoteMainActivity remote = Robolectric.buildActivity(RemoteMainActivity.class).setup().get();
            assertTrue(Idle.until(() -> !remote.remoteFragment.loadingDialog.isShowing()));
            Shown.touch(remote.findViewById(R.id.title_tv_right));
            Shown.touch(remote.findViewById(R.id.tab_learn_next));
            Shown.touch(remote.findViewById(R.id.tab_learn_next));
            Intent learn = shadowOf(remote).getNextStartedActivity();
            assertEquals(LearnActivity.class.getName(), learn.getComponent().getClassName());
            LearnActivity activity = Robolectric.buildActivity(LearnActivity.class, learn).setup().get();
            Shown.touch(activity.findViewById(R.id.button_learn));
            for (int i = 0; i < 300 && cdm.getLearningRemoter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            DeviceRemoter learning = cdm.getLearningRemoter();
            assertNotNull(learning);

            View power = activity.findViewById(R.id.imageView_switch_bg);
            long now = SystemClock.uptimeMillis();
            power.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // Releasing a key clears the transmitter's queue: a tap lasts long enough for the
            // dongle to take the learn request first.
            Thread.sleep(300);
            power.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10, 0));
            short[] expected = {9000 / 16, 4500 / 16, 560 / 16, 1690 / 16, 560 / 16, 560 / 16};
            short[] learned = null;
            for (int i = 0; i < 1500 && (learned == null || learned.length != expected.length); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                learned = learning.next(1);
            }
            assertEquals(expected.length, learned.length);
            for (int i = 0; i < expected.length; i++) assertEquals(expected[i], learned[i], 10);
            cdm.stop();
        } finally {
            dongle.unplug();
        }
    }

    /** A second press of the learn button keeps one panel in the learn frame, not two stacked. */
    @Test
    public void learnPressedTwiceShowsOnePanel() throws Exception {
        ControlDeviceManager cdm = FreshRemoteSdk.init(true);
        cdm.start();
        LocalRemoterManager.getInstance().selectRemoter(new DeviceRemoter(DeviceBrand.one("1001")));
        LearnActivity activity = Robolectric.buildActivity(LearnActivity.class).setup().get();
        Shown.touch(activity.findViewById(R.id.button_learn));
        Shown.touch(activity.findViewById(R.id.button_learn));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_learn_stub)).getChildCount());
        cdm.stop();
    }
}
