/*
 * Models a page of layout containers as public fields. Each container has an id, type, name,
 * layout settings and a list of items. Items repeat the home-page item fields and add flash-sale
 * start and end values, total and original counts, subscription state, buy routers and a unit.
 * Nothing here parses JSON; isClickable is the only logic and reads the integer flag.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class ModuleListResp {
    public int code;
    public String msg;
    public List<ModuleItemData> data;

    public class ModuleItemData {
        public int container_id;

        public int container_type;

        public String container_name;

        public String more_routers;

        public Layout layout;

        public List<ItemData> item;
    }

    public class ItemData {

        public String type;

        public String routers;

        public String title;

        public String sub_title;

        public String pic_url;

        public int price;

        public String p_category;

        public int clickable;

        public int sell_number;

        public int total_number;

        public float score;

        public String content;

        public String background_picture;

        public String background_color;

        public long seckill_start;

        public long seckill_end;

        public int miaoshaStatus;

        public String s_id;

        public boolean isAlreadySubscribe;

        public int original_price;

        public int id;

        public String buy_routers;

        public int title_id;

        public String size;

        // 单个服务item计量单位
        public String unit;

        /**
         * True only when clickable is exactly 1; the default 0 and every other value give false.
         */
        public boolean isClickable() {
            return clickable == 1;
        }

    }

    public class Layout {
        public String type;

        public String direct;

        public String size;

        public String background_picture;

        public String background_color;

        public int show_contain_name;

        public int interval;

        public int isautoroll;

        public int loop;
    }

}
