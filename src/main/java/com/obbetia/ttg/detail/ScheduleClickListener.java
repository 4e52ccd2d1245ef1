/*
 * When the schedule view's countdown ends, shows a loading dialog and reloads the detail; the
 * dialog is created on first use and reused on later countdowns.
 */
package com.obbetia.ttg.detail;

import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.ttg.detail.widget.TTGScheduleView;

/**
 * 倒计时结束后显示加载框并重新请求数据
 */
class ScheduleClickListener implements TTGScheduleView.OnInverseFinishListener {
    final TTGDetailActivity activity;

    ScheduleClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInverseFinish() {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.show();
        activity.loadDetail();
    }
}
