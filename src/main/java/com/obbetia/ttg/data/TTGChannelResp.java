/*
 * Holds one page of goods: code and msg give the status, data lists each goods with its period,
 * route and person counts, and has_more is the paging flag.
 */
package com.obbetia.ttg.data;

import java.util.List;

public class TTGChannelResp {

    public int code;
    public String msg;
    public List<GoodsInfo> data;
    public int has_more;


    public class GoodsInfo {
        public String goods_title;
        public String thumbnail;
        public String period_id;
        public String router;
        public int total_person_times;//总人次
        public int sell_person_times;//出售人次
    }

}
