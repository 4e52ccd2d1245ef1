/*
 * Holds one page of purchase entries with buyer mobile, avatar, buy count, order time and star
 * level; TTGDetailResp reuses OrderItem, and TTGAllPartakeActivity pages on has_more.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGOrderResp {

    public int code;
    public String msg;
    public int has_more;
    public List<OrderItem> data;

    public class OrderItem {
        public String mobile;
        public String avatar;
        public int buy_times;
        public String order_time;
        public int star_level;
    }
}
