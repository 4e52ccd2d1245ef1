/*
 * Declines the offered update: it marks any download cancelled, closes the dialog, posts message 5
 * through the updater's handler, clears the loading flags and stores today's date.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.utils.DateUtils;
import com.data.prefs.SharedPrefs;

class UpdateCancelListener implements View.OnClickListener {

    private final AppUpdater updater;
    private final AlertDialog dialog;


    UpdateCancelListener(AppUpdater appUpdater, AlertDialog dlg) {
        updater = appUpdater;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        updater.cancelDownload = true;
        dialog.dismiss();
        Message msg = new Message();
        msg.what = 5;
        updater.handler.sendMessage(msg);
        AppUpdater.downloading = false;
        SharedPrefs.put(updater.context, "apk_loading", "false");
        // AppUpdater.start compares this date with today before checking again.
        LogPreferences.getInstance().putString("soft_update_date", DateUtils.getDateStr());
    }
}
