/*
 * Shows the given message as a long toast; SelectPhotoActivity posts it to the UI thread from
 * upload work.
 */
package com.obbetia.irredkey.activity.photo;

import com.obbetia.utils.android.ToastUtils;

class ShowMessageTask implements Runnable {
    final SelectPhotoActivity activity;
    final String message;

    ShowMessageTask(SelectPhotoActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        ToastUtils.showGlobalLong(message);
    }
}
