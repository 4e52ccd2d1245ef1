/*
 * Performs ManualAppUpdater's UI steps on the thread whose looper was current when the updater was
 * built. Each step is chosen by the message's what value, which the download thread, dialogs and
 * callbacks post. Cases 6, 7 and 10 clear apk_loading, hide the wait dialog and report a failed
 * update. Case 5 only reports the failure.
 */
package com.obbetia.irredkey.update;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetia.api.EventTracker;
import com.data.prefs.SharedPrefs;
import com.zcl.zredkey.R;

class ManualUpdateHandler extends Handler {
	
	final ManualAppUpdater updater;
	
	ManualUpdateHandler(ManualAppUpdater appUpdater) {
		updater = appUpdater;
	}

	// 消息处理
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 更新进度
			updater.progressBar.setProgress(updater.downloadProgress);
			break;
		case 2:
			// 下载完毕后变量置为false
			Toast.makeText(ManualAppUpdater.appContext, "下载完成", Toast.LENGTH_LONG)
					.show();
			ManualAppUpdater.apkLoading = false;
			SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
			updater.installApk();
			break;
		case 3:
			// 显示对话框
			if (updater.forceUpdate) {
				updater.showProgressDialog();
			} else {
				updater.showUpdateDialog();
			}
			break;
		case 5:
			EventTracker.trackSoftUpdateFail(ManualAppUpdater.appContext);
			break;
		case 6:
			// 文件不存在
			ManualAppUpdater.apkLoading = false;
			SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
			updater.waitDialog.hide();
			Toast.makeText(ManualAppUpdater.appContext, "文件不存在", Toast.LENGTH_LONG)
					.show();
			EventTracker.trackSoftUpdateFail(ManualAppUpdater.appContext);
			break;
		case 4:
			// 已经最新
			ManualAppUpdater.apkLoading = false;
			SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
			updater.waitDialog.hide();
			if (updater.progressDialog != null) {
				updater.progressDialog.dismiss();
			}
			// noticeShown makes the "already latest" dialog appear at most once per updater, even
			// if message 4 arrives again.
			if (!updater.noticeShown) {
				updater.noticeShown = true;
				AlertDialog alert = new AlertDialog.Builder(ManualAppUpdater.appContext)
						.create();
				alert.show();
				alert.setCanceledOnTouchOutside(false);
				alert.getWindow().setContentView(
						R.layout.updateapp_softupdate_isnew);
				TextView title = (TextView) alert.getWindow().findViewById(
						R.id.update_title);
				title.setText(R.string.soft_update_no);
				alert.getWindow().findViewById(R.id.button_ok)
						.setOnClickListener(new DialogDismissListener(this, alert));
			}
			break;
		case 7:
			// 本次下载失败
			ManualAppUpdater.apkLoading = false;
			SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
			Toast.makeText(ManualAppUpdater.appContext, "下载失败", Toast.LENGTH_LONG)
					.show();
			updater.waitDialog.hide();
			EventTracker.trackSoftUpdateFail(ManualAppUpdater.appContext);
			break;
		case 8:
			// 显示数据加载对话框
			updater.waitDialog.show();
			break;
		case 9:
			// 隐藏数据加载对话框
			updater.waitDialog.hide();
			break;
		case 10:
			ManualAppUpdater.apkLoading = false;
			SharedPrefs.put(ManualAppUpdater.appContext, "apk_loading", "false");
			Toast.makeText(ManualAppUpdater.appContext, "网络缓慢，请稍后尝试",
					Toast.LENGTH_LONG).show();
			updater.waitDialog.hide();
			EventTracker.trackSoftUpdateFail(ManualAppUpdater.appContext);
		// Case 10 has no break and falls into default, which does nothing.
		default:
			break;
		}
	};
}
