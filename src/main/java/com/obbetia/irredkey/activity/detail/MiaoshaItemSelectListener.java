/*
 * When the MiaoshaItemView reports that it has finished, this calls disableActivity on the detail
 * activity's selection dialog. The null check skips the call if the dialog does not exist yet.
 */
package com.obbetia.irredkey.activity.detail;

import com.obbetia.irredkey.activity.detail.widget.MiaoshaItemView;

class MiaoshaItemSelectListener implements MiaoshaItemView.FinishListener {
    final DetailActivity activity;

    MiaoshaItemSelectListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onFinish() {
        if (activity.dialog != null)
            activity.dialog.disableActivity();
    }
}
