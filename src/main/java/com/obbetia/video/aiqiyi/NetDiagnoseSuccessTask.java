/*
 * Runs on the activity handler after a successful network diagnosis, setting netDiagnoseText to a
 * done label and showing a short success toast.
 */
package com.obbetia.video.aiqiyi;

import android.widget.Toast;

class NetDiagnoseSuccessTask implements Runnable {

    final NetDiagnoseListener listener;

    NetDiagnoseSuccessTask(NetDiagnoseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.netDiagnoseText.setText("NetDiagnosed");
        Toast.makeText(listener.activity, "NetDiagnose sucess!",
                Toast.LENGTH_SHORT).show();
    }
}
