/*
 * Service-time button listener. Once it has at least one service item and a region id, it opens
 * the time picker with request code 3, passing the region as districtCode and the items as a
 * parcelable list, then logs the event.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ServiceTimeClickListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	ServiceTimeClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Items are checked before region, so with neither present only the items toast appears.
		// serviceItems must be non-null here.
		if (this.activity.serviceItems.isEmpty()) {
			ToastUtils.showShort(this.activity, "请选择服务项目！");
			return;
		}
		if (TextUtils.isEmpty(this.activity.regionId)) {
			ToastUtils.showShort(this.activity, "请填写正确的地址！");
			return;
		}
		Intent intent = new Intent(this.activity, OrderTimeActivity.class);
		intent.putExtra("districtCode", this.activity.regionId);
		intent.putParcelableArrayListExtra("serviceItemList", this.activity.serviceItems);
		this.activity.startActivityForResult(intent, 3);
		MobclickAgent.onEvent(this.activity.context, "click_make_order_service_time");
	}
}
