/*
 * Reacts to DownloadManager broadcasts. When a download finishes it resets the loading state in
 * ManualAppUpdater, finds the finished entry's local URI, prints its columns and opens the package
 * installer on it. A notification click opens HomeActivity instead.
 */
package com.obbetia.irredkey.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.obbetia.irredkey.activity.home.HomeActivity;

public class CompleteReceiver extends BroadcastReceiver {
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action would throw here, since equals is called on the action
        // itself.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            ManualAppUpdater.resetLoading();
            // A missing id extra defaults to 0, and the query is filtered to that single id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = downloadManager.query(query);
            String uri = null;
            int columnCount = c.getColumnCount();
            // Every column of every row is printed, and only the last local_uri seen is kept. A
            // null local_uri leaves uri null, which skips both the toast and the install.
            while (c.moveToNext()) {
                for (int j = 0; j < columnCount; j++) {
                    String columnName = c.getColumnName(j);
                    String columnValue = c.getString(j);
                    if (columnName.equals("local_uri")) {
                        uri = columnValue;
                    }
                    if (columnValue != null) {
                        System.out.println(columnName + ": " + columnValue);
                    } else {
                        System.out.println(columnName + ": null");
                    }
                }
            }
            c.close();
            if (uri != null) {
                Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
                // A content: URI is queried through the ContentResolver only to print its columns.
                // The install below uses the URI either way.
                if (uri.startsWith("content:")) {
                    Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null,
                            null, null);
                    columnCount = cursor.getColumnCount();
                    while (cursor.moveToNext()) {
                        for (int j = 0; j < columnCount; j++) {
                            String columnName = cursor.getColumnName(j);
                            String columnValue = cursor.getString(j);
                            if (columnValue != null) {
                                System.out.println(columnName + ": " + columnValue);
                            } else {
                                System.out.println(columnName + ": null");
                            }
                        }
                    }
                    cursor.close();
                }
                Log.e("fcy", uri);
                // NEW_TASK is needed here and for HomeActivity below, because a receiver's context
                // is not an Activity. The package-archive MIME type routes the intent to the
                // installer.
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.parse(uri.toString()),
                        "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        } else if (action.equals(DownloadManager.ERROR_FILE_ERROR)) {
            Toast.makeText(context, "SD卡原因导致了文件错误", Toast.LENGTH_SHORT).show();
        } else if (action.equals(DownloadManager.ERROR_HTTP_DATA_ERROR)) {
            Toast.makeText(context, "传输错误", Toast.LENGTH_SHORT).show();
        } else if (action.equals(DownloadManager.ERROR_INSUFFICIENT_SPACE)) {
            Toast.makeText(context, "SD卡空间不足", Toast.LENGTH_SHORT).show();
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent i = new Intent(context, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
