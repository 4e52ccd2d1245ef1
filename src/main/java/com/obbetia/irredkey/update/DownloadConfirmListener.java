/*
 * Handles the update dialog's yes button: it clears any earlier cancel request, closes the dialog
 * and opens the progress dialog, which starts the download.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.view.View;

class DownloadConfirmListener implements View.OnClickListener {

    private final AppUpdater updater;
    private final AlertDialog dialog;

    DownloadConfirmListener(AppUpdater appUpdater, AlertDialog dlg) {
        updater = appUpdater;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        // Without this reset, a cancel from an earlier attempt would stop the new thread after its
        // first chunk.
        updater.cancelDownload = false;
        dialog.dismiss();
        updater.showProgressDialog();
    }

}
