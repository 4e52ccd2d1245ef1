/*
 * Sends the remote home key to the connected device when the attached view is clicked.
 */
package com.obbetia.skyclientcenter.monitor;

import android.view.View;

import com.obbetia.deservice.api.def.ObbetiaKeyMap;

class HomeKeyListener implements View.OnClickListener {
    final MonitorActivity activity;


    HomeKeyListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rcManager.inputSkyKeyCode(ObbetiaKeyMap.ObbetiaKey.SKY_KEY_HOME);
    }
}
