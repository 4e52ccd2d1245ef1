/*
 * Checks a server for a newer version, gated by a stored date, and walks the user through
 * downloading and installing it. start sends the request, and VersionCheckCallback fills
 * updateInfo and calls showUpdateDialog. Confirming opens the progress dialog, whose background
 * thread streams the APK to external storage and posts progress and completion to handler; message
 * 2 leads to installApk. The listener classes in this package work through the updater's
 * package-visible fields, chiefly cancelDownload, progressDialog and context.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

public class AppUpdater {

    /**
     * Cleared by the cancel, completion and failure paths in this package, each of which also sets
     * apk_loading to "false" in SharedPrefs.
     */
    public static boolean downloading = false;
    ProgressBar progressBar;
    AlertDialog progressDialog;
    private String saveDir;
    int progress;
    HashMap<String, String> updateInfo;
    LoadingDialog loadingDialog = null;
    protected RequestHelper netClient;
    public Context context = null;
    /**
     * Written by the listeners and read by the download thread after each chunk it writes.
     */
    boolean cancelDownload = false;
    DownloadManager downloadManager = null;

    /**
     * Must run first, because it creates loadingDialog and netClient, which later steps use. The
     * check runs only when soft_update_date is empty or DateUtils.compare_date returns -1 for it
     * against today's yyyy-MM-dd string. UpdateCancelListener writes that date.
     */
    public void start(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(this.context, R.style.dialog);
        netClient = new RequestHelper(this.context);
        String last_update_date = LogPreferences.getInstance().getString("soft_update_date", "");
        if (BeanUtils.isEmpty(last_update_date)
                || DateUtils.compare_date(last_update_date, DateUtils.getDateStr(new Date()),
                "yyyy-MM-dd") == -1) {
            checkVersion();
        }
    }

    public void checkVersion() {
        ApiRequest request = ApiRequestFactory.upgradeRequest(UIHelper.getVersionCode(context));
        // Request code 1001 is the case VersionCheckCallback handles.
        netClient.requestSilently(request, netListener, 1001);
    }

    /**
     * Field initializers run at construction, so the callback and the handler exist before start
     * is called.
     */
    private RequestCallback netListener = new VersionCheckCallback(this);

    final void showUpdateDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // The layout is replaced after show(), because showing an AlertDialog installs its default
        // content, which would overwrite a view set earlier.
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        // 设置窗口里的内容
        window.setContentView(R.layout.updateapp_alertdialog);
        TextView txt = (TextView) window.findViewById(R.id.update_title);
        txt.setText(R.string.soft_update_info);
        // The server text uses '#' as a line break, so "Fix A#Fix B" shows on two lines.
        String contents = updateInfo.get("info").replace("#", "\n");
        TextView txtContent = (TextView) window.findViewById(R.id.update_content);
        txtContent.setText(contents);
        window.findViewById(R.id.button_yes).setOnClickListener(new DownloadConfirmListener(this, dlg));
        window.findViewById(R.id.button_no).setOnClickListener(new UpdateCancelListener(this, dlg));
    }

    final void showProgressDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.show();
        progressDialog.setOnKeyListener(new DownloadBackKeyListener(this));
        progressDialog.setCanceledOnTouchOutside(false);
        Window window = progressDialog.getWindow();
        // 设置窗口里的内容
        window.setContentView(R.layout.updateapp_softupdate_progress);
        TextView txt = (TextView) window.findViewById(R.id.update_title);
        txt.setText(R.string.soft_uploading);
        progressBar = (ProgressBar) window.findViewById(R.id.update_progress);
        window.findViewById(R.id.button_no).setOnClickListener(new ProgressCancelListener(this));
        // The download starts only after progressBar is assigned, which message 1 from the thread
        // needs.
        startDownload();
    }

    private void startDownload() {
        new DownloadThread().start();
    }

    /**
     * UpdateHandler uses the no-looper Handler constructor, so it binds to the thread that
     * constructs the AppUpdater. The download thread posts here so view updates run on that
     * thread.
     */
    Handler handler = new UpdateHandler(this);

    private class DownloadThread extends Thread {

        @Override
        public void run() {
            try {
                // Without mounted external storage nothing is downloaded and saveDir stays unset.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdPath = Environment.getExternalStorageDirectory() + "/";
                    saveDir = sdPath;
                    Log.e("fcy", updateInfo.get("url"));
                    URL url = new URL(updateInfo.get("url"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = null;
                    try {
                        File file = new File(saveDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // This name must match the one installApk rebuilds from saveDir and the
                        // "version" entry of updateInfo.
                        File ApkFile = new File(saveDir, "FingerControl_" + updateInfo.get("version")
                                + ".apk");
                        fos = new FileOutputStream(ApkFile);
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        int readNum = 0;
                        while (true) {
                            readNum = is.read(buffer);
                            count += readNum;
                            // Percentage of the Content-Length header: with length 2048, the first
                            // 1024-byte read gives 50.
                            progress = (int) (((float) count / length) * 100);
                            handler.sendEmptyMessage(1);
                            // End of stream sends message 2, which leads to the install. Leaving
                            // through the cancel check skips it, so a cancelled partial file is
                            // not installed.
                            if (readNum <= 0) {
                                handler.sendEmptyMessage(2);
                                break;
                            }

                            fos.write(buffer, 0, readNum);
                            if (cancelDownload == true) {
                                break;
                            }
                        }
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            is.close();
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    boolean newVersionShown = false;

    final void installApk() {
        // Returns silently when the file is absent.
        File apkFile = new File(saveDir, "FingerControl_" + updateInfo.get("version") + ".apk");
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }

}
