/*
 * Handles taps on the brand list of a ProblemActivity by storing the tapped brand and moving the
 * adapter's highlight to that position.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.data.BrandBean;

/**
 * 设备品牌点击事件
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final ProblemActivity activity;

    BrandItemClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrandBean.DataBean selectedBrand = (BrandBean.DataBean) parent.getItemAtPosition(position);
        //如果选择的品牌和之前选择的不一样, 删除选择的保修卡
        if (selectedBrand != null && activity.selectedBrand != null
                && !selectedBrand.product_brand_id.equals(activity.selectedBrand.product_brand_id)) {
            // This runs only when both the old and the new brand are non-null and their
            // product_brand_id differ, so the first pick keeps any chosen warranty.
            activity.clearWarranty();
        }
        activity.selectedBrand = selectedBrand;

        activity.brandAdapter.setSelectedPosition(position);
    }
}
