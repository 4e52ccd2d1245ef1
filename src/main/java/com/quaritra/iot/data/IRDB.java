/*
 * Serves data from a SQLite database that ships as an app asset and is opened through
 * SQLiteAssetHelper. It has three tables: brand rows per device type, key value rows with a binary
 * data column, and a version number per device type. getInstance builds one shared instance on the
 * SDK context, and the constructor opens the database at once. The nested Row classes read a
 * cursor row into fields and write fields back into ContentValues. Query methods close their
 * cursor before returning, and writes that touch several rows run inside one transaction. Every
 * committed brand change calls DeviceBrand.dropCache with the affected type_id.
 */
package com.quaritra.iot.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaritra.iot.api.simple.IOTSDK;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class IRDB extends SQLiteAssetHelper {

    /**
     * Name of the database file that the helper copies from the app's assets and opens.
     */
    final static String DATABASE_NAME = "ir3.db";
    /**
     * With setForcedUpgrade, raising this number makes the helper discard the local database and
     * copy the asset again, so rows written at runtime do not survive a version bump.
     */
    final static int DATABASE_VERSION = 6;

    ////////////////////////////////////////////
    //////////////// attrs //////////////////////
    ////////////////////////////////////////////
    public final static String AESKEY = "YOUR_AES_KEY";

    private static IRDB sInstance;

    /**
     * Builds the instance lazily, taking the class lock and checking again inside it, so
     * concurrent first callers create only one. IOTSDK.getContext() must already return a context
     * on the first call.
     */
    public static IRDB getInstance() {
        if (sInstance == null) {
            synchronized (IRDB.class) {
                if (sInstance == null) {
                    sInstance = new IRDB(IOTSDK.getContext());
                }
            }
        }
        return sInstance;
    }

    ////////////////////////////////////////////
    //////////////// methods ///////////////////
    ////////////////////////////////////////////
    public IRDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Forced upgrade replaces the file on a version change instead of running per-version
        // upgrade scripts.
        setForcedUpgrade();
        // Opening here triggers the asset copy or upgrade during construction, not on the first
        // query.
        getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    public static class RowDeviceTypeBrand {
        public final static String TB_NAME = "DeviceTypeBrand";
        public String id;
        public int type_id;
        public String brand_name_en;
        public String brand_name_zh;
        public String code_list;
        public String area;
        public String ext;

        public RowDeviceTypeBrand() {
        }

        /**
         * The cursor must already be positioned on a row. Columns are looked up by name, so column
         * order in the table does not matter.
         */
        public RowDeviceTypeBrand(Cursor cur) {
            int i;
            i = cur.getColumnIndex("id");
            this.id = cur.getString(i);
            i = cur.getColumnIndex("type_id");
            this.type_id = cur.getInt(i);
            i = cur.getColumnIndex("brand_name_en");
            this.brand_name_en = cur.getString(i);
            i = cur.getColumnIndex("brand_name_zh");
            this.brand_name_zh = cur.getString(i);
            i = cur.getColumnIndex("code_list");
            this.code_list = cur.getString(i);
            i = cur.getColumnIndex("area");
            this.area = cur.getString(i);
            i = cur.getColumnIndex("ext");
            this.ext = cur.getString(i);
        }

        /**
         * Clears a ContentValues passed in so keys from a previous row cannot carry over, which
         * lets one object be reused across a batch. Passing null gets a fresh object.
         */
        public ContentValues fillContentValues(ContentValues cv) {
            if (cv == null) {
                cv = new ContentValues();
            } else {
                cv.clear();
            }
            cv.put("id", this.id);
            cv.put("type_id", this.type_id);
            cv.put("brand_name_en", this.brand_name_en);
            cv.put("brand_name_zh", this.brand_name_zh);
            cv.put("code_list", this.code_list);
            cv.put("area", this.area);
            cv.put("ext", this.ext);
            return cv;
        }
    }

    public static class RowDeviceListVersion {
        public final static String TB_NAME = "DeviceListVersion";
        public int typeId;
        public int version;
        public String ext;

        public RowDeviceListVersion(Cursor cur) {
            int i;
            i = cur.getColumnIndex("typeId");
            this.typeId = cur.getInt(i);
            i = cur.getColumnIndex("version");
            this.version = cur.getInt(i);
            i = cur.getColumnIndex("ext");
            this.ext = cur.getString(i);
        }
    }

    /**
     * Returns every brand row whose type_id matches, or an empty list when there are none, never
     * null. The list is pre-sized to the cursor's row count.
     */
    public List<RowDeviceTypeBrand> getRowDeviceTypeBrandBy(int typeId) {
        Cursor cur = getReadableDatabase().rawQuery("select * from " + RowDeviceTypeBrand.TB_NAME + " where type_id = " + typeId, null);
        List<RowDeviceTypeBrand> list = new ArrayList<>(cur.getCount());
        while (cur.moveToNext()) {
            list.add(new RowDeviceTypeBrand(cur));
        }
        cur.close();
        return list;
    }

    /**
     * String.valueOf turns a null id into the text "null", so a null argument searches for that
     * literal. If several rows match, only the first is returned; none gives null.
     */
    public RowDeviceTypeBrand getRowDeviceTypeBrand(String id) {
        RowDeviceTypeBrand row = null;
        Cursor cur = this.getReadableDatabase().rawQuery("select * from " + RowDeviceTypeBrand.TB_NAME + " where id = ?",
                new String[]{String.valueOf(id)});
        if (cur.getCount() == 0) {
            // failed...
        } else if (cur.moveToFirst()) {
            row = new RowDeviceTypeBrand(cur);
        }
        cur.close();
        return row;
    }

    /**
     * Matches on the exact brand_name_zh text within one type. For example, typeId 1 with name X
     * returns the first row where type_id is 1 and brand_name_zh is X, or null.
     */
    public RowDeviceTypeBrand getRowDeviceTypeBrandBy(int typeId, String bname) {
        RowDeviceTypeBrand row = null;
        Cursor cur = this.getReadableDatabase().rawQuery("select * from " + RowDeviceTypeBrand.TB_NAME + " where type_id = " + typeId + " and brand_name_zh=?",
                new String[]{String.valueOf(bname)});
        if (cur.getCount() == 0) {
            // failed...
        } else if (cur.moveToFirst()) {
            row = new RowDeviceTypeBrand(cur);
        }
        cur.close();
        return row;
    }

    public static class RowKeyValue {
        public final static String TB_NAME = "KeyValue";
        public String id;
        public int protocal;
        public byte[] data;
        public String ext;

        public ContentValues fillContentValues(ContentValues cv) {
            if (cv == null) {
                cv = new ContentValues();
            } else {
                cv.clear();
            }
            cv.put("id", this.id);
            cv.put("protocal", this.protocal);
            cv.put("data", this.data);
            cv.put("ext", this.ext);
            return cv;
        }
    }

    /**
     * Returns null when no row has this id. Otherwise it copies all four columns of the first
     * match, including the blob in data.
     */
    public RowKeyValue getRowKeyValueBy(String id) {
        RowKeyValue row = null;
        Cursor cur = this.getReadableDatabase().rawQuery("select * from " + RowKeyValue.TB_NAME + " where id = ?",
                new String[]{String.valueOf(id)});
        if (cur.getCount() > 0 && cur.moveToFirst()) {
            if (row == null) {
                row = new RowKeyValue();
            }
            row.id = cur.getString(cur.getColumnIndex("id"));
            row.protocal = cur.getInt(cur.getColumnIndex("protocal"));
            row.data = cur.getBlob(cur.getColumnIndex("data"));
            row.ext = cur.getString(cur.getColumnIndex("ext"));
        }
        cur.close();
        return row;
    }

    /**
     * Joins each argument's string form with nothing between them. For example, ("select * from ",
     * "KeyValue", " where id = ?") gives "select * from KeyValue where id = ?", and a null
     * argument appears as "null".
     */
    public String buildString(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object op : args) {
            sb.append(op);
        }
        return sb.toString();
    }

    /**
     * True as soon as at least one KeyValue row has this id.
     */
    public boolean isKeyValueExist(String id) {
        boolean result = false;
        Cursor cur = this.getReadableDatabase().rawQuery(buildString("select * from ", RowKeyValue.TB_NAME, " where id = ?"),
                new String[]{String.valueOf(id)});
        if (cur != null && cur.getCount() != 0) {
            result = true;
        }
        if (cur != null) {
            cur.close();
        }
        return result;
    }

    public boolean insertRowKeyValue(RowKeyValue row) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", row.id);
        cv.put("protocal", row.protocal);
        cv.put("data", row.data);
        cv.put("ext", row.ext);
        // replace works as INSERT OR REPLACE: a row that conflicts on a unique key is deleted
        // first, so saving an existing id again overwrites it if the schema makes id unique.
        db.replace(RowKeyValue.TB_NAME, null, cv);
        return true;
    }

    /**
     * Returns -1 when no version row exists for the type. For typeId 3 the query text is select
     * version from DeviceListVersion where typeId = '3'.
     */
    public int getVersion(int typeId) {
        int version = -1;
        Cursor mCursor = this.getReadableDatabase().rawQuery(
                buildString("select version from ", RowDeviceListVersion.TB_NAME,
                        " where typeId = '", typeId, "'"), null);
        if (mCursor != null && mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                version = mCursor.getInt(mCursor.getColumnIndex("version"));
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return version;
    }

    public void updateVersion(int typeId, int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("typeId", typeId);
        values.put("version", version);
        // Only typeId and version are set, so when replace swaps out an existing row, the new
        // row's ext takes the column default.
        db.replace(RowDeviceListVersion.TB_NAME, null, values);
    }

    /**
     * Writes the whole list in one transaction, reusing one ContentValues for every row. dropCache
     * runs once per row, so a type that appears many times is dropped each time.
     */
    public boolean updateRowDeviceTypeBrandList(List<RowDeviceTypeBrand> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (RowDeviceTypeBrand row : list) {
            row.fillContentValues(cv);
            db.replace(RowDeviceTypeBrand.TB_NAME, null, cv);
            DeviceBrand.dropCache(row.type_id);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return true;
    }

    public boolean deleteRowDeviceTypeBrand(String id, List<String> keysId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            int i = db.delete(RowDeviceTypeBrand.TB_NAME, "id=?", new String[]{id});
            // Returning here skips setTransactionSuccessful, so the finally block's endTransaction
            // rolls back and no KeyValue rows are touched when the brand id did not exist.
            if (i <= 0) {
                return false;
            }
            if (keysId != null) {
                for (String kid : keysId) {
                    // The delete count for each key id is not checked. An id with no row just
                    // deletes nothing and the transaction still commits.
                    i = db.delete(RowKeyValue.TB_NAME, "id=?", new String[]{kid});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public boolean insertRowDeviceTypeBrand(RowDeviceTypeBrand info) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        info.fillContentValues(values);
        // insert returns -1 on failure, so any other row id counts as success.
        if (db.insert(RowDeviceTypeBrand.TB_NAME, null, values) != -1) {
            return true;
        }
        return false;
    }

    public boolean insertRowDeviceTypeAndRowKeyValue(RowDeviceTypeBrand rdtb,
                                                     RowKeyValue rkv) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            long idTypeBrand = db.insert(RowDeviceTypeBrand.TB_NAME, null,
                    rdtb.fillContentValues(null));
            // Either early return leaves the transaction unmarked, so endTransaction rolls back.
            // For example, if the KeyValue insert fails, the brand row inserted just before is
            // undone too.
            if (idTypeBrand == -1) {
                return false;
            }
            long idKeyValue = db.insert(RowKeyValue.TB_NAME, null,
                    rkv.fillContentValues(null));
            if (idKeyValue == -1) {
                return false;
            }
            db.setTransactionSuccessful();
            // Reached only after both inserts succeed, so the cache drop happens only for a
            // committed pair.
            DeviceBrand.dropCache(rdtb.type_id);
        } finally {
            db.endTransaction();
        }
        return true;
    }

}
