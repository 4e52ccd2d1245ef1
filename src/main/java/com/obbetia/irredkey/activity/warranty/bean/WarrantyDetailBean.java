/*
 * Holds the response for a single warranty card: a status code, a message and one DataBean. The
 * entry has the same fields as WarrantyBean.DataBean except the selection flag, and adds
 * manual_url.
 */
package com.obbetia.irredkey.activity.warranty.bean;

public class WarrantyDetailBean {

    public int code;
    public String msg;
    public DataBean data;


    /**
     * Non-static inner class, so each instance is bound to an enclosing WarrantyDetailBean.
     */
    public class DataBean{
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
        /**
         * The one field that the list entry type and GlobalWarrantyObject do not have.
         */
        public String manual_url;
        public long generate_time;
        public int is_delete;
        public int is_qrcode;
        public String vuid;

        public int warrantyState;
        public int remainTime;
        public int outdate_days;
        public String product_brand_id;
        public String product_type_id;

        /**
         * Prints every field on one line, quoting all string fields but not numeric ones, with
         * warrantyState and remainTime last.
         */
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
                    ", manual_url='" + manual_url + '\'' +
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
