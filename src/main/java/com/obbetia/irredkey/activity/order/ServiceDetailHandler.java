/*
 * Turns a service-detail reply into one OrderServiceItem for OrderFrameActivity's cart. The
 * handler copies the reply fields into the item and picks the promotional or the real price. It
 * then applies overrides from the activity's brand and warranty. The item is either appended or
 * swapped in at activity.pendingCode. Afterwards the summary view is refreshed, the total
 * recomputed, and the chosen time and coupon cleared because the cart changed.
 */
package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.DetailResp;

import org.apache.http.Header;

class ServiceDetailHandler extends AsyncHttpResponseHandler {

    final OrderFrameActivity activity;

    /**
     * The service id comes from the request, not from the reply, and is stored on the new item.
     */
    final int serviceId;

    ServiceDetailHandler(final OrderFrameActivity act, final int svId) {
        activity = act;
        serviceId = svId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        // Unlike the order handlers, no loading indicator is dismissed here.
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderFrameActivity", "getServiceDetailData.onSuccess," +
                "" + "statusCode: " + statusCode + ",responseBody:" + returns);
        if (statusCode == 200 && (responseBody != null)) {
            DetailResp detailResp = activity.parseDetailResp
                    (returns);
            if ((detailResp != null) && (detailResp.data != null)) {

                OrderServiceItem orderSvItem = new OrderServiceItem();
                orderSvItem.activity_type = detailResp.data.activity_type;
                orderSvItem.service_id = serviceId;
                // second_service must be non-null; only its first entry supplies sd_id, and an
                // empty list leaves sd_id at its default.
                if (!detailResp.data.second_service.isEmpty()) {
                    orderSvItem.sd_id = detailResp.data.second_service.get(0)
                            .sd_id;
                }
                orderSvItem.service_name = detailResp.data.title;
                orderSvItem.product_description = activity.problem;
                orderSvItem.service_thumbnail = detailResp.data
                        .service_thumbnail;
                orderSvItem.service_type = detailResp.data.s_type;
                ActivityInfo activity_info = detailResp.data.activity_info;

                // the activity price applies only while the promotion is running and has stock left
                if ((activity_info != null) && (detailResp.data
                        .activity_type
                        == 1) && (activity_info.activity_start_tick
                        < System.currentTimeMillis() / 1000) && (activity_info
                        .activity_end_tick > System
                        .currentTimeMillis() / 1000)
                        && (activity_info.total_number > 0)) {
                    orderSvItem.standard_price = activity_info
                            .activity_price;
                } else {
                    orderSvItem.standard_price = detailResp
                            .data.real_price;
                }
                // The copy is taken before the brand check, so it keeps the computed price even
                // when standard_price is set to 0 below.
                orderSvItem.standard_price_copy = orderSvItem.standard_price;
                orderSvItem.p_category = detailResp.data.p_category;
                orderSvItem.product_type_id = detailResp.data.product_type_id;
                orderSvItem.service_num = 1;
                if ((activity.brand != null) && (activity.brand
                        .product_brand_id
                        != null)) {
                    orderSvItem.product_brand_id = activity.brand
                            .product_brand_id;
                    // Brand ids "0" and "1" make the item's price 0.
                    if (orderSvItem.product_brand_id.equals("0") ||
                            orderSvItem.product_brand_id.equals("1")) {
                        orderSvItem.standard_price = 0;
                    }
                }

                // The warranty applies to this one item only; it is cleared afterwards, and bxk_id
                // is copied only when positive.
                if (activity.warranty != null) {
                    if (activity.warranty.bxk_id > 0) {
                        orderSvItem.bxk_id = activity.warranty.bxk_id;
                    }
                    activity.warranty = null;
                }
                if (activity.pendingCode != -1) {
                    // replace the item at the pending position
                    OrderServiceItem currItem = activity.serviceItems.get
                            (activity.pendingCode);
                    activity.serviceItems.remove(activity.pendingCode);

                    // Counted after removal and before insertion, so 0 means the replaced item was
                    // the last one of its product type.
                    if (activity.countProductType(currItem.product_type_id) ==
                            0) {
                        activity.orderSummaryView.setDate(currItem.product_type_id);
                    }
                    // Inserting at the same index keeps the list size and order. Example: with 4
                    // items and pendingCode 2, the new item becomes index 2 and the size stays 4.
                    activity.serviceItems.add(activity.pendingCode,
                            orderSvItem);
                    // Reset so the next detail reply appends instead of replacing.
                    activity.pendingCode = -1;
                } else {
                    activity.serviceItems.add(orderSvItem);
                }
                activity.orderSummaryView.setServiceItems(activity.serviceItems);
                activity.orderSummaryView.setRemark("");
                // The total is recomputed after the list is handed to the summary view, and the
                // time and coupon are cleared because they belonged to the old cart.
                activity.updateTotalPrice();
                activity.clearTime();
                activity.clearCoupon();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        DebugLog.debug("OrderFrameActivity", "onFailure,statusCode:" +
                statusCode);
        // A failure leaves the cart and pendingCode unchanged.
        error.printStackTrace();
    }
}
