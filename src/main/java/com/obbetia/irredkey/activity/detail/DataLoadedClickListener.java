/*
 * Starts the share flow through checkPermissionsAndShare only once the detail response has loaded.
 * Before that, a tap only shows a short toast and shares nothing.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.View;

import com.obbetia.utils.android.ToastUtils;

class DataLoadedClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DataLoadedClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.detailResp != null)
            activity.checkPermissionsAndShare();
        else
            ToastUtils.showShort(activity, "\u6570\u636E\u672A\u52A0\u8F7D\uFF01");
    }
}
