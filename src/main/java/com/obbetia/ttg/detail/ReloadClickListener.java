/*
 * Click listener that asks the detail activity to load its detail data again.
 */
package com.obbetia.ttg.detail;

import android.view.View;

/**
 * 点击重新加载详情数据
 */
class ReloadClickListener implements View.OnClickListener {
    final TTGDetailActivity activity;

    ReloadClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetail();
    }
}
