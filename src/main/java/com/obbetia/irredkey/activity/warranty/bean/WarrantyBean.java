/*
 * Holds one page of a warranty card list response: a status code and message, a has_more value and
 * the card entries in data. WarrantyListAdapter displays the DataBean entries and reads brand,
 * type, model, gcode, purchase_date, warranty, warrantyState, outdate_days, product_type_id and
 * bxk_id from them.
 */
package com.obbetia.irredkey.activity.warranty.bean;

import java.io.Serializable;
import java.util.List;

public class WarrantyBean{

    public int code;
    public String msg;
    public int has_more;
    public List<DataBean> data;



    /**
     * Declared as a non-static inner class, so every instance belongs to an enclosing
     * WarrantyBean.
     */
    public class DataBean implements Serializable{
        public String gcode;
        public String brand;
        public String type;
        public String product_img;
        public long purchase_date;
        public String invoice;
        public String warranty;
        public String full_gcode;
        public String user_id;
        public long bxk_id;
        public String aftersale_phone;
        public String model;
        public String introduction;
        public String manual;
        public long generate_time;
        public int is_delete;
        public int is_qrcode;
        public String vuid;
        /**
         * The adapter shows this as the remaining day count when warrantyState is 0.
         */
        public int outdate_days;
        public String product_brand_id;
        public String product_type_id;

        /**
         * The adapter treats 0 as in warranty and -1 as out of warranty.
         */
        public int warrantyState;
        public int remainTime;

        /**
         * Selection flag kept on the bean itself; toString leaves it out.
         */
        public boolean isSelected;



        @Override
        public String toString() {
            return "DataBean{" +
                    "gcode='" + gcode + '\'' +
                    ", brand='" + brand + '\'' +
                    ", type='" + type + '\'' +
                    ", product_img='" + product_img + '\'' +
                    ", purchase_date=" + purchase_date +
                    ", invoice='" + invoice + '\'' +
                    ", warranty='" + warranty + '\'' +
                    ", full_gcode='" + full_gcode + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", bxk_id=" + bxk_id +
                    ", aftersale_phone='" + aftersale_phone + '\'' +
                    ", model='" + model + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", manual='" + manual + '\'' +
                    ", generate_time=" + generate_time +
                    ", is_delete=" + is_delete +
                    ", is_qrcode=" + is_qrcode +
                    ", vuid='" + vuid + '\'' +
                    ", outdate_days=" + outdate_days +
                    ", product_brand_id='" + product_brand_id + '\'' +
                    ", product_type_id='" + product_type_id + '\'' +
                    ", warrantyState=" + warrantyState +
                    ", remainTime=" + remainTime +
                    '}';
        }
    }
}
