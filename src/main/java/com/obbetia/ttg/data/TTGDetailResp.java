/*
 * Holds the goods detail reply: data carries the title, poster images, image-text intro, top order
 * list, the current period with its counts, draw time and result, the first order entry and the
 * share content. Order entries reuse TTGOrderResp.OrderItem, so a change there alters both
 * award_order_info and order_first_item.
 */
package com.obbetia.ttg.data;

import com.obbetia.irredkey.data.DetailImageTextItem;

import java.util.List;

public class TTGDetailResp {

    public int code;
    public DetailData data;
    public String msg;

    public class PeriodInfo {
        public String period_id;
        public String next_period_id;
        public int unitprice;
        public int total_person_times;// 总人次
        public int sell_person_times;// 售卖人次
        public long open_award_tick; //开奖时间
        public long award_code;
        public int status;
        public int user_status;
        public TTGOrderResp.OrderItem award_order_info;
        /**
         * Buy codes are read as Long here but as Integer in TTGOneselfPartakeResp.
         */
        public List<Long> buy_codes;
    }

    public class ShareInfo {
        public String content;
        public String title;
        public String thumbnail;
        public String url;
    }


    public class DetailData {
        public String goods_id;
        public String goods_title;
        public List<String> goods_poster;//图片列表
        public List<DetailImageTextItem> goods_detail_list; //图文介绍
        public List<String> order_top_list;
        public PeriodInfo period_info;
        public TTGOrderResp.OrderItem order_first_item;//第一次买这个东西的内容
        public ShareInfo share_info;//分享
    }
}
