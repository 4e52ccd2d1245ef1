/*
 * Handles taps on entries in the order list. After checking that a region id exists, it reopens
 * the problem screen for the tapped service and stores the tapped position on the activity with
 * setPendingCode. Types 2, 3 and 6 each open a screen, type 2 with different request codes and
 * extras from 3 and 6, and any other type does nothing.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.ProblemActivity;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.android.ToastUtils;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListLayout owner;

    OrderItemClickListener(OrderListLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.isEmpty(owner.activity.getRegionId())) {
            ToastUtils.showShort(owner.activity, "请填写正确的地址！");
            return;
        }

        if (owner.orderItemType == 2) {
            // Taps are ignored in edit mode, so deleting entries does not also open the problem
            // screen.
            if (owner.serviceAdapter.isEditMode()) {
                return;
            }
            // bind creates serviceAdapter only for types 2, 3 and 6, which are exactly the types
            // that reach it here.
            OrderServiceItem item = (OrderServiceItem) owner.serviceAdapter.getItem(position);// 当前选择的维修
            Intent intent = new Intent(owner.activity, ProblemActivity.class);
            if (item != null) {
                intent.putExtra("service_id", item.service_id);
                intent.putExtra("brand_id",item.product_brand_id);              
            }
            intent.putExtra("service_type", owner.orderItemType);
            intent.putExtra("region_id", owner.activity.getRegionId());
            // Type 2 sends the tapped position along with the full item list, the same extras as
            // its add flow plus the position.
            intent.putExtra("currentSetPosition", position);// 当前位置
            intent.putParcelableArrayListExtra("serviceItemList", owner.activity.getServiceItems());
            owner.activity.startActivityForResult(intent, 2);
            // setPendingCode is called right after starting the screen and stores the tapped
            // position on the activity.
            owner.activity.setPendingCode(position);
        }
        // Types 3 and 6 send only the service id, with request code 5, the same code as their add
        // flow.
        if (owner.orderItemType == 3 || owner.orderItemType == 6) {
            if (!owner.serviceAdapter.isEditMode()) {
                OrderServiceItem item = (OrderServiceItem) owner.serviceAdapter.getItem(position);
                Intent intent = new Intent(owner.activity, ProblemActivity.class);
                if (item != null) {
                    intent.putExtra("service_id", item.service_id);
                }
                intent.putExtra("service_type", owner.orderItemType);
                intent.putExtra("region_id", owner.activity.getRegionId());
                owner.activity.startActivityForResult(intent, 5);
                owner.activity.setPendingCode(position);
            }
        }
    }
}
