/*
 * Holds the order detail reply from the server and maps the server's numeric order status codes
 * onto the local state constants in OrderDetailConstant. The order itself arrives as an OrderData.
 * The nested DataBean models a detailed order shape, with price totals, time ticks and per-product
 * service, provider and worker details.
 */
package com.obbetia.irredkey.activity.order.data;

import com.obbetia.irredkey.data.OrderData;

import java.util.List;

public class OrderDetailResp {

    public int code;
    public String msg;
    public OrderData data;
    /**
     * Starts at -1 rather than 0, so a set amount of zero can be told apart from no value;
     * total_price below follows the same rule.
     */
    public int refund_price = -1;
    public String refund_code;

    public int total_price = -1;

    /**
     * These values are 0 and 1, while the same-named ORDER_TYPE constants in OrderDetailConstant
     * are 102 and 101. Each comparison must use the set that matches where its value came from.
     */
    public static final int ORDER_TYPE_O2O = 0;
    public static final int ORDER_TYPE_E_BUSINESS = 1;

    public String different_code;

    public static class DataBean {
        public String order_code;
        public int order_status;
        public int refund_type;
        public String address;
        public String user_name;
        public String user_tel;
        public long start_tick;
        public long insert_tick;
        public long end_tick;
        public long now_tick;
        public int total_pay_price;
        public int total_standard_price;
        public int del_price;
        public int different_total_price;
        public int first_pay_price;
        public List<ProductMsgBean> product_msg;

        public static class ProductMsgBean {

            public int service_id;
            public int service_id_no;
            public int service_type;
            public String service_thumbnail;
            public String service_name;
            public String product_description;
            public String model;
            public int service_num;
            public int standard_price;
            public int sd_id;
            public String sd_name;
            public String provider_name;
            public String worker_name;
            public String worker_tel;
            public int is_comment;
        }
    }

    /**
     * 根据服务器下发的订单code对应到固定的订单状态
     */
    public static final int getOrderStatus(int serverStatus){
        // Starts as -1, which is returned for any code not listed below. Codes 101 to 105 map to
        // states 0 and 2 to 5, and 181 maps to STATE_PAY_COMPLETED (1), so 181 sits between them.
        // For example, 182 becomes STATE_SHIPMENTS (34), 201 becomes STATE_CLOSE (10), and 301 to
        // 304 become states 6 to 9. No code here yields STATE_COMMENT_COMPLETED.
        int status = -1;
        switch (serverStatus){
            case 101:
                status = OrderDetailConstant.STATE_NO_PAY;
                break;
            case 181:
                status = OrderDetailConstant.STATE_PAY_COMPLETED;
                break;
            case 102:
                status = OrderDetailConstant.STATE_RECEIVE;
                break;
            case 103:
                status = OrderDetailConstant.STATE_LEAVE;
                break;
            case 104:
                status = OrderDetailConstant.STATE_IN_SERVICE;
                break;
            case 105:
                status = OrderDetailConstant.STATE_COMPLETED;
                break;
            case 182:
                status = OrderDetailConstant.STATE_SHIPMENTS;
                break;
            case 201:
                status = OrderDetailConstant.STATE_CLOSE;
                break;
            case 301:
                status = OrderDetailConstant.STATE_REFUND_APPLY;
                break;
            case 302:
                status = OrderDetailConstant.STATE_REFUND;
                break;
            case 303:
                status = OrderDetailConstant.STATE_REFUND_SUCCEED;
                break;
            case 304:
                status = OrderDetailConstant.STATE_REFUND_FAIL;
                break;

        }
        return status;
    }
}
