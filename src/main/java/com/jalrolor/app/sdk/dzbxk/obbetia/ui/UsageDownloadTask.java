/*
 * Runs as a TaskRunner callback: onStart shows a progress dialog, computeResult streams the
 * manual's URL into a sibling .part file and renames it onto the target, and onResult opens the
 * PDF or shows a failure toast. The URL comes from the activity's bxkRecord.manual and the target
 * file from the SDK's epdf mapping; both are fixed in the constructor. Progress text is built on
 * the worker thread and posted to the UI thread through the activity.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.shwy.jalrolor.utils.StreamUtils;
import com.shwy.jalrolor.utils.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/** Downloads a card's PDF manual into the SDK's epdf folder, showing its progress, and opens it. */
class UsageDownloadTask implements TaskRunner.TaskCallback {
	final ObbetiaViewBxkActivity activity;
	final Context context;
	final String name;
	ProgressDialog progressDialog;
	private final String url;
	private final File file;

	UsageDownloadTask(ObbetiaViewBxkActivity activity) {
		this.activity = activity;
		this.context = activity;
		url = activity.bxkRecord.manual;
		file = DzbxkSdk.getInstance().getEpdfFile(url);
		name = file.getName();
	}

	@Override
	public void onStart() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.msg_product_usage_downloading_format, "0%", name));
		progressDialog.show();
	}

	@Override
	public Object computeResult() {
		// Writing into a .part file keeps a half-written download from sitting under the real
		// name; the rename happens only after the whole stream is copied.
		File part = new File(file.getPath() + ".part");
		InputStream in = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			// getContentLength gives -1 when the server sends no length, which turns the progress
			// updates below off.
			long total = connection.getContentLength();
			in = connection.getInputStream();
			try (OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// Example: 4096 of 16384 bytes gives 409600 / 16384 = 25, shown as "25%".
						activity.runOnUiThread(new DownloadProgressRunnable(this, new Object[] {done * 100 / total + "%"}));
					}
				}
			}
			return part.renameTo(file);
		} catch (Exception e) {
			part.delete();
			return false;
		} finally {
			StreamUtils.close(in);
		}
	}

	@Override
	public void onResult(Object result) {
		dismiss();
		// Boolean.TRUE.equals also treats a null result as a failure.
		if (Boolean.TRUE.equals(result)) {
			BxkHelper.openPdf(context, file);
		} else {
			DzbxkSdk.getInstance().showToast(context.getString(R.string.msg_product_usage_download_failed));
		}
	}

	@Override
	public void onCancelled() {
		dismiss();
	}

	private void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
