/*
 * Holds one page of order records; each DataBean joins goods data, period id and person counts,
 * the buy count, and the draw status, code, winning mobile and price.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGOrderRecordResp {

    public String msg;
    public int has_more;
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public int AwardStatus;
        public int is_award;
        public long open_award_tick;
        public String goods_title;
        public String thumbnail;
        public int award_code;
        public String award_mobile;
        public String period_id;
        public int buy_tims;
        public String router; //路由
        public int total_person_times;//总人次
        public int sell_person_times;//出售人次
        public String goods_id;
        public int award_price;
    }
}
