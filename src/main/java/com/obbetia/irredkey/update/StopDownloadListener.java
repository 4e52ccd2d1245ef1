/*
 * Confirms stopping from the Back-key prompt: it does the same cancellation as
 * ProgressCancelListener, reaching the updater through the key listener, and then closes the
 * prompt too.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

import com.data.prefs.SharedPrefs;

class StopDownloadListener implements View.OnClickListener {

    private final DownloadBackKeyListener keyListener;
    private final AlertDialog dialog;

    StopDownloadListener(DownloadBackKeyListener keyListener, AlertDialog dlg) {
        this.keyListener = keyListener;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        keyListener.updater.progressDialog.dismiss();
        // The download thread stops at its next chunk check, before message 2 can trigger an
        // install.
        keyListener.updater.cancelDownload = true;
        AppUpdater.downloading = false;
        SharedPrefs.put(keyListener.updater.context, "apk_loading", "false");
        dialog.dismiss();
    }
}
