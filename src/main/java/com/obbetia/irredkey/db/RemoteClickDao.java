/*
 * Stores a per-user remote-control click count and a show flag in the T_REMOTE_CLICK table. Its
 * static SQL strings are also used by DatabaseManager to create and drop that table. Writes pass
 * bound arguments to BaseDao.execute. Both queries read through rawQuery and call closeDatabase in
 * a finally block, even when an error occurs.
 */
package com.obbetia.irredkey.db;

import android.content.Context;
import android.database.Cursor;

/**
 * 遥控器点击记录
 */
public class RemoteClickDao extends BaseDao {
    /**
     * Lazily created on the first getInstance, using that call's context.
     */
    private static RemoteClickDao instance = null;

    /**
     * ID INTEGER PRIMARY KEY aliases SQLite's rowid, so it is filled in automatically when an
     * insert omits it. userID is not unique, so repeated inserts for one user add further rows.
     */
    public static String createTableSql() {
        return "CREATE TABLE "
            + "T_REMOTE_CLICK"
            + " ( ID INTEGER PRIMARY KEY, userID VARCHAR(200), click_count INTEGER, isShow INTEGER);";
    }

    public static String dropTableSql() {
        return "DROP TABLE IF EXISTS " + "T_REMOTE_CLICK;";
    }

    private RemoteClickDao(Context context) {
        super(context);
    }

    public static RemoteClickDao getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteClickDao(context);
        }
        return instance;
    }

    /**
     * 插入遥控器点击次数
     */
    public void insertClick(String userId, int clickCount) {
        // Every new row starts with isShow set to 0.
        String sql = "INSERT INTO "
            + "T_REMOTE_CLICK"
            + "(userID, click_count, isShow) VALUES(?, ?, 0);";

        Object[] bindArgs = new Object[]{userId, clickCount};
        execute(sql, bindArgs);
    }

    /**
     * The parameter order (count, then user id) matches the placeholder order. Every row with this
     * userID is updated.
     */
    public void updateClickCount(int clickCount, String userId) {
        String sql = "UPDATE "
            + "T_REMOTE_CLICK"
            + " SET click_count = ? WHERE userID = ?;";

        Object[] bindArgs = new Object[]{clickCount, userId};
        execute(sql, bindArgs);
    }

    /**
     * Sets isShow on every row with this userID, with bind order matching the placeholders.
     */
    public void updateShowFlag(int showFlag, String userId) {
        String sql = "UPDATE " + "T_REMOTE_CLICK" + " SET isShow = ?" + " WHERE userID = ?;";
        Object[] bindArgs = new Object[]{showFlag, userId};
        execute(sql, bindArgs);
    }

    /**
     * 查询遥控器点击次数
     */
    public ClickRecord queryClick(String userId) {
        Cursor cursor = null;
        ClickRecord record = null;

        try {
            String sql = "SELECT * FROM " + "T_REMOTE_CLICK" + " WHERE userID = ?;";
            cursor = rawQuery(sql, new String[]{userId});

            if (cursor != null) {
                record = new ClickRecord();
                while (cursor.moveToNext()) {
                    record.clickCount = cursor.getInt(cursor.getColumnIndex("click_count"));
                    record.showFlag = cursor.getInt(cursor.getColumnIndex("isShow"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase();
        }
        return record;
    }

    /**
     * Returns the stored userID when at least one row matches, and the empty string otherwise, so
     * callers can test whether a record exists.
     */
    public String queryUserId(String userId) {
        Cursor cursor = null;
        String userr = "";

        try {
            String sql = "SELECT userID FROM " + "T_REMOTE_CLICK" + " WHERE userID = ?;";
            cursor = rawQuery(sql, new String[]{userId});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    userr = cursor.getString(cursor.getColumnIndex("userID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase();
        }
        return userr;
    }

    /**
     * 点击记录
     */
    public class ClickRecord {
        public int clickCount;
        public int showFlag;
    }
}
