/*
 * Loads the brands of a device type from IRDB, either as full rows with code lists or as lighter
 * rows read by direct SQL. Recent lists are kept in a small static cache of soft references. Both
 * loaders share that cache, keyed only by type id, so the first to run decides what the other
 * returns until the entry is evicted, reclaimed or dropped.
 */
package com.quaritra.iot.data;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceBrand {
    private String mId;
    private int mTypeId;
    private String mBrandName;
    private String mBrandNameZh;
    private JSONObject mExt;
    private List<AreaItem> mAreaList;
    private List<String> mCodeList;

    /**
     * The language comes from the SDK context's current configuration. For "zh", an empty Chinese
     * name falls back to the English one.
     */
    public String getBrandName() {
        Resources res = IOTSDK.getContext().getResources();
        Configuration config = res.getConfiguration();
        String s = config.locale.getLanguage();
        String name;
        if (s.equalsIgnoreCase("zh")) {
            name = !TextUtils.isEmpty(mBrandNameZh) ? mBrandNameZh : mBrandName;
        } else {
            name = mBrandName;
        }
        return name;
    }

    /**
     * Unlike the no-argument form, this returns the Chinese name for "zh" even if it is null or
     * empty.
     */
    public String getBrandName(Locale locale) {
        String name;
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            name = mBrandNameZh;
        } else {
            name = mBrandName;
        }
        return name;
    }

    public boolean isAreaEmpty() {
        return (mAreaList == null || mAreaList.size() == 0);
    }

    public List<AreaItem> getAreaList() {
        return mAreaList;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public String getId() {
        return mId;
    }

    public JSONObject getExt() {
        return mExt;
    }

    public static class AreaItem {
        public String en;
        public String zh;
    }

    /**
     * Rows that toDeviceBrand rejects are skipped. The resulting list, even if empty, is cached.
     */
    private static List<DeviceBrand> all(int typeId) {
        List<DeviceBrand> res = getFromCache(typeId);
        if (res != null) {// 有缓存
            return res;
        }

        List<IRDB.RowDeviceTypeBrand> rawBrandItem = IRDB.getInstance().getRowDeviceTypeBrandBy(typeId);
        res = new ArrayList<DeviceBrand>(rawBrandItem.size());

        DeviceBrand item;
        for (int i = 0; i < rawBrandItem.size(); ++i) {
            item = toDeviceBrand(rawBrandItem.get(i));
            if (item != null)
                res.add(item);
        }

        putToCache(typeId, res);
        return res;
    }

    public static DeviceBrand one(String brandId) {
        IRDB.RowDeviceTypeBrand rowItem = IRDB.getInstance().getRowDeviceTypeBrand(brandId);
        return (rowItem == null ? null : toDeviceBrand(rowItem));
    }

    public static DeviceBrand getOneByTypeIdAndNameZh(int typeId, String nameZh) {
        IRDB.RowDeviceTypeBrand rowItem = IRDB.getInstance().getRowDeviceTypeBrandBy(typeId, nameZh);
        return (rowItem == null ? null : toDeviceBrand(rowItem));
    }

    private static DeviceBrand toDeviceBrand(IRDB.RowDeviceTypeBrand rowItem) {
        DeviceBrand res = new DeviceBrand();
        res.mId = rowItem.id;
        res.mTypeId = rowItem.type_id;
        res.mBrandName = rowItem.brand_name_en;
        res.mBrandNameZh = rowItem.brand_name_zh;
        Gson gson = new Gson();
        // A code list that fails to parse rejects the whole row. Bad area or ext data is only
        // logged, leaving an empty area list or a null ext.
        try {
            res.mCodeList = gson.fromJson(rowItem.code_list, new TypeToken<List<String>>() { }.getType());
        } catch (Exception e) {
            Logger.e("DeviceBrand.load: " + e.toString());
            return null;
        }
        try {
            res.mAreaList = gson.fromJson(rowItem.area, new TypeToken<List<AreaItem>>() { }.getType());
        } catch (Exception e) {
            Logger.e("DeviceBrand.load: " + e.toString());
        }
        if (res.mAreaList == null) {
            res.mAreaList = new ArrayList<AreaItem>();
        }
        try {
            if (!TextUtils.isEmpty(rowItem.ext))
                res.mExt = new JSONObject(rowItem.ext);
            else
                res.mExt = null;
        } catch (Exception e) {
            Logger.e("DeviceBrand.load: " + e.toString());
            res.mExt = null;
        }
        return res;
    }

    private static class BrandListCacheItem {
        public int typeId;
        /**
         * The garbage collector may clear the list under memory pressure; getFromCache then
         * removes the entry.
         */
        public SoftReference<List<DeviceBrand>> cache;

        public BrandListCacheItem(int typeId, List<DeviceBrand> cache) {
            this.typeId = typeId;
            this.cache = new SoftReference<>(cache);
        }
    }

    /**
     * Holds at most two entries, oldest first. Adding a type that is already present adds another
     * entry, and lookups take the first match.
     */
    private static List<BrandListCacheItem> BRAND_LIST_CACHE = new LinkedList<>();
    private static void putToCache(int typeId, List<DeviceBrand> list) {
        BRAND_LIST_CACHE.add(new BrandListCacheItem(typeId, list));
        if (BRAND_LIST_CACHE.size() > 2)
            BRAND_LIST_CACHE.remove(0);
    }

    /** Drops a type's cached list, so that the next load reads the brands written since. */
    static void dropCache(int typeId) {
        // All entries for the type are removed through the iterator, so duplicates go too.
        Iterator<BrandListCacheItem> it = BRAND_LIST_CACHE.iterator();
        while (it.hasNext()) {
            if (it.next().typeId == typeId)
                it.remove();
        }
    }

    private static List<DeviceBrand> getFromCache(int typeId) {
        List<DeviceBrand> list;
        for (BrandListCacheItem item : BRAND_LIST_CACHE) {
            if (item.typeId != typeId)
                continue;

            list = item.cache.get();
            // A cleared reference counts as a miss. The removal inside the loop is followed at
            // once by return, so iteration stops there.
            if (list == null) {// 已被回收
                BRAND_LIST_CACHE.remove(item);
                return null;
            }

            return list;
        }
        return null;
    }

    //------------- simple --------------
    public static List<DeviceBrand> loadSimpleData(int typeId) {
        // Lists built here leave mCodeList null, since only id, names, area and ext are read.
        List<DeviceBrand> res = getFromCache(typeId);
        if (res != null) {// 有缓存
            return res;
        }

        // 类型 2 额外查询 area 列
        String sql = typeId == 2
                ? "select id, area, brand_name_en, brand_name_zh, ext from DeviceTypeBrand where type_id = " + typeId
                : "select id, brand_name_en, brand_name_zh, ext from DeviceTypeBrand where type_id = " + typeId;

        // Only type 2 selects area. For other types getColumnIndex returns -1, so area stays an
        // empty list.
        Cursor cur = IRDB.getInstance().getReadableDatabase().rawQuery(sql, null);
        res = new ArrayList<DeviceBrand>(cur.getCount());

        while (cur.moveToNext()) {
            DeviceBrand item = new DeviceBrand();
            item.mId = cur.getString(cur.getColumnIndex("id"));
            item.mTypeId = typeId;
            item.mBrandName = cur.getString(cur.getColumnIndex("brand_name_en"));
            item.mBrandNameZh = cur.getString(cur.getColumnIndex("brand_name_zh"));
            if (cur.getColumnIndex("area") != -1) {
                try {
                    item.mAreaList = new Gson().fromJson(cur.getString(cur.getColumnIndex("area")),
                            new TypeToken<List<AreaItem>>() { }.getType());
                } catch (Exception e) {
                    Logger.e("DeviceBrand.load: " + e.toString());
                }
            }
            if (item.mAreaList == null) {
                item.mAreaList = new ArrayList<>();
            }
            try {
                if (cur.getColumnIndex("ext") != -1) {
                    String extStr = cur.getString(cur.getColumnIndex("ext"));
                    // An empty ext string yields null, not an empty JSON object.
                    if (!TextUtils.isEmpty(extStr))
                        item.mExt = new JSONObject(extStr);
                    else
                        item.mExt = null;
                }
            } catch (Exception e) {
                Logger.e("DeviceBrand.load: " + e.toString());
                item.mExt = null;
            }
            res.add(item);
        }
        cur.close();
        putToCache(typeId, res);
        return res;
    }
}
