package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.TextView;

import com.obbetia.irredkey.Rows;
import com.obbetia.irredkey.helper.FreshRemoteSdk;
import com.obbetia.irredkey.prefs.IrModeSettings;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.quaritra.iot.ShadowIrEmitter;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen writes its switches (key vibration, lock-screen remote) to the
 * preferences the remotes read, and the IR mode choice is kept; it shows the app's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIrEmitter.class)
public class SetupActivityTest {

    @Test
    public void switchesAndIrModeAreStored() throws Exception {
        // The IR mode is offered on a phone without an emitter, which uses a dongle in the jack.
        FreshRemoteSdk.init(false);
        DeviceInfo.getInstance().getPhoneInfo(RuntimeEnvironment.getApplication()); // as the splash does
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();

        Shown.touch(activity.findViewById(R.id.vibrator).findViewById(R.id.more_itemtoggle_switch));
        assertEquals(2, LogPreferences.getInstance().getInt("obbetia.log_btn_vibrate", 1));

        Shown.touch(activity.findViewById(R.id.is_remote_lock_screen).findViewById(R.id.more_itemtoggle_switch));
        assertFalse(LogPreferences.getInstance().getBoolean("obbetia.log_is_open_lockscreen", true));

        Shown.touch(activity.findViewById(R.id.ir_mode));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Shown.touch(Rows.shown(dialog.getListView(), 2));
        assertFalse(dialog.isShowing());
        assertEquals(2, IrModeSettings.getInstance().getIrMode());
        assertEquals(activity.irModeNames[2], activity.irModeValueView.getText().toString());

        // The screen shows the app's version from its manifest.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertFalse(version == null || version.isEmpty());
        TextView shown = Shown.check(activity.findViewById(R.id.cur_version));
        assertEquals(activity.getString(R.string.current_version) + "V" + version, shown.getText().toString());
    }
}
