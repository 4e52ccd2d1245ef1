/*
 * Merges a loaded batch of orders into the activity's shared orders list, then updates the empty
 * state and hides the loading indicator. The isLoaded and hasMoreData flags are set by
 * OrderListRefreshListener. They decide whether the batch is appended for load-more or replaces
 * the list for refresh. Both flags are reset here so the next pull can start a load.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.bean.OrderBean;
import com.obbetia.irredkey.helper.MyOrdersManager;
import com.obbetia.utils.UIHelper;

import java.util.List;

class OrderListLoadCallback implements MyOrdersManager.OrdersListener {
    OrderListLoadCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrdersLoaded(List<OrderBean> beanList) {
        if (activity.orderListView != null && activity.orderListView.i()) { // listview下拉上拉刷新判断
            if (activity.isLoaded) { // 上拉加载更多
                // 将加载到的数据添加到数据
                activity.orders.addAll(beanList);
                activity.isLoaded = false;
                // An empty batch during load-more means no further orders came back. The batch was
                // still appended, which adds nothing.
                if (beanList.size() == 0) {
                    UIHelper.showMessage(activity, "没有更多数据啦");
                } else {
                    UIHelper.showMessage(activity, "加载更多数据成功");
                }
            }
            if (activity.hasMoreData) { // 下拉刷新
                activity.orders.clear();
                activity.orders.addAll(beanList);
                UIHelper.showMessage(activity, "刷新数据成功");
                activity.hasMoreData = false;
            }
            activity.orderListView.j();  // 底部加载完毕调用
        } else {
            // When the first branch is not taken, the batch is appended and neither flag is
            // touched.
            activity.orders.addAll(beanList);
        }
        activity.updateEmptyState();
        activity.dismissLoading();
    }

    final OrderListActivity activity;
}
