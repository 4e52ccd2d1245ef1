/*
 * Carries what TTGComputeDetailActivity displays: sum and goods_info are shown whatever the code,
 * while award_code is shown and the whole object is handed to the record view only when code is 0.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGComputeDetailResp {

    public long sum; //总计
    public int award_code;
    public String msg;
    public int code;
    public GoodsInfo goods_info;
    public List<BuyRecordInfo> after_info;
    public List<BuyRecordInfo> before_info;

    public class GoodsInfo {

        public String goods_title;
        public String thumbnail;
        public int price;
        public int real_price;

    }

    public class BuyRecordInfo {

        public String order_time;
        public String mobile;
    }

}
