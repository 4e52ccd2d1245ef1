package com.obbetia.irredkey.update;

import android.view.View;

import com.data.prefs.SharedPrefs;

/**
 * Cancels from the progress dialog's button, clearing both loading flags.
 */
class ProgressCancelListener implements View.OnClickListener {

    private final AppUpdater updater;

    ProgressCancelListener(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void onClick(View v) {
        updater.progressDialog.dismiss();
        // The download thread checks this flag only after writing its current 1024-byte chunk.
        updater.cancelDownload = true;
        AppUpdater.downloading = false;
        SharedPrefs.put(updater.context, "apk_loading", "false");
    }
}
