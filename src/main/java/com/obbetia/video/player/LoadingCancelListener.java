/*
 * Only writes a debug log line when the dialog it is set on is cancelled; no request or fragment
 * state is touched.
 */
package com.obbetia.video.player;

import android.content.DialogInterface;
import android.util.Log;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final DetailListFragment fragment;

    LoadingCancelListener(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d("DetailListFragment", "showLoading.onCancel");
    }
}
