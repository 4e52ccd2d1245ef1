/*
 * Stores saved remotes in one SQLite table keyed by a text id, through a lazily created shared
 * helper. Listing rows reads every column except the data blob, which getKeysData fetches on its
 * own by id. insertRow writes all columns, including the blob, while updateShowName and delRow
 * work by id. RowRemoter serves as both the insert payload and the row read back from a cursor.
 */
package com.quaritra.iot.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaritra.iot.api.simple.IOTSDK;

import java.util.ArrayList;
import java.util.List;

public class RemoterDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "save2.db";
    public static final int DATABASE_VERSION = 1;
    public static RemoterDB sInstance;

    /**
     * Creates the helper once from the SDK context on the first call; later calls return the same
     * instance.
     */
    public static RemoterDB getInstance() {

        if (sInstance == null) {
            sInstance = new RemoterDB(IOTSDK.getContext());
        }

        return sInstance;
    }

    public RemoterDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is first opened through getReadableDatabase or
     * getWritableDatabase; "if not exists" stops it failing when the table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();

        sb.append("create table if not exists ").append(RowRemoter.TB_NAME).append(" (");
        sb.append("id TEXT PRIMARY KEY, ")
                .append("show_name TEXT, ")
                .append("type_id INTEGER, ")
                .append("device_brand_id INTEGER, ")
                .append("code_set_id TEXT, ")
                .append("protocal INTEGER, ")
                .append("data BLOB, ")
                .append("ext TEXT");
        sb.append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The query leaves out the data column, so each returned RowRemoter has data null; callers
     * that need the codes call getKeysData with the row id. An empty table gives an empty list.
     */
    public List<RowRemoter> getAllRowRemoters() {

        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder sql = new StringBuilder("select");
        sql.append(" id, type_id, show_name, device_brand_id, code_set_id, protocal, ext")
                .append(" from ").append(RowRemoter.TB_NAME);

        Cursor cursor = db.rawQuery(sql.toString(), null);

        List<RowRemoter> rows = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            rows.add(new RowRemoter(cursor));
        }

        cursor.close();

        return rows;
    }

    /**
     * Returns null when no row has this id; the primary key means at most one row can match.
     */
    public byte[] getKeysData(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        StringBuilder sql = new StringBuilder("select data");
        sql.append(" from ").append(RowRemoter.TB_NAME);
        sql.append(" where id = ?");

        Cursor cursor = db.rawQuery(sql.toString(), new String[]{id});

        byte[] data = null;
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("data");
                data = cursor.getBlob(index);
            }
        }

        cursor.close();

        return data;
    }

    /**
     * Only show_name changes; an unknown id updates nothing.
     */
    public void updateShowName(String id, String showName) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues value = new ContentValues();
        value.put("show_name", showName);

        db.update(RowRemoter.TB_NAME, value, "id=?", new String[]{id});
    }

    public void insertRow(RowRemoter item) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("type_id", item.type_id);
        values.put("show_name", item.show_name);
        values.put("device_brand_id", item.device_brand_id);
        values.put("code_set_id", item.code_set_id);
        values.put("protocal", item.protocal);
        values.put("data", item.data);
        values.put("ext", item.ext);

        // replace removes any existing row with the same id before inserting, so saving a remote
        // again overwrites all its columns instead of failing on the primary key.
        db.replace(RowRemoter.TB_NAME, null, values);
    }

    public void delRow(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(RowRemoter.TB_NAME, "id=?", new String[]{id});
    }

    /**
     * One table row; the field names match the column names that insertRow and the cursor
     * constructor use.
     */
    public static class RowRemoter {

        public static final String TB_NAME = "Remoter";

        public String id;
        public int type_id;
        public String show_name;
        public String device_brand_id;
        public String code_set_id;
        public String ext;
        public int protocal;
        public byte[] data;

        public RowRemoter() {
        }

        /**
         * Looks up each column by name, so the cursor must include all seven columns read here;
         * data is not read.
         */
        public RowRemoter(Cursor cursor) {

            int index;

            index = cursor.getColumnIndex("id");
            this.id = cursor.getString(index);

            index = cursor.getColumnIndex("type_id");
            this.type_id = cursor.getInt(index);

            index = cursor.getColumnIndex("show_name");
            this.show_name = cursor.getString(index);

            index = cursor.getColumnIndex("device_brand_id");
            this.device_brand_id = cursor.getString(index);

            index = cursor.getColumnIndex("code_set_id");
            this.code_set_id = cursor.getString(index);

            index = cursor.getColumnIndex("protocal");
            this.protocal = cursor.getInt(index);

            index = cursor.getColumnIndex("ext");
            this.ext = cursor.getString(index);
        }
    }
}
