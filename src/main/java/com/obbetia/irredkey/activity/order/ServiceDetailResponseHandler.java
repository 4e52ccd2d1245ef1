/*
 * Turns the service detail response for one service id into an order line in OrderActivity. A
 * parsed 200 response becomes an OrderServiceItem with the service's title, thumbnail, type and
 * price, the activity's current problem text, and a quantity of one. The new item replaces the one
 * at the activity's deviceIndex when that index is set, and is appended otherwise. The device list
 * is then refreshed and the appointment time reset, while failures are only logged.
 */
package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;

import org.apache.http.Header;

class ServiceDetailResponseHandler extends AsyncHttpResponseHandler {

    final OrderActivity activity;
    /**
     * Kept from the request because the new item's service id comes from here, not from the
     * response.
     */
    final int serviceId;

    ServiceDetailResponseHandler(OrderActivity activity, int serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String sHttpResult = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderActivity", "getServiceDetailData.onSuccess,statusCode: " + statusCode + ",responseBody:" + sHttpResult);

        if (statusCode == 200) {
            if (responseBody != null) {
                DetailResp r = activity.parseDetailResp(sHttpResult);
                if (r != null) {
                    if (r.data != null) {
                        OrderServiceItem orderServiceItem = new OrderServiceItem();
                        orderServiceItem.service_id = serviceId;
                        orderServiceItem.service_name = r.data.title;
                        // The description is the activity's problem text when the response
                        // arrives, not when the request was sent.
                        orderServiceItem.product_description = activity.problem;
                        orderServiceItem.service_thumbnail = r.data.service_thumbnail;
                        orderServiceItem.service_type = r.data.s_type;
                        orderServiceItem.standard_price = r.data.real_price;
                        orderServiceItem.service_num = 1;
                        // Replacing keeps the list order: with items [a, b, c] and deviceIndex 1,
                        // b is removed and the new item inserted at 1, giving [a, new, c].
                        // deviceIndex then returns to -1 so the next response appends.
                        if (activity.deviceIndex != -1) {
                            activity.serviceItems.remove(activity.deviceIndex);
                            activity.serviceItems.add(activity.deviceIndex, orderServiceItem);
                            activity.deviceIndex = -1;
                        } else {
                            activity.serviceItems.add(orderServiceItem);
                        }
                        // The adapter gets the whole list again, so replaced and appended items
                        // both show.
                        if(activity.deviceAdapter != null) {
                            activity.deviceAdapter.setItems(activity.serviceItems);
                        }
                        // Runs after every added or replaced item.
                        activity.resetAppointmentTime();
                    }
                }
            }

        }
    }

    /**
     * On failure the activity's list and index are left untouched, so a pending deviceIndex stays
     * set.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("OrderActivity", "onFailure,statusCode:" + statusCode);
        error.printStackTrace();
    }
}
