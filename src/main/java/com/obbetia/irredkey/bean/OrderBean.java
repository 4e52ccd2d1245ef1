/*
 * Turns order records from four sources into one display shape: a cleaning detail, a JSON order,
 * an old setup-repair detail and a points-mall detail. Each has its own constructor that sets a
 * display name, an icon drawable, an id, status text, a description and a time string. Every
 * constructor ends by parsing a yyyy-MM-dd HH:mm:ss string into timeTick, so all sources share one
 * millisecond time unit. The three static SparseArrays turn numeric setup-repair codes into
 * display text.
 */
package com.obbetia.irredkey.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obbetia.irredkey.data.ClearOrderListResp;
import com.obbetia.irredkey.data.IntegralMallOrderListResp;
import com.obbetia.irredkey.data.SetupRepairOrderListResp;
import com.zcl.zredkey.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One view over orders from several sources. origin keeps the source object, and the typed getters
 * cast it back only for their matching orderType. origin is transient: a JSON order or a cleaning or
 * setup-repair detail cannot be serialized, so a serialized bean keeps the other fields only.
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = -5541180999241239580L;

    public static final int ORDER_FROM_OLD_SETUP_REPAIR = 0;
    public static final int ORDER_FROM_CLEAR = 1;
    public static final int ORDER_FROM_BASKSINGLE = 2;

    /**
     * The JSON constructor reads these codes straight from order_type and picks the name and icon
     * by them. Any other value, including the 0 that optInt returns for a missing field, goes to
     * the fallback branch.
     */
    public static final int ORDER_TYPE_INTEGRAL = 1;
    public static final int ORDER_TYPE_BASKSINGLE = 2;
    public static final int ORDER_TYPE_CLEAR = 3;
    public static final int ORDER_TYPE_REPAIR = 4;
    public static final int ORDER_TYPE_MAINTENANCE = 5;
    public static final int ORDER_TYPE_ZJ_MALL = 6;

    public String orderName;

    /**
     * Every constructor assigns a drawable, so -1 appears only on a bean whose constructor failed
     * midway.
     */
    public int orderImgResId = -1;

    public String orderImgResUrl;

    public String orderID;

    /**
     * Fixed at 0 for cleaning orders and taken from finished for JSON orders and from logCode for
     * points orders. Setup-repair orders leave it at 0.
     */
    public int orderStatusId;

    public int orderType;

    public int orderFrom;

    public String orderStatusDesc;

    public String orderTime;

    public String productDesc;

    /**
     * Milliseconds since the epoch, parsed in the device time zone. It stays 0 when parsing
     * throws.
     */
    public long timeTick;

    public String bizid;

    public int orderPrice;

    public String orderPhone;

    public String providerName;

    public String productImg;

    public transient Object origin;


    /**
     * The cleaning source has no status id, so it is fixed at 0. create_time must match yyyy-MM-dd
     * HH:mm:ss for timeTick to be set.
     */
    public OrderBean(ClearOrderListResp.ClearOrderDetail origin) {
        this.orderFrom = ORDER_FROM_CLEAR;
        this.orderType = ORDER_TYPE_CLEAR;
        this.origin = origin;

        this.orderName = "家电清洗";
        this.orderID = String.valueOf(origin.id);
        this.orderStatusId = 0;
        this.orderTime = origin.create_time;

        this.orderImgResId = R.drawable.ic_order_clear;

        this.productDesc = origin.order_detail_short_text;
        this.orderStatusDesc = origin.order_status_name_for_customer;

        // A new formatter is built per call because SimpleDateFormat instances are not safe to
        // share across threads. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            timeTick = sdf.parse(this.orderTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for other order types, and also after deserialization, because origin is then
     * null.
     */
    public ClearOrderListResp.ClearOrderDetail getClearOrder() {
        return orderType == ORDER_TYPE_CLEAR ? (ClearOrderListResp.ClearOrderDetail) origin : null;
    }

    public OrderBean(JSONObject json) {
        this.orderFrom = ORDER_FROM_BASKSINGLE;
        orderType = json.optInt("order_type");
        this.origin = json;

        if (orderType == ORDER_TYPE_BASKSINGLE) {
            orderName = "电商晒单活动";
            orderImgResId = R.drawable.ic_order_shaidan;

        } else if (orderType == ORDER_TYPE_CLEAR) {
            orderName = "家电清洗";
            orderImgResId = R.drawable.ic_order_clear;
        } else if (orderType == ORDER_TYPE_INTEGRAL) {
            orderName = " 积分商城";
            orderImgResId = R.drawable.ic_integral_change;
        } else if (orderType == ORDER_TYPE_MAINTENANCE) {
            orderName = "家电维修";
            orderImgResId = R.drawable.ic_order_repair;
        } else if (orderType == ORDER_TYPE_REPAIR) {
            orderName = "家电安装";
            orderImgResId = R.drawable.ic_order_install;
        } else if (orderType == ORDER_TYPE_ZJ_MALL) {
            orderName = "指尖商城";
            orderImgResId = R.drawable.ic_order_shaidan;
        } else {
            // Fallback name: the first four characters of the summary at most, plus "...". A
            // 10-character summary gives 4 characters + "...", a 2-character summary gives both +
            // "...", and an empty one gives a fixed name.
            orderImgResId = R.drawable.ic_order_shaidan;
            productDesc = json.optString("order_summary");
            if (!TextUtils.isEmpty(productDesc)) {
                int textLength = Math.min(productDesc.length(), 4);
                orderName = productDesc.substring(0, textLength) + "...";
            } else {
                orderName = "订单";
            }

        }
        // Assigned again after the branches, so productDesc is the summary whatever the order
        // type.
        productDesc = json.optString("order_summary");
        orderID = json.optString("orderid");
        bizid = json.optString("bizid");
        orderStatusId = json.optInt("finished");
        orderPrice = json.optInt("order_money");

        JSONObject customer = json.optJSONObject("customer");
        if (customer != null) {
            productImg = customer.optString("goods_thumbnail");
        }
        orderStatusDesc = json.optString("order_status");

        // order_tick is treated as seconds, since it is multiplied by 1000 below before
        // formatting.
        timeTick = json.optInt("order_tick");

        providerName = json.optString("provider_name");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            // Formats seconds times 1000 as a local date string, then parses it back. timeTick
            // thus ends in milliseconds: order_tick 90 gives 90000. The product is computed as a
            // long because timeTick is a long.
            this.orderTime = sdf.format(new Long(this.timeTick * 1000));
            timeTick = sdf.parse(this.orderTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public OrderBean(SetupRepairOrderListResp.SetupRepairOrderDetail origin) {
        this.orderFrom = ORDER_FROM_OLD_SETUP_REPAIR;
        orderType = ORDER_TYPE_REPAIR;
        this.origin = origin;

        this.orderName = "安装维修";
        this.orderImgResId = R.drawable.ic_order_repair;
        // The id comes from orderResult and the time from the appointment, so list ordering for
        // these orders follows the appointment time.
        this.orderID = origin.orderResult;
        this.orderTime = origin.appointment;
        this.orderPhone = origin.customerPhone;
        // For serviceType 1, productNumber 2 and productCategory 7, this gives the action text for
        // 1, then "2台", then the category text for 7. A code missing from a map adds "null",
        // because SparseArray.get returns null.
        this.productDesc = sActionMap.get(origin.serviceType) + origin.productNumber + "台" + sCategoryMap.get(origin.productCategory);
        this.orderStatusDesc = sStatusMap.get(origin.orderStatus);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            timeTick = sdf.parse(this.orderTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the setup-repair detail only when orderType is ORDER_TYPE_REPAIR, otherwise null.
     */
    public SetupRepairOrderListResp.SetupRepairOrderDetail getSetupRepairOrder() {
        return orderType == ORDER_TYPE_REPAIR ? (SetupRepairOrderListResp.SetupRepairOrderDetail) origin : null;
    }

    /**
     * Static blocks run when the class initializes, before any constructor runs. The maps are
     * therefore filled even though they are declared after the constructors.
     */
    public static final SparseArray<String> sCategoryMap = new SparseArray<String>();
    static {
        sCategoryMap.put(1, "彩电");
        sCategoryMap.put(2, "冰箱或洗衣机");
        sCategoryMap.put(7, "空调");
    }

    public static final SparseArray<String> sStatusMap = new SparseArray<String>();
    static {
        sStatusMap.put(0, "受理");
        sStatusMap.put(1, "派工");
        sStatusMap.put(2, "上门");
        sStatusMap.put(3, "完单");
    }

    public static final SparseArray<String> sActionMap = new SparseArray<String>();
    static {
        sActionMap.put(0, "安装");
        sActionMap.put(1, "维修");
    }

    /**
     * Status id and status text both come from the points-mall detail: logCode and status. The
     * exchange time feeds timeTick.
     */
    public OrderBean(IntegralMallOrderListResp.IntegralMallOrderDetail origin) {
        this.orderType = ORDER_TYPE_INTEGRAL;
        this.origin = origin;
        this.orderName = "积分兑换";
        this.orderID = origin.orderId;
        this.orderStatusId = origin.logCode;
        this.orderTime = origin.exchangeTime;
        this.orderImgResId = R.drawable.ic_integral_change;
        this.productDesc = origin.exchangeItem;
        this.orderStatusDesc = origin.status;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            this.timeTick = sdf.parse(this.orderTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the points-mall detail only when orderType is ORDER_TYPE_INTEGRAL, otherwise null.
     */
    public IntegralMallOrderListResp.IntegralMallOrderDetail getIntegralMallOrderDetail() {
        return this.orderType == ORDER_TYPE_INTEGRAL ? (IntegralMallOrderListResp.IntegralMallOrderDetail) origin : null;
    }

}
