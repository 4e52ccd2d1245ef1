/*
 * Decides what happens when the loading dialog of a BaseSwipeBackActivity is cancelled.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.utils.android.ActivityUtils;

// package-private
class LoadingCancelListener implements DialogInterface.OnCancelListener {

    private final BaseSwipeBackActivity activity;

    LoadingCancelListener(BaseSwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(BaseSwipeBackActivity.TAG, "showLoading.onCancel");
        // The activity is asked first, and a true return from onLoadingCancelled means it handled
        // the cancel itself. Otherwise the dialog is closed, HomeActivity is started if none
        // exists, and the current activity finishes.
        if (!activity.onLoadingCancelled(dialog)) {
            dialog.dismiss();
            if (!ActivityUtils.isExsitActivity(activity, HomeActivity.class)) {
                Intent intent = new Intent(activity, HomeActivity.class);
                // Combining NEW_TASK with CLEAR_TASK clears the existing task before HomeActivity
                // starts, so HomeActivity becomes the root of that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
}
