/*
 * Holds the card fields shared by card types, with their defaults, and copies them onto another
 * instance in copyTo. It extends ContentHelper, which declares the insertValues method that
 * BaoxiuCard overrides.
 */
package com.jalrolor.app.sdk.dzbxk.model;

import android.graphics.Bitmap;

import com.shwy.jalrolor.utils.ContentHelper;

import java.util.Date;

public abstract class BaoxiuCardBase extends ContentHelper {
    /**
     * 1000 × 3600 × 24 = 86,400,000 ms; the long literal 24L makes the final multiplication run in
     * long arithmetic.
     */
    public static long MILLIS_PER_DAY = (1000 * 3600 *24L);
    public String syncKey;
    public Bitmap thumbnail;
    public String type = "";
    public String brand = "";
    public String model = "";
    public String afterSalePhone = "";
    public String invoice = "";
    public long buyDate = -1;
    public String buyPrice = "";
    public String memo = "";
    /**
     * A new card defaults to one warranty year until a parser or caller replaces it.
     */
    public String warrantyYears = "1";
    /**
     * 可以配合warrantyYears计算剩余时间的
     */
    public String extraWarrantyYears = "0";
    public String receiptNo = "";
    public String remark = "";
    public String location = "";
    public String productImg = "";
    /**
     * 表示这条保修卡数据的状态的
     */
    public String status = "0";
    public long rowId = -1;
    public long bxkUuid = -1;
    public long createTime = new Date().getTime();

    /**
     * Copies every field declared here except thumbnail, which the target keeps.
     */
    public void copyTo(BaoxiuCardBase other) {
        other.rowId = rowId;
        other.bxkUuid = bxkUuid;
        other.productImg = productImg;
        other.warrantyYears = warrantyYears;
        other.remark = remark;
        other.type = type;
        other.brand = brand;
        other.model = model;

        other.afterSalePhone = afterSalePhone;
        other.invoice = invoice;
        other.buyDate = buyDate;
        other.buyPrice = buyPrice;
        other.memo = memo;
        other.extraWarrantyYears = extraWarrantyYears;
        other.receiptNo = receiptNo;
        other.location = location;
        other.createTime = createTime;
        other.status = status;
        other.syncKey = syncKey;
    }
}
