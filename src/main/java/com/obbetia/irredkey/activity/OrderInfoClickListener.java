/*
 * Handles clicks on the order form: the area row opens the province picker with request code 1,
 * the street row opens the street picker for the chosen county with request code 4369, and the
 * manage button submits the order.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.address.ProvinceListActivity;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class OrderInfoClickListener implements View.OnClickListener {

    private final FillOutOrderInfoActivity activity;

    OrderInfoClickListener(FillOutOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_area:
                // 选择区域
                Intent intent = new Intent(v.getContext(), ProvinceListActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.choose_street:
                // 先检查是否选择了区，再跳转页面
                if (BeanUtils.isEmpty(activity.countyId) || BeanUtils.isEmpty(activity.county)) {
                    ToastUtils.showGlobalShort("请先选择所在地...");
                    return;
                }
                intent = new Intent(v.getContext(), StreetListActivity.class);
                intent.putExtra("countName", activity.county);
                intent.putExtra("countID", activity.countyId);
                // This result returns to the activity's onActivityResult under 4369, which keeps
                // it apart from the area picker's request code 1.
                activity.startActivityForResult(intent, 4369);
                break;
            case R.id.btn_manager:
                activity.submitOrder();
                break;
        }
    }
}
