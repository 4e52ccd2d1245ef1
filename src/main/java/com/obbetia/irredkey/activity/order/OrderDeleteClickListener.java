/*
 * Switches the order's device list between normal mode and edit (delete) mode. While editing, the
 * button reads cancel, and otherwise it reads delete; entering edit mode also logs an analytics
 * event.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OrderDeleteClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderDeleteClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Nothing can be toggled before the device adapter exists.
        if(activity.deviceAdapter == null) return;

        activity.deviceAdapter.toggleEditMode();
        // The label follows the adapter's state after the toggle, so the button and the mode stay
        // in step.
        if (activity.deviceAdapter.isEditMode()) {
            // Update Device Buttons.
            activity.editText.setText("取消");
            MobclickAgent.onEvent(activity.context, "click_make_order_delete_item");
        } else {
            activity.editText.setText("删除");
        }
    }
}
