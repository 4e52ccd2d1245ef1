/*
 * Flips the transmit mode on the Wi-Fi IR screen with its button. It checks that the SDK's mode
 * moves between 1 and 2, that the label follows, and that a second touch restores the first mode.
 */
package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.widget.Button;

import com.quaritra.iot.api.simple.IOTSDK;
import com.zcl.zredkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transmit-mode screen switches between the phone's IR and the Wi-Fi blaster. */
@RunWith(RobolectricTestRunner.class)
public class WifiIRActivityTest {

    @Test
    public void theButtonSwitchesTheTransmitMode() {
        // A phone has an ANDROID_ID; the Wi-Fi blaster's protocol sends it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3f9c0d2e7b41aa");
        // The screen is built only after ANDROID_ID is stored, so it reads the value set above.
        WifiIRActivity activity = Robolectric.buildActivity(WifiIRActivity.class).setup().get();
        Button mode = activity.findViewById(R.id.switch_mode);
        // The mode lives in the SDK's device manager and may be 1 or 2 at the start, so the
        // expected value is computed from it.
        int before = IOTSDK.getCtrlDeviceManager().getMode();
        Shown.touch(mode);
        int after = IOTSDK.getCtrlDeviceManager().getMode();
        // For example, a starting mode of 1 must become 2, and any other starting mode must become
        // 1.
        assertEquals(before == 1 ? 2 : 1, after);
        // Mode 1 gets one fixed label and every other mode the other.
        assertEquals(after == 1 ? "红外模式" : "Wifi模式", mode.getText().toString());
        Shown.touch(mode);
        assertEquals(before, IOTSDK.getCtrlDeviceManager().getMode());
    }
}
