/*
 * Click listener for WifiIRActivity that calls toggleMode when the clicked view's id is
 * switch_mode and ignores clicks on any other view.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.zcl.zredkey.R;

class WifiModeSwitchListener implements View.OnClickListener {
    WifiIRActivity wifiIRActivity;

    WifiModeSwitchListener(WifiIRActivity wifiIRActivity) {
        this.wifiIRActivity = wifiIRActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_mode:
                wifiIRActivity.toggleMode();
                break;
            default:
                break;
        }
    }
}
