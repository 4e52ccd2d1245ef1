/*
 * Plain public-field holder for one warranty card record, with the same field names as
 * WarrantyBean.DataBean except that class's isSelected flag. Its only behaviour is toString, which
 * prints every field on one line.
 */
package com.obbetia.irredkey.activity.warranty.bean;

public class GlobalWarrantyObject {

    public String gcode;
    public String brand;
    public String type;
    public String product_img;
    /**
     * Dates and timestamps are longs, while the brand and type ids are strings.
     */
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
    public int warrantyState;
    public int remainTime;
    public int outdate_days;
    public String product_brand_id;
    public String product_type_id;

    @Override
    public String toString() {
        // String fields are quoted in the output, except the two ids at the end, which appear
        // bare.
        return "GlobalWarrantyObject{" +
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
                ", warrantyState=" + warrantyState +
                ", remainTime=" + remainTime +
                ", outdate_days=" + outdate_days +
                ", product_brand_id=" + product_brand_id +
                ", product_type_id=" + product_type_id +
                '}';
    }
}
