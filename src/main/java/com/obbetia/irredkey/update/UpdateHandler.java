/*
 * Runs the updater's UI steps on the handler's thread, keyed by msg.what. 1 moves the progress
 * bar, 2 announces completion and installs, 3 shows the update dialog, and 4 reports that no newer
 * version exists. 5 tracks a failed update; 6, 7 and 10 report a missing file, a failed download
 * and a slow network; 8 and 9 show and hide the loading dialog. Cases 2, 4, 6, 7 and 10 also clear
 * AppUpdater.downloading and apk_loading together.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.obbetia.api.EventTracker;
import com.obbetia.utils.android.ToastUtils;
import com.data.prefs.SharedPrefs;
import com.zcl.zredkey.R;

class UpdateHandler extends Handler {

    private final AppUpdater updater;

    UpdateHandler(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Relies on showProgressDialog having assigned progressBar, which happens before
                // the download thread exists.
                updater.progressBar.setProgress(updater.progress);
                break;
            case 2:
                ToastUtils.showGlobalShort("下载完成");
                AppUpdater.downloading = false;
                SharedPrefs.put(updater.context, "apk_loading", "false");
                // installApk runs on this thread and rebuilds the file name from the "version"
                // entry of updateInfo.
                updater.installApk();
                break;
            case 3:
                updater.showUpdateDialog();
                break;
            case 6:
                AppUpdater.downloading = false;
                SharedPrefs.put(updater.context, "apk_loading", "false");
                // loadingDialog is created in AppUpdater.start, so this and the other
                // loading-dialog cases need start to have run.
                updater.loadingDialog.hide();
                ToastUtils.showGlobalShort("文件不存在");
                EventTracker.trackSoftUpdateFail(updater.context);
                break;
            case 4:
                AppUpdater.downloading = false;
                SharedPrefs.put(updater.context, "apk_loading", "false");

                updater.loadingDialog.hide();
                if (updater.progressDialog != null) {
                    updater.progressDialog.dismiss();
                }
                // newVersionShown limits this dialog to one showing per AppUpdater, even if
                // message 4 arrives again.
                if (updater.newVersionShown == false) {
                    updater.newVersionShown = true;

                    final AlertDialog dlg = new AlertDialog.Builder(updater.context).create();
                    dlg.show();
                    dlg.setCanceledOnTouchOutside(false);
                    Window window = dlg.getWindow();
                    // 设置窗口里的内容
                    window.setContentView(R.layout.updateapp_softupdate_isnew);
                    TextView txt = (TextView) window.findViewById(R.id.update_title);
                    txt.setText(R.string.soft_update_no);
                    window.findViewById(R.id.button_ok).setOnClickListener(new IsNewDismissListener(this, dlg));
                }
                break;
            case 5:
                EventTracker.trackSoftUpdateFail(updater.context);
                break;
            case 7:
                AppUpdater.downloading = false;
                SharedPrefs.put(updater.context, "apk_loading", "false");
                ToastUtils.showGlobalShort("下载失败");
                updater.loadingDialog.hide();
                EventTracker.trackSoftUpdateFail(updater.context);
                break;
            case 8:
                updater.loadingDialog.show();
                break;
            case 9:
                updater.loadingDialog.hide();
                break;
            case 10:
                AppUpdater.downloading = false;
                SharedPrefs.put(updater.context, "apk_loading", "false");
                ToastUtils.showGlobalShort("网络缓慢，请稍后尝试");
                updater.loadingDialog.hide();
                EventTracker.trackSoftUpdateFail(updater.context);
            // Case 10 falls into default, which only breaks, so nothing more runs.
            default:
                break;
        }
    }
}
