/*
 * Routes network results for the order-evaluation list back to its activity. Every outcome
 * re-enables search: a success, a server error or a network failure. Each failure path clears the
 * list with showOrders(null) and then shows a resource error message.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.zcl.zredkey.R;

class OrderEvaluateListRequestCallback extends BaseResponseHandler {
    OrderEvaluateListRequestCallback(OrderEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        // Search is re-enabled before the response is parsed and before the request code is
        // checked. A response for any request code therefore unlocks it.
        activity.setSearchEnabled(true);
        ResultItem result = response.parse(ResultItem.class);
        // Only request code 1000 updates the list. When the result check fails, the list is
        // emptied rather than left with the old orders.
        if (requestCode == 1000) {
            if (activity.checkResult(result)) {
                activity.showOrders(result.getItems("data"));
            } else {
                activity.showOrders(null);
            }
        }
    }

    @Override
    public void onReturnError(NetworkResponse resp, ResultItem obj, int requestCode) {
        activity.showOrders(null);
        activity.setSearchEnabled(true);
        showErrorMessage(context.getString(R.string.system_data_error_message));

    }

    @Override
    public void onNetError(int requestCode) {
        activity.showOrders(null);
        activity.setSearchEnabled(true);
        showErrorMessage(context.getString(R.string.system_net_error_message));

    }

    final OrderEvaluateListActivity activity;
}
