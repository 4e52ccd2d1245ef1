/*
 * Opens the detail page of a tapped order in SimpleWebViewActivity, with a fixed title extra. The
 * click position is first mapped to an adapter order, and a logged-in user is required. The detail
 * URL is then built one of three ways, chosen by the order's orderFrom value.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.OrderBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UrlStringUtil;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    OrderListItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indexes: a tap on position 1 reads order 0 from
        // the adapter.
        position = position - 1;
        final UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        // Without a user in UserInfoCenter, no order is read and a token-failure dialog is shown
        // instead.
        if (userInfo == null) {
            String msg = activity.getResources().getString(R.string.user_token_failure);
            UIHelper.showMyDialog(activity.context, msg, 1);
        } else {
            OrderBean mOrderBean = activity.orderAdapter.getOrder(position);

            // For orderFrom 2, only the URL of the ApiRequestFactory detail request is used. It
            // carries the user id, access token, order id, bizid and order type.
            if (mOrderBean.orderFrom == 2) {
                String url = ApiRequestFactory.orderDetailRequest(userInfo.getUserId(), userInfo.getAccessToken(),
                        mOrderBean.orderID, mOrderBean.bizid, mOrderBean.orderType).getUrl();
                DebugLog.debug(OrderListActivity.TAG, "ORDER_TYPE_BASKSINGLE: " + url);
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.order_detail));
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (mOrderBean.orderFrom == 1) {
                String orderUrl = String.format("http://orders.example/app/order/detail/%1$s",
                        mOrderBean.orderID);
                String url = UrlStringUtil.makeUrl(orderUrl,
                        new String[]{"from", "elritra", "uid", userInfo.getUserId(), "accesstoken", userInfo.getAccessToken()});
                DebugLog.debug(OrderListActivity.TAG, "ORDER_TYPE_CLEAR: " + url);
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.order_detail));
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (mOrderBean.orderFrom == 0) {
                String orderUrl = "http://repair.example/azwx_v5/order/queryOrderStatusPage.do";
                String url = UrlStringUtil.makeUrl(orderUrl, new String[]{"phone", mOrderBean.orderPhone, "orderid", mOrderBean.orderID});
                DebugLog.debug(OrderListActivity.TAG, "ORDER_TYPE_REPAIR: " + url);
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.order_detail));
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else {
                ToastUtils.showGlobalShort("无效订单~");
            }
        }
    }

    final OrderListActivity activity;
}
