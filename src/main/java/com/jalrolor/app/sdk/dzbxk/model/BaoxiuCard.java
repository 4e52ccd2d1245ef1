/*
 * A warranty card record that converts between server JSON (fromJson, fromJsonArray), rows of the
 * card content provider read with COLUMNS as the projection (query, fromCursor), and ContentValues
 * written back by insertValues. fromCursor and insertValues address columns by their position in
 * COLUMNS. insertValues acts as an upsert: it looks up an existing row by user id and bxkUuid,
 * updates that row, or inserts a new one and keeps its id. remainingDays computes the warranty
 * days left from the buy date and the warranty years.
 */
package com.jalrolor.app.sdk.dzbxk.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalrolor.app.sdk.dzbxk.obbetia.database.CardDatabase;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;
import com.shwy.jalrolor.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoxiuCard extends BaoxiuCardBase {
    /**
     * query passes this whole array as the projection, so cursor index n is COLUMNS[n]; reordering
     * entries breaks fromCursor and insertValues. Index 2 "bxkid" stores the numeric bxkUuid,
     * while index 18 stores the string bxkId.
     */
    public static final String[] COLUMNS = {
            "_id",//0，保修卡在手机本地数据库的ID
            "gcode",//1，极客码
            "bxkid",//2,保修卡UUID
            "pinpai",//3,品牌
            "leixing",//4, 类型
            "xinghao",//5,型号

            "product_img",//6,产品图片
            "buy_date",//7,购买日期
            "fapiao",//8,发票
            "wy",//9,保修年限
            "data1",//10

            "data2",//11,默认收货地址在服务器中的ID
            "data3",//12
            "data4",//13,保修卡数据所有人的userid
            "data5",//14
            "data6",//15

            "data7",//16
            "data8",//17,完整极客码
            "data9",//18,保修卡对应的bxkid
            "data10",//19
            "data11",//20,是否为二维码

            "data12",//21,服务器返回的vuid
            "data13",//22，记录时间

    };
    public static final String SELECTION_DATA1 = COLUMNS[10]+"=?";
    public static final String SELECTION_USER = COLUMNS[13]+"=?";
    public static final String SELECTION_BXKID = COLUMNS[2]+"=?";
    /**
     * Expands to "data4=? and bxkid=?"; findRowId binds it to {userId, bxkUuid}.
     */
    public static final String SELECTION_USER_AND_BXKID = SELECTION_USER + " and "+SELECTION_BXKID;

    public String gcode = "";
    public String fullGcode = "";
    public String ext = "";
    public String addressId = "";
    public String extra = "";
    public String userId = "";
    public String bxkId = "";//保修卡id
    public String introduction = "";
    public String manual = "";
    public String isQrcode = "0"; //是否为二维码
    /**
     * Unlike the fields above, these two start as null.
     */
    public String devVuid; //服务器返回的vuid
    public String recordTime;//记录时间

    public BaoxiuCard() {

    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Most fields use optString or optLong with defaults, but "wy" is read with getString, so a
     * missing "wy" throws JSONException.
     */
    public static BaoxiuCard fromJson(JSONObject json) throws JSONException {
        BaoxiuCard bci = new BaoxiuCard();
        bci.gcode = json.optString("gcode", "");

        bci.type = json.optString("leixing","");
        bci.brand = json.optString("pinpai", "");
        bci.model = json.optString("xinghao", "");

        bci.fullGcode = json.optString("fullgcode", "");
        bci.buyDate = json.optLong("buy_date_long", -1);
        String buyPrice = json.optString("buy_price");
        // A price of "0" becomes empty.
        if(buyPrice != null && "0".equals(buyPrice)){
            buyPrice = "";
        }
        bci.buyPrice = buyPrice;
        //价格可能以万或千为单位，换算成整数
        try {
            if(bci.buyPrice.endsWith("万")) {
                bci.buyPrice = bci.buyPrice.substring(0, bci.buyPrice.length() - 1);
                bci.buyPrice = String.valueOf((int) (Float.valueOf(bci.buyPrice) * 10000));
            } else if(bci.buyPrice.endsWith("千")) {
                bci.buyPrice = bci.buyPrice.substring(0, bci.buyPrice.length() - 1);
                bci.buyPrice = String.valueOf((int) (Float.valueOf(bci.buyPrice) * 1000 + 0.5));//0.5为了4舍5入
            }
        } catch (NumberFormatException e) {
        }



        bci.warrantyYears = json.getString("wy");
        // A JSON null under "wy" reads here as the text "null" and is stored as "0".
        if("null".equals(bci.warrantyYears)){
            bci.warrantyYears = "0";
        }
        bci.invoice = json.optString("fapiao", "");

        bci.afterSalePhone = json.optString("after_salephone", "");
        bci.productImg = json.optString("product_img", "");
        bci.userId = json.optString("usrid", "");
        bci.addressId = json.optString("addressid", "");
        bci.bxkUuid = json.optLong("bxkuuid", -1);
        bci.bxkId = json.optString("bxkid", "");
        bci.introduction = json.optString("introduction", "");
        // A literal "null" text in either field is treated as empty.
        if(bci.introduction.equalsIgnoreCase("null")){
            bci.introduction = "";
        }
        bci.manual = json.optString("manual", "");
        if(bci.manual.equalsIgnoreCase("null")){
            bci.manual = "";
        }
        bci.isQrcode = json.optString("is_qrcode", "");
        bci.devVuid = json.optString("dev_vuid", "");
        // When "rtime" is absent, the record time defaults to the current time in yyyy-MM-dd
        // HH:mm:ss form.
        bci.recordTime = json.optString("rtime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        return bci;
    }

    /**
     * Entries that fail to parse are printed and skipped, so the list can be shorter than the
     * array.
     */
    public static List<BaoxiuCard> fromJsonArray(JSONArray jsonArray) {
        final int count = jsonArray.length();
        List<BaoxiuCard> result = new ArrayList<BaoxiuCard>(count);
        for (int i =0;i<count;i++){
            try {
                result.add(fromJson(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Base fields are copied through copyTo, then the subclass fields listed here. Strings are
     * shared, which is harmless because they are immutable.
     */
    public BaoxiuCard copy() {
        BaoxiuCard ret = new BaoxiuCard();
        super.copyTo(ret);
        ret.ext = ext;
        ret.addressId = addressId;
        ret.extra = extra;
        ret.userId = userId;
        ret.fullGcode = fullGcode;
        ret.bxkId = bxkId;
        ret.introduction = introduction;
        ret.manual = manual;
        ret.isQrcode = isQrcode;
        ret.devVuid = devVuid;
        ret.recordTime = recordTime;
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[leixing:").append(type).append(", pinpai:").append(brand).append(", xinghao:").append(model)
                .append(", fullgcode:").append(fullGcode).append("]");
        return sb.toString();
    }

    /**
     * Counts the rows for the user; returns 0 when the resolver gives no cursor, and closes the
     * cursor it opened.
     */
    public static int countByUser(ContentResolver resolver, String userid) {
        Cursor c = queryByUser(resolver, userid);
        int ret = 0;
        if (c != null) {
            ret = c.getCount();
            c.close();
        }
        return ret;
    }

    public static Cursor queryByUser(ContentResolver resolver, String user) {
        // Sorted by the bxkid column (the numeric bxkUuid), newest value first.
        return query(resolver, SELECTION_USER, new String[]{user}, COLUMNS[2]+" DESC");
    }

    public static Cursor query(ContentResolver resolver, String selection, String[] selectionArgs, String sortOrder) {
        // An empty or null sort order falls back to the same bxkid DESC order.
        if(TextUtils.isEmpty(sortOrder)) {
            sortOrder = COLUMNS[2]+" DESC";
        }
        return resolver.query(CardDatabase.Cards.CONTENT_URI, COLUMNS, selection, selectionArgs, sortOrder);
    }
    /**
     * The cursor must already be positioned on a row and use the COLUMNS projection, since every
     * field is read by index (for example, brand comes from 3 and type from 4).
     */
    public static BaoxiuCard fromCursor(Cursor cursor) {
        BaoxiuCard bci = new BaoxiuCard();
        bci.rowId = cursor.getLong(0);

        bci.userId = cursor.getString(13);
        bci.gcode = cursor.getString(1);

        bci.bxkUuid = cursor.getLong(2);
        bci.type = cursor.getString(4);
        bci.brand = cursor.getString(3);
        bci.model = cursor.getString(5);

        bci.addressId = cursor.getString(11);
        bci.extra = cursor.getString(12);
        bci.afterSalePhone = cursor.getString(16);
        bci.invoice = cursor.getString(8);
        bci.buyDate = cursor.getLong(7);
        bci.warrantyYears = cursor.getString(9);
        bci.productImg = cursor.getString(6);
        bci.fullGcode = cursor.getString(17);
        bci.bxkId = cursor.getString(18);

        bci.introduction = cursor.getString(14);
        bci.manual = cursor.getString(15);
        bci.isQrcode = cursor.getString(20);
        bci.devVuid = cursor.getString(21);
        bci.recordTime = cursor.getString(22);
        return bci;
    }

    @Override
    public boolean insertValues(ContentResolver resolver, ContentValues origin) {
        final ContentValues cv = new ContentValues();
        if (origin != null) {
            cv.putAll(origin);
        }
        // For example, userId "42" with bxkUuid 1001 gives {"42", "1001"} to match an existing
        // row.
        String[] selectionArgs = new String[]{String.valueOf(userId), String.valueOf(bxkUuid)};
        if(rowId < 0) {
            //rowId通过userId与bxkUuid来获取
            rowId = findRowId(resolver, selectionArgs);
        }
        cv.put(COLUMNS[13], userId);
        cv.put(COLUMNS[1], gcode);
        cv.put(COLUMNS[17], fullGcode);
        cv.put(COLUMNS[5], model);
        cv.put(COLUMNS[4], type);
        cv.put(COLUMNS[2], bxkUuid);

        cv.put(COLUMNS[16], afterSalePhone);
        cv.put(COLUMNS[8], invoice);
        cv.put(COLUMNS[3], brand);
        cv.put(COLUMNS[7], buyDate);
        cv.put(COLUMNS[9], warrantyYears);
        cv.put(COLUMNS[6], productImg);
        cv.put(COLUMNS[11], addressId);
        cv.put(COLUMNS[12], extra);
        cv.put(COLUMNS[18], bxkId);

        cv.put(COLUMNS[14], introduction);
        cv.put(COLUMNS[15], manual);
        cv.put(COLUMNS[20], isQrcode);
        cv.put(COLUMNS[21], devVuid);
        cv.put(COLUMNS[22], recordTime);

        // rowId of 0 or below goes to insert. A positive rowId updates that row by _id, and an
        // update that touches no row returns false without falling back to insert.
        if (rowId > 0) {
            int tVal = resolver.update(CardDatabase.Cards.CONTENT_URI, cv,
                    BaseColumns._ID + " =?", new String[] {
                    String.valueOf(rowId)
                    });
            if (tVal > 0) {
                LogUtils.debug("BaoxiuCardObject", "saveInDatebase update exsited bid#" + bxkUuid);
                return true;
            } else {
                LogUtils.debug("BaoxiuCardObject", "saveInDatebase failly update exsited bid#" + bxkUuid);
            }
        } else {
            Uri retUri = resolver.insert(CardDatabase.Cards.CONTENT_URI, cv);
            if (retUri != null) {
                LogUtils.debug("BaoxiuCardObject", "saveInDatebase insert bid#" + bxkUuid);
                // Keeping the new id means the next save of this object updates the row instead of
                // inserting a duplicate.
                rowId = ContentUris.parseId(retUri);
                return true;
            } else {
                LogUtils.debug("BaoxiuCardObject", "saveInDatebase failly insert bid#" + bxkUuid);
            }
        }

        return false;
    }

    /**
     * Returns the _id of the first row matching the user and bxkUuid, or -1 when there is no match
     * or no cursor.
     */
    private long findRowId(ContentResolver resolver, String[] selectionArgs) {
        long result = -1;
        Cursor c = resolver.query(CardDatabase.Cards.CONTENT_URI, COLUMNS, SELECTION_USER_AND_BXKID, selectionArgs, null);
        if (c != null) {
            if (c.moveToNext()) {
                result = c.getLong(0);
            }
            c.close();
        }
        return result;
    }

    /**
     * 获取某张保修卡的剩余保修天数。
     */
    public int remainingDays() {
        // Empty year values are written back as "0" on the object before parsing.
        if(TextUtils.isEmpty(warrantyYears)) {
            warrantyYears = "0";
        }
        if(TextUtils.isEmpty(extraWarrantyYears)) {
            extraWarrantyYears = "0";
        }
        float years = Float.valueOf(warrantyYears) + Float.valueOf(extraWarrantyYears);
        // For example, warrantyYears "1" plus extra "0.5" gives 1.5 years, and (int)(365 * 1.5) =
        // 547 days.
        int warrantyDays =  (int)(365 * years);

        Date nowDate = DateUtils.startOfDay(new Date().getTime());
        Date buyDate = DateUtils.startOfDay(this.buyDate);
        long buyDateDiff = nowDate.getTime() - buyDate.getTime();
        // A buy date after today counts as zero days used instead of adding days.
        if(buyDateDiff < 0) {
            buyDateDiff = 0;
        }
        // Both ends are at the start of their day. Rounding keeps a difference slightly off a
        // whole number of days from dropping a day. Buying 100 days ago leaves 547 - 100 = 447
        // days.
        int hasUsedDays = (int) Math.round((double) buyDateDiff / MILLIS_PER_DAY);
        int remainDays = warrantyDays - hasUsedDays;
        if (remainDays < 0) {
            remainDays = 0;
        }
        return remainDays;
    }


}
