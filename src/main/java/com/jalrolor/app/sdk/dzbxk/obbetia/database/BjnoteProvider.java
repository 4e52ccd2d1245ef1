/*
 * Exposes the bxk and address tables through a ContentProvider so that callers use ContentResolver
 * URIs instead of SQL. Each call matches its URI to a code with URI_MATCHER, turns the code into a
 * table name by shifting it right by 8, and adds an _id condition for single-row URIs. It then
 * runs the operation on one lazily opened shared database. Successful writes notify observers
 * through notifyUriChanged, and query cursors register for change notifications on the request
 * URI.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.shwy.jalrolor.utils.LogUtils;

public class BjnoteProvider extends ContentProvider {
    /**
     * Codes 0 and 1 map to table index 0 (bxk); codes 256 and 257 map to index 1 (address). Odd
     * codes are the single-row forms that end in /#.
     */
    private final static UriMatcher URI_MATCHER;
    private static final String[] DATA_PROJECTION = new String[] { "_data" };

    /**
     * Opened on the first operation and then kept for the life of the provider.
     */
    private SQLiteDatabase database;
    // 匹配码右移8位即为表的下标
    private String[] tableNames = {
            "bxk",
            "address",

    };

    //向URI_MATCHER中加入需要匹配的URL pattern
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.jalrolor.app.sdk.dzbxk.obbetia.database.provider.BjnoteProvider", "baoxiucard", 0);
        URI_MATCHER.addURI("com.jalrolor.app.sdk.dzbxk.obbetia.database.provider.BjnoteProvider", "baoxiucard/#", 1);

        // For example, 256 >> 8 = 1 and 257 >> 8 = 1, so both homes URIs use tableNames[1], which
        // is "address".
        URI_MATCHER.addURI("com.jalrolor.app.sdk.dzbxk.obbetia.database.provider.BjnoteProvider", "homes", 256);
        URI_MATCHER.addURI("com.jalrolor.app.sdk.dzbxk.obbetia.database.provider.BjnoteProvider", "homes/#", 257);
    }

    /**
     * 创建或者打开数据库
     *
     * @param context used to open or create database
     * @return
     */
    synchronized SQLiteDatabase openDatabase(Context context) {
        // synchronized makes concurrent first calls share one connection instead of each opening
        // its own.
        if (database != null) {
            return database;
        }
        // The first getWritableDatabase call runs BjnoteDbHelper.onCreate or onUpgrade when
        // needed, so schema work happens on first access and not at provider startup.
        database = new BjnoteDbHelper(context).getWritableDatabase();
        database.setLockingEnabled(true);
        return database;
    }

    @Override
    public boolean onCreate() {
        // No database work happens here; every operation opens the database through openDatabase
        // instead.
        return false;
    }

    //根据URI_MATCHER 查询URI
    private static int matchUri(Uri uri, String methodName) {
        // UriMatcher returns NO_MATCH (-1) for unregistered URIs, so an unknown URI fails fast
        // before any table index is computed.
        final int match = URI_MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        } else {
            LogUtils.debug(BjnoteProvider.class.getSimpleName(), methodName + ": uri=" + uri + ", match is " + match);
        }
        return match;
    }

    /**
     * 数据改变，通知
     *
     * @param match
     */
    private void notifyUriChanged(int match) {
        Context context = getContext();
        Uri targetUri = CardDatabase.CONTENT_URI;
        // The list and single-row codes of a table notify the same collection URI, so observers of
        // the table see changes to any of its rows.
        switch (match) {
            case 0:
            case 1:
                targetUri = CardDatabase.BaoxiuCard.CONTENT_URI;
                break;
            case 256:
            case 257:
                targetUri = CardDatabase.Home.CONTENT_URI;
                break;
        }
        // 发出数据改变通知
        context.getContentResolver().notifyChange(targetUri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int match = matchUri(uri, "delete");
        final SQLiteDatabase db = openDatabase(getContext());
        String tableName = tableNames[match >> 8];
        LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "delete data from table " + tableName);
        selection = buildSelection(match, uri, selection);// 获取查询条件
        // The count is the number of rows SQLite removed.
        int count = db.delete(tableName, selection, selectionArgs);

        // Observers are notified only when something actually changed, which avoids needless
        // requeries.
        if (count > 0) {
            notifyUriChanged(match);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    // 添加数据调用该方法
    // 比如调用getContentResolver().insert(CONTENT_URI, values), 最终会调用BjnoteProvider
    // 的insert方法
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = matchUri(uri, "insert");// 注意该方法，可以找到表的名字
        final SQLiteDatabase db = openDatabase(getContext());// 打开数据库
        Uri ret = null;
        String tableName = tableNames[match >> 8];
        LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "insert values into table " + tableName);

        // 去掉主键，由数据库自动生成
        if (values.containsKey("_id")) {
            // The _id column is AUTOINCREMENT, so any caller-supplied id is dropped. This also
            // mutates the caller's ContentValues.
            values.remove("_id");
        }

        long rowId = db.insert(tableName, null, values);
        // SQLiteDatabase.insert returns -1 on failure. On success the new id is appended to the
        // request URI, so .../baoxiucard with row 5 returns .../baoxiucard/5; on failure the
        // method returns null.
        if (rowId > 0) { // 返回值大于0的时候，插入成功
            // 发出数据改变通知
            notifyUriChanged(match);
            // 返回包含id的URI
            ret = ContentUris.withAppendedId(uri, rowId);
        }

        return ret;
    }

    /**
     * 查询uri对应的表，带id的uri会把id加入查询条件
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, final String sortOrder) {
        int match = matchUri(uri, "query");
        SQLiteDatabase db = openDatabase(getContext());
        Cursor rsCursor = null;
        String tableName = tableNames[match >> 8];

        LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "query table " + tableName);

        selection = buildSelection(match, uri, selection);
        rsCursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);

        // The cursor listens on the exact request URI. It is refreshed when a notifyChange reaches
        // that URI.
        if (rsCursor != null) {
            // 当数据表内容发生变化的时候会触发Content Observer
            rsCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return rsCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int ret = 0;
        int match = matchUri(uri, "update");
        SQLiteDatabase db = openDatabase(getContext());
        String tableName = tableNames[match >> 8];// 数据库的表
        LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "update data for table " + tableName);
        selection = buildSelection(match, uri, selection);
        // The return value is the number of rows updated, and only a positive count triggers a
        // notification.
        ret = db.update(tableName, values, selection, selectionArgs);

        if (ret > 0) {
            notifyUriChanged(match);
        }
        return ret;
    }

    /**
     * For a single-row URI the id is put in front of any caller selection. For example,
     * baoxiucard/7 with "pinpai=?" becomes "_id=7 and (pinpai=?)"; with an empty selection it
     * becomes "_id=7". Other URIs keep their selection unchanged.
     */
    private String buildSelection(int match, Uri uri, String selection) {
        // 处于查询单行信息状态
        long id = -1;
        switch (match) {
            case 1:
            case 257:
                try {
                    // The # pattern only matches numeric segments. If parsing still fails, id
                    // stays -1 and no id condition is added.
                    id = ContentUris.parseId(uri); // 获取id
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
        if (id != -1) {
            LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "find id from Uri#" + id);
            StringBuilder sb = new StringBuilder();
            String idColumnName = "_id";
            sb.append(idColumnName);
            sb.append("=").append(id);

            if (!TextUtils.isEmpty(selection)) {
                sb.append(" and (").append(selection).append(")");
            }
            String newSelection = sb.toString();
            LogUtils.warnSafe(BjnoteProvider.class.getSimpleName(), "rebuild selection#" + newSelection);
            selection = newSelection;
        }
        return selection;
    }

}
