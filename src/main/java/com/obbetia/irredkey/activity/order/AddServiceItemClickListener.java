/*
 * Handles the add-item tap on the order screen. It needs a region id, then opens a picker activity
 * chosen by the screen's service type, and finally sends a click event carrying that type to the
 * analytics agent.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddServiceItemClickListener implements android.view.View.OnClickListener {
	final OrderActivity activity;

	AddServiceItemClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Without a region there is nothing to pass as region_id. The tap stops here with a toast,
		// and no analytics event is sent.
		if (TextUtils.isEmpty(this.activity.regionId)) {
			ToastUtils.showShort(this.activity, "请填写正确的地址！");
			return;
		}
		// These are two separate ifs. For a service type other than 1 or 2 no activity opens, but
		// the event below is still sent. The picked result returns to OrderActivity under request
		// code 4 or 2.
		if (this.activity.serviceType == 1) {
			Intent intent = new Intent(this.activity, O2OServiceActivity.class);
			intent.putExtra("region_id", this.activity.regionId);
			this.activity.startActivityForResult(intent, 4);
		}
		if (this.activity.serviceType == 2) {
			Intent intent = new Intent(this.activity, ProblemActivity.class);
			intent.putExtra("region_id", this.activity.regionId);
			this.activity.startActivityForResult(intent, 2);
		}
		HashMap eventParams = new HashMap();
		// The type goes out as a string; for example, type 2 becomes "2".
		eventParams.put("service_type", "" + this.activity.serviceType);
		MobclickAgent.onEvent(this.activity.context, "click_make_order_add_item", eventParams);
	}
}
