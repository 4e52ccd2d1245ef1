/*
 * Process-wide singleton around an SQLiteOpenHelper for the file "readkey.db" at schema version 3.
 * The first getInstance creates the helper and caches writable and readable handles in public
 * static fields. close closes the helper and clears all three statics, so the next getInstance
 * reopens everything. The schema is the single table whose SQL comes from RemoteClickDao.
 */
package com.obbetia.irredkey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obbetia.utils.Logger;

public class DatabaseManager {

    private static DatabaseManager instance = null;
    public static SQLiteDatabase writableDatabase = null;
    public static SQLiteDatabase readableDatabase = null;
    private DatabaseHelper helper = null;

    private DatabaseManager(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Only the first caller's
     * context reaches the helper; later contexts are ignored while the instance lives.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        if (writableDatabase == null) {
            writableDatabase = instance.getDatabase(true);
        }

        if (readableDatabase == null) {
            readableDatabase = instance.getDatabase(false);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase(boolean isWritable) {
        if (isWritable) {
            return this.helper.getWritableDatabase();
        }
        return this.helper.getReadableDatabase();
    }

    public void close() {
        if (instance != null) {
            this.helper.close();
            instance = null;
            writableDatabase = null;
            readableDatabase = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Opening a file stored with a lower version number triggers onUpgrade.
            super(context, "readkey.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Logger.i("Database", "-------->DatabaseHelper.onCreate()：创建本地数据库");

            DatabaseManager.createTables(database);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            Logger.i(
                "Database",
                "-------->DatabaseHelper.onUpgrade()：更新本地数据库，数据库版本号："
                    + oldVersion
                    + "--->"
                    + newVersion);

            // An upgrade drops and recreates the table, so every stored click record is discarded.
            DatabaseManager.dropTables(database);
            DatabaseManager.createTables(database);
        }
    }

    /**
     * SQL errors are logged and swallowed, so a failed CREATE does not stop onCreate from
     * completing.
     */
    private static void createTables(SQLiteDatabase database) {
        try {
            database.execSQL(RemoteClickDao.createTableSql());
        } catch (Exception e) {
            Logger.e("Database", e.toString());
        }
    }

    private static void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(RemoteClickDao.dropTableSql());
        } catch (Exception e) {
            Logger.e("Database", e.toString());
        }
    }
}
