/*
 * Runs the activity's permission-then-share flow only once detail data has loaded; before that it
 * shows a short toast saying the data is not loaded.
 */
package com.obbetia.ttg.detail;

import android.view.View;

import com.obbetia.utils.android.ToastUtils;

class DataGuardClickListener implements View.OnClickListener {
    final TTGDetailActivity activity;

    DataGuardClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailResp != null) {
            activity.requestPermissionsAndShare();
        } else {
            ToastUtils.showShort(activity, "数据未加载！");
        }
    }
}
