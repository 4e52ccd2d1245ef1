/*
 * Describes one service item as the order screens pass it around. It holds ids, name, thumbnail,
 * prices, brand, activity window, cart and selection state, and worker details. It implements
 * Parcelable so that an ArrayList of items can travel in an Intent, as OrderTimeClickListener does
 * when it opens the time screen. toJsonObject builds a smaller JSON form that holds fourteen of
 * these fields.
 */
package com.obbetia.irredkey.activity.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderServiceItem implements Parcelable {

    public int activity_type;
    public int service_type;
    public int service_id;
    /**
     * 服务项目数量
     */
    public int service_num;
    /**
     * 服务名称
     */
    public String service_name;
    /**
     * 服务项目缩略图
     */
    public String service_thumbnail;

    /**
     * 服务介绍
     */
    public String product_description;
    /**
     * 服务原价
     */
    public int standard_price;
    public String p_category;
    public String product_type_id;
    public long bxk_id;

    public int standard_price_copy;
    /**
     * 品牌id
     */
    public String product_brand_id;
    /**
     * 品牌
     */
    public String product_brand;
    public long sd_id;
    public String sd_name;
    /**
     * 真实服务价格
     */
    public int real_price;
    /**
     * 原始服务价格
     */
    public int origin_price;
    /**
     * 地址编码
     */
    public String region_code;
    /**
     * 单位
     */
    public String unit;
    /**
     * 活动价格
     */
    public int activity_price;
    /**
     * 活动 - 开始时间
     */
    public long activity_start_tick;
    /**
     * 活动 - 结束时间
     */
    public long activity_end_tick;
    public int total_number;
    /**
     * 购物车id
     */
    public int shoppingcart_id;
    /**
     * 编辑模式下是否被选中
     */
    public boolean editIsSelect;
    /**
     * 是否是被选中下单的商品
     */
    public int is_selected;
    public int user_upper_service;
    /**
     * 选中的数量
     */
    public int selectCount;
    public int service_id_no;
    public int is_comment;
    public String provider_name;
    public String worker_name;
    public String worker_tel;
    public String model;

    /**
     * Builds a JSONObject from 14 fields, using keys equal to the field names. Prices other than
     * standard_price are left out, as are the cart, selection and worker fields. With Android's
     * JSONObject, putting a null String removes the key, so unset text fields are absent rather
     * than null. Any exception is printed, and the partly filled object is still returned.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("activity_type", activity_type);
            object.put("service_type", service_type);
            object.put("service_id", service_id);
            object.put("service_name", service_name);
            object.put("sd_id", sd_id);
            object.put("sd_name", sd_name);
            object.put("service_num", service_num);
            object.put("service_thumbnail", service_thumbnail);
            object.put("product_description", product_description);
            object.put("standard_price", standard_price);
            object.put("model", model);
            object.put("bxk_id", bxk_id);
            object.put("product_type_id", product_type_id);
            object.put("product_brand_id", product_brand_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Empty constructor for code that fills the public fields directly; until set, each field
     * keeps its Java default of 0, null or false.
     */
    public OrderServiceItem() {
    }

    /**
     * The item writes no file descriptors, so it reports 0 flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order, and the Parcel constructor below must read them back in
     * exactly that order and with the same types. Adding, removing or reordering a field in one
     * place without the other shifts every later value. The boolean editIsSelect is written as one
     * byte: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activity_type);
        dest.writeInt(this.service_type);
        dest.writeInt(this.service_id);
        dest.writeInt(this.service_num);
        dest.writeString(this.service_name);
        dest.writeString(this.service_thumbnail);
        dest.writeString(this.product_description);
        dest.writeInt(this.standard_price);
        dest.writeString(this.p_category);
        dest.writeString(this.product_type_id);
        dest.writeLong(this.bxk_id);
        dest.writeInt(this.standard_price_copy);
        dest.writeString(this.product_brand_id);
        dest.writeString(this.product_brand);
        dest.writeLong(this.sd_id);
        dest.writeString(this.sd_name);
        dest.writeInt(this.real_price);
        dest.writeInt(this.origin_price);
        dest.writeString(this.region_code);
        dest.writeString(this.unit);
        dest.writeInt(this.activity_price);
        dest.writeLong(this.activity_start_tick);
        dest.writeLong(this.activity_end_tick);
        dest.writeInt(this.total_number);
        dest.writeInt(this.shoppingcart_id);
        dest.writeByte(this.editIsSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_selected);
        dest.writeInt(this.user_upper_service);
        dest.writeInt(this.selectCount);
        dest.writeInt(this.service_id_no);
        dest.writeInt(this.is_comment);
        dest.writeString(this.provider_name);
        dest.writeString(this.worker_name);
        dest.writeString(this.worker_tel);
        dest.writeString(this.model);
    }

    /**
     * Rebuilds an item by reading the fields in the order writeToParcel wrote them; any nonzero
     * byte restores editIsSelect as true. The constructor is protected, so outside code creates
     * items from a Parcel through CREATOR.
     */
    protected OrderServiceItem(Parcel in) {
        this.activity_type = in.readInt();
        this.service_type = in.readInt();
        this.service_id = in.readInt();
        this.service_num = in.readInt();
        this.service_name = in.readString();
        this.service_thumbnail = in.readString();
        this.product_description = in.readString();
        this.standard_price = in.readInt();
        this.p_category = in.readString();
        this.product_type_id = in.readString();
        this.bxk_id = in.readLong();
        this.standard_price_copy = in.readInt();
        this.product_brand_id = in.readString();
        this.product_brand = in.readString();
        this.sd_id = in.readLong();
        this.sd_name = in.readString();
        this.real_price = in.readInt();
        this.origin_price = in.readInt();
        this.region_code = in.readString();
        this.unit = in.readString();
        this.activity_price = in.readInt();
        this.activity_start_tick = in.readLong();
        this.activity_end_tick = in.readLong();
        this.total_number = in.readInt();
        this.shoppingcart_id = in.readInt();
        this.editIsSelect = in.readByte() != 0;
        this.is_selected = in.readInt();
        this.user_upper_service = in.readInt();
        this.selectCount = in.readInt();
        this.service_id_no = in.readInt();
        this.is_comment = in.readInt();
        this.provider_name = in.readString();
        this.worker_name = in.readString();
        this.worker_tel = in.readString();
        this.model = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild items from a Parcel, for example when an
     * Intent carries a list of them. newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<OrderServiceItem> CREATOR = new Parcelable.Creator<OrderServiceItem>() {
        @Override
        public OrderServiceItem createFromParcel(Parcel source) {
            return new OrderServiceItem(source);
        }

        @Override
        public OrderServiceItem[] newArray(int size) {
            return new OrderServiceItem[size];
        }
    };
}
