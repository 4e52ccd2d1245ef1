/*
 * Final step of a brand selection, run on the UI thread. It closes the loading dialog if one is
 * shown, reports RESULT_OK, flags the result as set and finishes the activity.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.app.Activity;

class FinishRunnable implements Runnable {
    final BrandSelectTask task;

    FinishRunnable(BrandSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.loadingDialog != null) {
            task.activity.loadingDialog.dismiss();
        }
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.resultSet = true;
        task.activity.finish();
    }
}
