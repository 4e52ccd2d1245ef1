/*
 * Change listener for the clean-service adapter. It takes the adapter's items as the order's
 * service items, resets the appointment time, and shows the new total.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.android.PriceUtils;

import java.util.Iterator;

class ServiceTotalListener implements com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter.OnDataChangedListener {
	final OrderTypeResponseHandler handler;

	ServiceTotalListener(OrderTypeResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDataChanged() {
		this.handler.activity.resetAppointmentTime();
		this.handler.activity.serviceItems = this.handler.activity.cleanServiceAdapter.getItems();
		int total = 0;
		for (Iterator<OrderServiceItem> iterator = this.handler.activity.serviceItems.iterator(); iterator.hasNext();) {
			OrderServiceItem serviceItem = iterator.next();
			// The total is the sum of real_price times service_num. For example, 3000 x 2 plus
			// 1500 x 1 gives 7500, which PriceUtils then formats.
			total += serviceItem.real_price * serviceItem.service_num;
			// Each item is also stamped with service_type 1 as it is summed.
			serviceItem.service_type = 1;
		}
		this.handler.activity.priceText.setText("¥" + PriceUtils.getPrice(total));
	}
}
