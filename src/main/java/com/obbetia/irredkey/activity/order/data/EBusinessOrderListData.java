/*
 * One order in an order-list reply: its code, status and money amount, plus the products it
 * contains, each with a name, count, model and thumbnail.
 */
package com.obbetia.irredkey.activity.order.data;

import java.util.List;

public class EBusinessOrderListData {

    public String order_code;
    public int order_status;
    public int order_money;
    public List<ProductMsgBean> product_msg;

    public static class ProductMsgBean {

        public String service_name;
        public String sd_name;
        public int service_num;
        public String model;
        public String service_thumbnail;
    }
}
