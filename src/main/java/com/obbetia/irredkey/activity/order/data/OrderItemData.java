/*
 * Models one row of the order-list reply and turns a server order status code into the Chinese
 * label shown to the user. It accepts the same codes as OrderDetailResp.getOrderStatus, which maps
 * them to state constants instead of text.
 */
package com.obbetia.irredkey.activity.order.data;

import java.util.List;

public class OrderItemData {

    public String order_code;
    public int order_status;
    public String service_name;
    public String service_thumbnail;
    public List<ProductMsgBean> product_msg;
    public String provider_name;
    public int order_money;
    public long start_tick;
    public long end_tick;

    public static class ProductMsgBean {

        public String service_name;
        public String sd_name;
        public int service_num;
        public String model;
        public String service_thumbnail;
    }

    /**
     * 根据服务器下发的订单code对应到固定的订单状态
     */
    public static final String getOrderStatus(int serverStatus){
        // Stays empty for any code not listed, so an unknown status shows as blank text. For
        // example, 302 returns 退款中 and 182 returns 已发货.
        String status = "";
        switch (serverStatus){
            case 101:
                status = "待支付";
                break;
            case 181:
                status = "已支付";
                break;
            case 102:
                status = "已接单";
                break;
            case 103:
                status = "出发中";
                break;
            case 104:
                status = "服务中";
                break;
            case 105:
                status = "已完成";
                break;
            case 182:
                status = "已发货";
                break;
            case 201:
                status = "已关闭";
                break;
            case 301:
                status = "退款申请";
                break;
            case 302:
                status = "退款中";
                break;
            case 303:
                status = "退款成功";
                break;
            case 304:
                status = "退款失败";
                break;

        }
        return status;
    }
}
