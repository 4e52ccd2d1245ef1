/*
 * Sends video or music to a connected TV through the shared SKYDeviceController. For video with a
 * known id, it also starts a background task that fills a HistoryData record. When no device is
 * connected, each push method instead opens ConnectActivity for a result with request code 1001
 * and a purpose extra, so the caller's onActivityResult receives the outcome. The singleton keeps
 * the most recent context passed to getInstance, and pushVideo and the toast text use that
 * context.
 */
package com.obbetia.skyclientcenter.tvpie.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.history.HistoryData;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.concurrent.Executors;

public class CastPushHelper {

    private Context context;

    @SuppressLint("StaticFieldLeak")
    private static CastPushHelper instance = null;


    public static CastPushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CastPushHelper(context);
        }
        // The context is replaced even for an existing instance, so pushVideo launches from, and
        // saves history with, the caller's latest context.
        instance.context = context;
        return instance;
    }

    public CastPushHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the video was handed to a connected device; false means
     * ConnectActivity was started instead. The stored context must be an Activity for the fallback
     * cast. refer doubles as the history title, and an id of -1 skips saving history.
     */
    public boolean pushVideo(String content, String refer, long id, String url, String source, String selectUrl, String selectedEpiname) {
        SKYDeviceController controller = SKYDeviceController
                .sharedDevicesController();
        SKYMediaManager mediaManager = controller.getMediaManager();
        boolean isConnect = controller.isDeviceConnected();
        if (isConnect) {
            mediaManager.pushOnlineSource(content, refer, url, "", 0L, 0,
                    selectUrl, selectedEpiname);
            if (id != -1) {
                startSaveHistory(refer, id, url, source);
            }
            return true;
        } else {
            Intent intent = new Intent(context, ConnectActivity.class);
            intent.putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_PUSH");
            ((Activity) context).startActivityForResult(intent,
                    1001);
        }
        return false;
    }

    /**
     * Unlike pushVideo, the connect Intent here starts from the context argument rather than the
     * stored one. The toast text still comes from the stored context.
     */
    public void pushMusic(String title, String contentUrl, Context context) {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            SKYDeviceController.sharedDevicesController().getMediaManager().pushMusic(title, contentUrl);
            ToastUtils.showGlobalLong(this.context
                    .getString(R.string.has_push));
        } else {
            Intent intent = new Intent(context, ConnectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", contentUrl);
            intent.putExtras(bundle);
            intent.putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_PUSH");
            ((Activity) context).startActivityForResult(intent,
                    1001);
        }
    }

    /**
     * Because the fragment itself starts ConnectActivity, the result is delivered to the
     * fragment's onActivityResult.
     */
    public void pushMusic(String title, String contentUrl, Fragment fragment) {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            SKYDeviceController.sharedDevicesController().getMediaManager().pushMusic(title, contentUrl);
            ToastUtils.showGlobalLong(this.context
                    .getString(R.string.has_push));
        } else {
            Intent intent = new Intent(fragment.getActivity(), ConnectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", contentUrl);
            intent.putExtras(bundle);
            intent.putExtra("PURPOSE_FOR_CONNECTING", "PURPOSE_TO_PUSH");
            fragment.startActivityForResult(intent,
                    1001);
        }
    }

    private void startSaveHistory(String title, long id, String url, String source) {
        SaveHistoryTask task;
        task = new SaveHistoryTask(context, title, id, url, source);
        // From Honeycomb on, AsyncTask.execute runs tasks one after another, so a newly created
        // cached pool runs this task in parallel.
        if (UtilClass.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            task.execute(url);
        }
    }

    private class SaveHistoryTask extends AsyncTask<String, Integer, Boolean> {
        public Context context;
        public String title;
        public long id;
        public String url;
        public String source;

        public SaveHistoryTask(Context context, String title, long id, String url, String source) {
            this.context = context;
            this.title = title;
            this.id = id;
            this.url = url;
            // An empty or null source is replaced with a fixed placeholder label.
            this.source = TextUtils.isEmpty(source) ? "未知" : source;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return saveHistory(params);
        }

        /**
         * Builds a HistoryData record from the task's fields, with playback time 0 and the current
         * local time formatted as yyyy-MM-dd HH:mm:ss, and reports true.
         */
        protected Boolean saveHistory(String... params) {
            HistoryData historyData = new HistoryData();
            historyData.setTitle(title);
            historyData.setUrl(url);
            historyData.setCurrentTime(0);
            historyData.setSource(source);
            historyData.setId(id);
            String date = MediaUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
            historyData.setDate(date);
            return true;
        }
    }
}
