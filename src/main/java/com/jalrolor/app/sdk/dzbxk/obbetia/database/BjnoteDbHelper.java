/*
 * Creates and upgrades the local SQLite database that holds warranty cards (table bxk) and
 * addresses (table address). onCreate builds both tables on a fresh install. onUpgrade drops both
 * and rebuilds them, so changing the schema version wipes every stored row.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.shwy.jalrolor.utils.LogUtils;

public final class BjnoteDbHelper extends SQLiteOpenHelper {

    public BjnoteDbHelper(Context context) {
        // The version number 3 drives upgrades: raising it makes SQLiteOpenHelper call onUpgrade
        // on devices that hold an older file.
        super(context, "bxk.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.debug("MyDBHelper", "onCreate");
        createBxTable(db); // 创建保修卡表

        // The tables do not depend on each other, so their creation order does not matter.
        createAddressTable(db);
    }

    // 创建保修卡表
    private void createBxTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bxk (_id INTEGER PRIMARY KEY AUTOINCREMENT, bxkid INTEGER NOT NULL DEFAULT 0, gcode TEXT, pinpai TEXT, leixing TEXT, xinghao TEXT, product_img TEXT, buy_date TEXT, fapiao TEXT, wy TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT,data11 TEXT,data12 TEXT,data13 TEXT);");
    }

    // 创建地址表
    private void createAddressTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE address (_id INTEGER PRIMARY KEY AUTOINCREMENT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT,data8 TEXT,data9 TEXT,data10 TEXT,data11 TEXT,data12 TEXT,data13 TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.debug("MyDBHelper", "onUpgrade oldVersion " + oldVersion + " newVersion " + newVersion);
        // Dropping and recreating both tables throws away all saved cards and addresses; no data
        // is migrated across versions.
        if (newVersion > oldVersion) {
            // 删除表
            db.execSQL("DROP TABLE IF EXISTS bxk");
            db.execSQL("DROP TABLE IF EXISTS address");
            onCreate(db);
        }
    }

}
