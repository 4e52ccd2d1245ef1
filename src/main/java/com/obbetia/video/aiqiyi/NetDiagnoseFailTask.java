/*
 * Runs on the activity handler after a failed network diagnosis, setting netDiagnoseText to a
 * failure label and showing a short failure toast.
 */
package com.obbetia.video.aiqiyi;

import android.widget.Toast;

class NetDiagnoseFailTask implements Runnable {

    final NetDiagnoseListener listener;

    NetDiagnoseFailTask(NetDiagnoseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.netDiagnoseText.setText("NetDiagnose Failed");
        Toast.makeText(listener.activity, "NetDiagnose failed!.",
                Toast.LENGTH_SHORT).show();
    }
}
