/*
 * Runs an update check the user asks for. checkUpdate sends the upgrade request with the installed
 * version code, and the callback and handler then decide which dialog to show. A confirmed update
 * downloads the APK on a worker thread to external storage and then opens the package installer.
 * State is shared through package-private fields read by the handler and the listeners, and
 * through the static appContext and apkLoading. The ends of the flow clear apkLoading together
 * with the "apk_loading" preference.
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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.data.prefs.SharedPrefs;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ManualAppUpdater {
	/**
	 * Static, so the most recently constructed updater's context is the one resetLoading, the
	 * handler and the listeners use.
	 */
	public static Context appContext;
	public static boolean apkLoading = false;

	private String savePath;
	
	int downloadProgress;

	ProgressBar progressBar;
	// 进度条
	AlertDialog progressDialog;
	// 请求提示框
	LoadingDialog waitDialog = null;

	boolean downloadCancelled = false;
	boolean noticeShown = false;
	boolean forceUpdate = false;

	private long downloadId;
	private boolean downloading = false;
	private static TimerTask pollTask = null;
	private static Timer timer = null;

	HashMap<String, String> updateInfo;

	// 事件处理
	Handler handler = new ManualUpdateHandler(this);
	// 服务器请求回调
	private RequestCallback callback = new VersionQueryCallback(this);
	// 网络请求
	protected RequestHelper netRequest = null;
	
	
	/**
	 * Does nothing before any updater exists, because there is no context to write the preference
	 * with.
	 */
	public static void resetLoading() {
		if (appContext != null) {
			apkLoading = false;
			SharedPrefs.put(appContext, "apk_loading", "false");
		}
	}

	public ManualAppUpdater(Context context, boolean update) {
		appContext = context;
		forceUpdate = update;
		pollTask = new PollTimerTask(this);
		waitDialog = new LoadingDialog(appContext, R.style.dialog);
		netRequest = new RequestHelper(ManualAppUpdater.appContext);
	}

	/**
	 * 检查版本信息
	 */
	public void checkUpdate() {
		ApiRequest request = ApiRequestFactory
				.upgradeRequest(UIHelper.getVersionCode(appContext));
		netRequest.requestCancelable(request, callback, 1001);
	}

	/**
	 * 显示版本更新的对话框
	 */
	final void showUpdateDialog() {
		// updateInfo must already be filled in when this runs.
		AlertDialog dialog = new AlertDialog.Builder(appContext).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.updateapp_alertdialog);

		TextView title = (TextView) dialog.getWindow().findViewById(
				R.id.update_title);
		title.setText(R.string.soft_update_info);

		// "#" in the server's text marks a line break; for example "Fix A#Fix B" shows as two
		// lines.
		String contents = updateInfo.get("info").replace("#", "\n");
		TextView content = (TextView) dialog.getWindow().findViewById(
				R.id.update_content);
		content.setText(contents);

		// Message 9 hides the loading dialog shown while the version query was running.
		handler.sendEmptyMessage(9);

		View positive = dialog.getWindow()
				.findViewById(R.id.button_yes);
		positive.setOnClickListener(new UpdateConfirmListener(this, dialog));

		View negative = dialog.getWindow().findViewById(
				R.id.button_no);
		negative.setOnClickListener(new ManualUpdateCancelListener(this, dialog));
	}

	/**
	 * 显示进度条
	 */
	final void showProgressDialog() {
		downloading = false;
		progressDialog = new AlertDialog.Builder(appContext).create();
		progressDialog.show();
		// The back key is handled by BackKeyListener while the progress dialog is up, and touches
		// outside the dialog do nothing.
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.getWindow().setContentView(
				R.layout.updateapp_softupdate_progress);

		TextView title = (TextView) progressDialog.getWindow().findViewById(
				R.id.update_title);
		title.setText(R.string.soft_uploading);
		progressBar = (ProgressBar) progressDialog.getWindow().findViewById(
				R.id.update_progress);
		View negative = progressDialog.getWindow().findViewById(
				R.id.button_no);
		negative.setOnClickListener(new ManualProgressCancelListener(this));
		startDownload();
	}

	private void startDownload() {
		new DownloadThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class DownloadThread extends Thread {
		public void run() {
			// If external storage is not mounted, nothing is downloaded. Like an I/O error, that
			// path only dismisses the dialog and never posts message 2, so no install starts.
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					savePath = Environment.getExternalStorageDirectory() + "/";

					Log.e("fcy", updateInfo.get("url"));
					URL url = new URL(updateInfo.get("url"));
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try {

					File file = new File(savePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// The name joins a fixed prefix with the server's version string. installApk
					// rebuilds the same path from savePath and updateInfo, so the two must stay in
					// step.
					File ApkFile = new File(savePath, "FingerControl_"
							+ updateInfo.get("version") + ".apk");
					fos = new FileOutputStream(ApkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// Each chunk posts message 1 so the handler copies downloadProgress into
						// the bar. For example, 512 of 2048 bytes gives (512/2048)*100 = 25.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						downloadProgress = (int) (((float) count / length) * 100);
						// 更新进度
						handler.sendEmptyMessage(1);
						// A read of 0 or less ends the loop with message 2, which starts the
						// install.
						if (numread <= 0) {
							handler.sendEmptyMessage(2);
							// 下载完成
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!downloadCancelled);// 点击取消就停止下载
					} finally {
						// Closes the file before the input stream; the inner finally still closes
						// the stream if closing the file throws.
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
			// 取消下载对话框显示
			progressDialog.dismiss();
		}
	};

	/**
	 * 安装apk文件
	 */
	final void installApk() {
		// 获取当前sdcard存储路径
		File apkfile = new File(savePath, "FingerControl_"
				+ updateInfo.get("version") + ".apk");

		// 如果文件存在
		if (apkfile.exists()) {
			// Only reached when the downloaded file exists; otherwise the method does nothing.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			appContext.startActivity(intent);
		}
	}

	/**
	 * Sets the flag the download loop checks after each written chunk, so the download stops
	 * within one more read.
	 */
	public void cancelDownload() {
		downloadCancelled = true;
		if (downloadManager != null && downloading) {
			downloadManager.remove(downloadId);
		}
	}

	DownloadManager downloadManager = null;
}
