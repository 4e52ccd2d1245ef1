package com.obbetia.irredkey.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Base of the DAOs on the app's local database (readkey.db, opened by DatabaseManager). The
 * database stays open for the life of the app, so closeDatabase releases nothing.
 */
public class BaseDao {
    protected final Context context;

    public BaseDao(Context context) {
        this.context = context.getApplicationContext();
    }

    protected void execute(String sql, Object[] bindArgs) {
        DatabaseManager.getInstance(context);
        DatabaseManager.writableDatabase.execSQL(sql, bindArgs);
    }

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        DatabaseManager.getInstance(context);
        return DatabaseManager.readableDatabase.rawQuery(sql, selectionArgs);
    }

    protected void closeDatabase() {
    }
}
