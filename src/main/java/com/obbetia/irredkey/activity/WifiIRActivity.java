/*
 * Screen with one button that flips the device manager between mode 1 and mode 2. The button label
 * always mirrors deviceManager.getMode(): 红外模式 for 1, Wifi模式 for 2 and 模式错误 for anything else.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.api.simple.IOTSDK;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.zcl.zredkey.R;

public class WifiIRActivity extends BaseActionBarActivity {

    private ControlDeviceManager deviceManager;
    private Button modeButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup_wifiir);

        deviceManager = IOTSDK.getCtrlDeviceManager();
        modeButton = (Button) findViewById(R.id.switch_mode);
        refreshModeText();

        modeButton.setOnClickListener(modeClickListener);
    }

    /**
     * A field initializer runs when the object is built, before onCreate, so this listener already
     * exists when onCreate attaches it.
     */
    private View.OnClickListener modeClickListener = new WifiModeSwitchListener(this);

    private void refreshModeText() {
        int mode = deviceManager.getMode();
        if (mode == 1) {
            modeButton.setText("红外模式");
        } else if (mode == 2) {
            modeButton.setText("Wifi模式");
        } else {
            modeButton.setText("模式错误");
        }
    }

    /**
     * A mode other than 1 or 2 is left as it is. The label is then refreshed by reading getMode
     * again, not from the mode that was asked for.
     */
    final void toggleMode() {
        int mode = deviceManager.getMode();
        if (mode == 1) {
            // 切换至wifi模式
            deviceManager.switchMode(2);
        } else if (mode == 2) {
            // 切换至红外模式
            deviceManager.switchMode(1);
        }
        refreshModeText();
    }

}
