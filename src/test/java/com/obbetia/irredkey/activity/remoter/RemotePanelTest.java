package com.obbetia.irredkey.activity.remoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetia.irredkey.activity.CantControlActivity;
import com.obbetia.irredkey.activity.Shown;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.irredkey.views.RemotePopupWindow;
import com.obbetia.utils.ShowClickAdapterUtil;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The current remote's panel sends its keys' IR codes through the phone's emitter when the
 * keys it shows are touched: the TV's and the set-top box's, with their number pads (a key without a
 * code sends nothing, a held volume key repeats), the AC's (each code carries the
 * AC's new mode and temperature) and the fan's; the title's "适配" bar tries the brand's code sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class RemotePanelTest {

    @Test
    public void tvKeysSendTheirCodesAndAHeldVolumeKeyRepeats() throws Exception {
        // The home screen starts the phone's emitter before a remote is opened.
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("1001");
        keysSendTheirCodes(activity, R.id.imageView_switch_bg, R.id.imageView_more_bg);

        // A key that the code set lacks (home) sends nothing and says so.
        int sent = ShadowIrEmitter.SENT.size();
        View home = activity.findViewById(R.id.imageView_home_bg);
        touch(home, MotionEvent.ACTION_DOWN);
        touch(home, MotionEvent.ACTION_UP);
        Thread.sleep(300);
        assertEquals(sent, ShadowIrEmitter.SENT.size());
        assertEquals(activity.getString(R.string.key_code_error), ShadowToast.getTextOfLatestToast());

        int before = ShadowIrEmitter.SENT.size();
        View volumeUp = activity.findViewById(R.id.imageView_volup);
        touch(volumeUp, MotionEvent.ACTION_DOWN);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(ShadowIrEmitter.awaitSent(before + 3));
        touch(volumeUp, MotionEvent.ACTION_UP);
        int held = ShadowIrEmitter.SENT.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(300);
        assertTrue(ShadowIrEmitter.SENT.size() <= held + 1);
        emitter.stop();
    }

    /** The set-top box's keys; a signed-in user's fifth key press offers to adapt the remote. */
    @Test
    public void stbKeysSendTheirCodes() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("2001");
        ShowClickAdapterUtil.putFristRecord(activity, ""); // as signing in does
        keysSendTheirCodes(activity, R.id.imageView_stb_switch_bg, R.id.imageView_stb_number_bg);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offer instanceof RemotePopupWindow && offer.isShowing());
        emitter.stop();
    }

    /**
     * Power, volume, channel, OK and the number pad's "2" send their own codes (NEC command 16 +
     * key id in the packaged sets).
     */
    private static void keysSendTheirCodes(RemoteMainActivity activity, int power, int numbers) throws Exception {
        assertEquals(16 + 1, press(activity.findViewById(power)));
        assertEquals(16 + 5, press(activity.findViewById(R.id.imageView_volup)));
        assertEquals(16 + 2, press(activity.findViewById(R.id.imageView_channeldown)));
        assertEquals(16 + 45, press(activity.findViewById(R.id.imageView_ok2)));
        touch(activity.findViewById(numbers), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(numbers), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        View two = ((GridView) pad.getContentView().findViewById(R.id.gridView_stb_number)).getChildAt(4);
        int sent = ShadowIrEmitter.SENT.size();
        touch(two, MotionEvent.ACTION_DOWN); // 1 2 3 are the pad's second row; a pad key sends as it is let go
        touch(two, MotionEvent.ACTION_UP);
        assertEquals(16 + 15, ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(sent + 1))[2]);
    }

    /** "适配" shows the bar; next and previous step through the brand's code sets, "能用" keeps one. */
    @Test
    public void theBarTriesTheBrandsCodeSets() throws Exception {
        ControlDeviceManager emitter = FreshRemoteSdk.init(true);
        emitter.start();
        RemoteMainActivity activity = open("1001");
        FragmentRemote remote = activity.remoteFragment;
        TextView title = activity.findViewById(R.id.title_tv_title);
        Shown.touch(activity.findViewById(R.id.title_tv_right));
        assertTrue(title.getText().toString().endsWith("(1/2)"));

        Shown.touch(activity.findViewById(R.id.tab_learn_next));
        assertEquals("T1002", remote.remoterAdapter.getCodeSetId());
        assertTrue(title.getText().toString().endsWith("(2/2)"));
        Shown.touch(activity.findViewById(R.id.tab_learn_pre));
        assertEquals("T1001", remote.remoterAdapter.getCodeSetId());
        assertTrue(title.getText().toString().endsWith("(1/2)"));

        // Past the brand's last code set "next" turns to feedback on an emitter that cannot learn
        // (LearnActivityTest takes the learning branch with a dongle).
        Shown.touch(activity.findViewById(R.id.tab_learn_next));
        TextView next = activity.findViewById(R.id.tab_learn_next);
        assertEquals(activity.getString(R.string.str_learn_feedback), next.getText().toString());
        Shown.touch(next);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CantControlActivity.class.getName(), started.getComponent().getClassName());

        Shown.touch(activity.findViewById(R.id.tab_learn_save));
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

        Shown.touch(activity.findViewById(R.id.imageView_ac_switch_bg));
        int[] on = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(1));
        assertEquals(0x81, on[1]); // power on, cool (0), auto speed, swing on
        assertEquals(26, on[2]);

        Shown.touch(activity.findViewById(R.id.imageView_mode));
        int[] heat = ShadowIrEmitter.bytes(ShadowIrEmitter.awaitSent(2));
        assertEquals(3, heat[1] >> 4 & 7);

        // The finger goes down on the dial's 23 (straight up from its centre, 100 px out), turns it
        // to 20 (up and left, 40 degrees above the horizontal) and lifts there.
        View dial = Shown.check(activity.findViewById(R.id.ACScale));
        float cx = activity.getResources().getDimension(R.dimen.DIMEN_494PX);
        float cy = activity.getResources().getDimension(R.dimen.DIMEN_514PX);
        float x = cx - 100 * (float) Math.cos(Math.toRadians(40));
        float y = cy - 100 * (float) Math.sin(Math.toRadians(40));
        touch(dial, MotionEvent.ACTION_DOWN, cx + 5, cy - 100);
        touch(dial, MotionEvent.ACTION_MOVE, x, y);
        touch(dial, MotionEvent.ACTION_UP, x, y);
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
        assertEquals(1, press(activity.findViewById(R.id.imageView_fan_switch_bg)));
        assertEquals(2, press(activity.findViewById(R.id.bt_windspeed)));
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

    /**
     * Presses a panel key, which sends on the way down, and lets it go once it has sent (letting go
     * clears what is still queued); answers the command byte of the code it sent.
     */
    private static int press(View key) throws InterruptedException {
        int before = ShadowIrEmitter.SENT.size();
        touch(key, MotionEvent.ACTION_DOWN);
        int[] sent = ShadowIrEmitter.awaitSent(before + 1);
        touch(key, MotionEvent.ACTION_UP);
        assertNotNull(sent);
        return ShadowIrEmitter.bytes(sent)[2];
    }

    /** Touches the middle of a shown, sized key through its window, as a finger does (scrolled to it). */
    private static void touch(View key, int action) {
        Shown.check(key).requestRectangleOnScreen(new Rect(0, 0, key.getWidth(), key.getHeight()), true);
        touch(key, action, key.getWidth() / 2f, key.getHeight() / 2f);
    }

    /** Gives the window a finger's event at the point of the view (in the view's own coordinates). */
    private static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getRootView().dispatchTouchEvent(touch(action, at[0] + x, at[1] + y)));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
