/*
 * Answers "keep" on the Back-key prompt by closing only that prompt, leaving the progress dialog
 * and the download running.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class KeepDownloadListener implements View.OnClickListener {

    private final DownloadBackKeyListener keyListener;
    private final AlertDialog dialog;

    KeepDownloadListener(DownloadBackKeyListener keyListener, AlertDialog dlg) {
        this.keyListener = keyListener;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
