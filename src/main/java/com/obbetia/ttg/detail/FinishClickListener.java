/*
 * Click listener that closes the detail activity by calling finish on it, whatever view was
 * clicked.
 */
package com.obbetia.ttg.detail;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TTGDetailActivity activity;

    FinishClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
