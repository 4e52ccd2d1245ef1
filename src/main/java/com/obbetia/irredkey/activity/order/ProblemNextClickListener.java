/*
 * Checks the choices made in a ProblemActivity and, when they are complete, starts
 * ValidWarrantyActivity for a result with request code 1. The intent carries the service items,
 * the current position, the region, the device's service id, the service type, and any chosen
 * brand and warranty card.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;

/**
 * 下一个
 */
class ProblemNextClickListener implements View.OnClickListener {

    final ProblemActivity activity;

    ProblemNextClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A brand is required only for service type 2, while a device is required for every type;
        // when both are missing, the brand message wins.
        if (activity.selectedBrand == null && activity.serviceType == 2) {
            ToastUtils.showShort(activity, "请选择设备品牌！");
        } else if (activity.selectedDevice == null) {
            ToastUtils.showShort(activity, "请选择设备！");
        } else {
            Intent intent = new Intent(activity, ValidWarrantyActivity.class);
            //把servcieItems传过去
            intent.putParcelableArrayListExtra("serviceItemList", activity.serviceItems);
            intent.putExtra("currentSetPosition", activity.currentPosition);
            //把品牌id传过去
            if (activity.selectedBrand != null) {
                // brand_id and bxk_id are left out of the intent when nothing was chosen, so the
                // receiving screen must handle their absence.
                intent.putExtra("brand_id", activity.selectedBrand.product_brand_id);
            }
            intent.putExtra("region_id", activity.regionId);
            intent.putExtra("service_id", activity.selectedDevice.service_id);
            intent.putExtra("service_type", activity.serviceType);
            if (activity.selectedWarranty != null) {
                //如果以前选择的有
                intent.putExtra("bxk_id", activity.selectedWarranty.bxk_id);
            }
            activity.startActivityForResult(intent, 1);
        }
    }
}
