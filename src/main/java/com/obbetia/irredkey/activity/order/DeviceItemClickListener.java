/*
 * Handles taps on the device grid of a ProblemActivity. It stores the tapped device, highlights
 * it, and loads that device's problem_list into one of two adapters, chosen by serviceType.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DeviceProblemResp;

/**
 * 设备项点击事件
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final ProblemActivity activity;

    DeviceItemClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.debug("ProblemActivity", "deviceGridView,onItemClick,position:" + position);
        DeviceProblemResp.DeviceProblem selectedDevice = (DeviceProblemResp.DeviceProblem) parent.getItemAtPosition(position);
        // 如果有效保修时第一次选择的设备和现在的不一样,删除有效保修信息,需要重新选择
        if (selectedDevice != null && activity.selectedDevice != null
                && selectedDevice.service_id != activity.selectedDevice.service_id) {
            // Only a change of service_id between two non-null devices clears the warranty, so the
            // first pick keeps it.
            activity.clearWarranty();
        }
        activity.selectedDevice = selectedDevice;
        activity.deviceAdapter.setSelectedPosition(position);
        // Service type 3 feeds applianceAdapter.setItems, and every other type feeds
        // serviceAdapter.setOptions.
        if (activity.serviceType == 3) {
            activity.applianceAdapter.setItems(activity.selectedDevice.problem_list);
        } else {
            activity.serviceAdapter.setOptions(activity.selectedDevice.problem_list);
        }
    }
}
