/*
 * Shows one image full screen. A local file from the uri extra that exists is shown from
 * BitmapCache or decoded by BigImageLoadTask at 640 by 960. Otherwise a remotepath extra is
 * downloaded into the image directory behind a progress dialog, and with neither extra the default
 * image is shown. Taps on the photo or the view close the screen, and back reports RESULT_OK only
 * when hasResult is set.
 */
package com.obbetia.irredkey.activity.chat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.chat.task.BigImageLoadTask;
import com.obbetia.irredkey.activity.chat.cache.BitmapCache;
import com.obbetia.irredkey.activity.chat.widget.photoview.PhotoView;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 */
public class ShowBigImageActivity extends BaseSwipeBackActivity  {
	PhotoView photoView;
	private ProgressBar progressBar;
	ProgressDialog progressDialog;

	Bitmap bitmap;
	/**
	 * Read by onBackPressed to decide whether RESULT_OK is returned.
	 */
	boolean hasResult;
	/**
	 * Download target built by buildLocalPath; like progressDialog and hasResult it has package
	 * access, so ChatImageHandler, which is given this activity, can reach it.
	 */
	String localPath;
	int defaultImageRes = R.drawable.default_image;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_big_image);
		super.onCreate(savedInstanceState);
        
		MyApplication.applyScreenOrientation(this);
		photoView = (PhotoView)findViewById(R.id.image);
		this.progressBar = (ProgressBar)findViewById(R.id.pb_load_local);
		// The default_image extra replaces this initial value, falling back to default_avatar
		// rather than default_image.
		this.defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.default_avatar);

		Uri uri = (Uri) getIntent().getParcelableExtra("uri");
		// getExtras is called directly, so the Intent must carry extras; the secret is optional.
		String remotePath = getIntent().getExtras().getString("remotepath");
		String secret = getIntent().getExtras().getString("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotePath);

		// 本地存在，直接显示本地的图片
		if (uri != null && new File(uri.getPath()).exists()) {
			EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			bitmap = BitmapCache.getInstance().get(uri.getPath());
			if (bitmap == null) {
				BigImageLoadTask loadTask = new BigImageLoadTask(this, uri.getPath(), photoView, progressBar, 640, 960);
				// Above API 10 the task runs on the shared thread pool, so it does not wait behind
				// other tasks on the serial default executor.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					loadTask.execute();
				}

			} else {
				photoView.setImageBitmap(bitmap);
			}
		} else if (remotePath != null) { // 去服务器下载图片
			EMLog.d("ShowBigImage", "download remote image");
			Map<String, String> maps = new HashMap<String, String>();
			// An empty or missing secret sends no share-secret header.
			if (!TextUtils.isEmpty(secret)) {
				maps.put("share-secret", secret);
			}
			downloadRemoteImage(remotePath, maps);
		} else {
			photoView.setImageResource(defaultImageRes);
		}

		photoView.setOnPhotoTapListener(new PhotoTapCloseListener(this));

		photoView.setOnViewTapListener(new ViewTapCloseListener(this));

	}

	@Override
	public boolean onBackClicked() {
		finish();
		return true;
	}

	/**
	 * 传入文件名和扩展名，拼接生成全路径名
	 */
	public String buildLocalPath(String remotePath) {
		// Only the name after the last slash is kept: both a/b/c.jpg and c.jpg become the image
		// directory plus /c.jpg.
		if (remotePath.contains("/")) {
			return PathUtil.getInstance().getImagePath().getAbsolutePath()
					+ "/"
					+ remotePath.substring(remotePath.lastIndexOf("/") + 1);
		} else {
			return PathUtil.getInstance().getImagePath().getAbsolutePath()
					+ "/" + remotePath;
		}
	}

	/**
	 * 从服务器上下载图片
	 * 
	 * @param remoteFilePath
	 */
	private void downloadRemoteImage(String remoteFilePath,
			Map<String, String> maps) {
		String st = getResources()
				.getString(R.string.Download_the_pictures);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Touching outside does not dismiss the dialog while the download runs.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(st);
		progressDialog.show();
		localPath = buildLocalPath(remoteFilePath);
		ChatImageHandler handler = new ChatImageHandler(this);
		EMChatManager.getInstance().downloadFile(remoteFilePath, localPath,
				maps, handler);

	}

	@Override
	public void onBackPressed() {
		// Back always finishes; RESULT_OK is set first only when hasResult is true.
		if (hasResult) {
			setResult(RESULT_OK);
		}
		finish();
	}
}
