/*
 * Builds an order form inside a given LinearLayout from a server layout reply. The screen's reads
 * and writes are forwarded to one OrderItemUIHelper, which owns the actual rows. For each reply,
 * updateViews clears the container and asks the helper to add one section per entry, chosen by the
 * entry's numeric container_type. The remaining methods are thin pass-throughs, so each one's
 * effect depends entirely on the OrderItemUIHelper method it calls.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderLayoutResp;

import java.util.ArrayList;
import java.util.List;

public class OrderListUIHelper {
    private static String TAG = "OrderListUIHelper";
    private Context context;
    /**
     * Created once in the constructor with the same context and container, so every section it
     * adds lands in containerLayout.
     */
    private OrderItemUIHelper listRenderer;
    /**
     * The last reply with non-null data that updateViews drew.
     */
    private OrderLayoutResp resp;
    private LinearLayout containerLayout;

    public OrderListUIHelper(Context context, LinearLayout containLayout) {
        this.context = context;
        this.containerLayout = containLayout;
        this.listRenderer = new OrderItemUIHelper(context, containLayout);
    }

    public void updateViews(OrderLayoutResp resp) {
        DebugLog.debug(TAG, "updateViews ,resp:" + resp);
        // A null reply, or one without data, returns early and leaves the views already shown in
        // place.
        if (resp == null || resp.data == null)
            return;
        this.resp = resp;
        // Clearing first keeps repeated calls from stacking a second copy of every section.
        containerLayout.removeAllViews();
        List<OrderLayoutResp.OrderLayout> listData = this.resp.data;
        // Each container is rendered according to its server-given type
        for (int i = 0; i < listData.size(); i++) {
            OrderLayoutResp.OrderLayout layout = listData.get(i);
            // Null entries and entries without data are skipped, so the section helpers never
            // receive a null layout.data.
            if (layout == null || layout.data == null)
                continue;
            // Types map as follows: 101 address, 102 edit text, 103 service list, 104 time, 105
            // price, 106 extra, 107 date and time, and 108 coupon. Any other type adds nothing,
            // and sections appear in the reply's list order.
            if (layout.container_type == 101) {
                listRenderer.addAddressLayout(layout);
            } else if (layout.container_type == 102) {
                listRenderer.addEditTextLayout(layout);
            } else if (layout.container_type == 103) {
                listRenderer.addOrderListLayout(layout);
            } else if (layout.container_type == 104) {
                listRenderer.addTimeLayout(layout);
            } else if (layout.container_type == 105) {
                listRenderer.addPriceLayout(layout);
            } else if (layout.container_type == 106) {
                listRenderer.addExtraLayout(layout);
            } else if (layout.container_type == 107) {
                listRenderer.addDateTimeLayout(layout);
            } else if (layout.container_type == 201) {
                // 201 - 分割线 - 渲染分割线
                listRenderer.addDivider(context);
            } else if (layout.container_type == 108) {
                listRenderer.addCouponLayout(layout);
            }
        }
    }

    public void setAddress(OrderAddress orderAddress) {
        listRenderer.setCurOrderAddress(orderAddress);
    }

    public void clearViews() {
        listRenderer.clearAddress();
    }

    public void setServiceType(int serviceType) {
        listRenderer.setServiceType(serviceType);
    }

    public void setTime(String time) {
        listRenderer.setEditText(time);
    }

    public void setServiceItems(List<OrderServiceItem> serviceItems) {
        listRenderer.setOrderListData(serviceItems);
    }

    public ArrayList<OrderServiceItem> getServiceItems() {
        return listRenderer.getOrderListData();
    }

    public void setPrice(String price) {
        listRenderer.setTime(price);
    }

    public void resetViews() {
        listRenderer.resetOrderList();
    }

    public void setDistrictCode(String districtCode) {
        listRenderer.setAddItemTitle(districtCode);
    }

    public boolean isValid() {
        return listRenderer.isOrderListEditMode();
    }

    public void addServiceItem(OrderServiceItem addServiceItem) {
        listRenderer.addOrderItem(addServiceItem);
    }

    public void setSdId(long sdId) {
        listRenderer.setDateTimeMillis(sdId);
    }

    public void clearTime() {
        listRenderer.clearDateTime();
    }

    public void setServiceTime(String serviceTime) {
        listRenderer.setPrice(serviceTime);
    }

    public int getServiceCount() {
        return listRenderer.getValuationType();
    }

    public void setRemark(String remark) {
        listRenderer.setCoupon(remark);
    }

    public void setDate(String date) {
        listRenderer.setDateTimeText(date);
    }

}
