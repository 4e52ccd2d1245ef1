/*
 * Opens the coupon picker from the coupons row. It passes the service items, the current coupon,
 * the total price and the region id, and the activity receives the result under request code 6.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.order.OrderCouponsActivity;
import com.obbetia.utils.android.ToastUtils;

class CouponsClickListener implements View.OnClickListener {
  final CouponsLayout owner;

  CouponsClickListener(CouponsLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // As in the other order listeners, nothing opens until the address has a region id.
    if (TextUtils.isEmpty(owner.activity.getRegionId())) {
      ToastUtils.showShort(owner.activity, "请填写正确的地址！");
      return;
    }
    Intent intent = new Intent(owner.activity, OrderCouponsActivity.class);
    intent.putParcelableArrayListExtra("serviceItemList", owner.activity.getServiceItems());
    intent.putExtra("selectedCoupon", owner.activity.getCoupon());
    intent.putExtra("price", owner.activity.getTotalPrice());
    intent.putExtra("region_id", owner.activity.getRegionId());
    intent.putExtra("service_type", "");
    owner.activity.startActivityForResult(intent, 6); // 选择优惠券

  }
}
