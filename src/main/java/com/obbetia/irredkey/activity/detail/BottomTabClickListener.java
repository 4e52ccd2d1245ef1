/*
 * Hands every click on the attached view to DetailActivity.loadDetail, so the tap reruns the
 * activity's detail loading.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.View;

class BottomTabClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BottomTabClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadDetail();
    }
}
