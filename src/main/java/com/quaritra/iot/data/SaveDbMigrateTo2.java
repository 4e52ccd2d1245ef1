package com.quaritra.iot.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Moves the user's remotes from the first save database (save.db, the same Remoter table) into
 * save2.db, then deletes the old file. Without an old file it does nothing.
 */
public class SaveDbMigrateTo2 {
    public static final String OLD_DATABASE_NAME = "save.db";

    public static void migrate(Context context) {
        File old = context.getDatabasePath(OLD_DATABASE_NAME);
        if (!old.exists()) {
            return;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(old.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        RemoterDB target = new RemoterDB(context);
        try {
            Cursor cursor = db.rawQuery("select * from " + RemoterDB.RowRemoter.TB_NAME, null);
            while (cursor.moveToNext()) {
                RemoterDB.RowRemoter row = new RemoterDB.RowRemoter(cursor);
                row.data = cursor.getBlob(cursor.getColumnIndex("data"));
                target.insertRow(row);
            }
            cursor.close();
        } finally {
            db.close();
            target.close();
        }
        context.deleteDatabase(OLD_DATABASE_NAME);
    }
}
