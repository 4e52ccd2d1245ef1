/*
 * Keeps the operation-position list in memory, mirrors it to oplist.json in the app cache, and
 * prefetches images for type-2 slots. The constructor loads the cached list and passes it through
 * setOpList, which saves it back and starts downloads for images not yet on disk. Each download
 * writes a .tmp file, which OpImageDownloadCallback renames before clearing the path from
 * downloadingFiles. Getters filter slots by position number and time window. Image accessors only
 * use a file that is present, non-empty and not downloading. startAction turns an action code and
 * its arguments into an Intent or a system download, behind a one-second click guard.
 */
package com.obbetia.irredkey.helper;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.activity.BuyIRListActivity;
import com.obbetia.irredkey.activity.FillOutOrderInfoActivity;
import com.obbetia.irredkey.activity.IntegralMallActivity;
import com.obbetia.irredkey.activity.NotifyActivity;
import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.data.OperationPositionResp.OperationPosition;
import com.obbetia.irredkey.service.OperationPositionService;
import com.obbetia.utils.Logger;
import com.obbetia.utils.android.ActivityUtils;
import com.obbetia.utils.android.FileDownloadTask;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpPositionManager {
	
	public static final String TAG = "OpPositionManager";
	
	/**
	 * 下载进行中的文件路径，防止出现同时写入一个文件事件
	 */
	Set< String > downloadingFiles = new HashSet< String >();
	
	
	/**
	 * Starts empty and is replaced as a whole by setOpList; the getters iterate it in stored
	 * order.
	 */
	private List<OperationPosition> opList = new ArrayList<OperationPosition>();
	
	public static OpPositionManager instance;
	
	/**
	 * Ends with a slash so getImgLocalPath can append the file name directly.
	 */
	private String imageCacheDir;
	
	private String opListFilePath;
	
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static OpPositionManager getInstance(){
		if (instance == null) {
			instance = new OpPositionManager();
		}
		return instance;
	}
	
	public OpPositionManager(){
		Context context = MyApplication.getAppContext();
		// Prefers the external cache directory; the second block falls back to the internal cache,
		// detected by imageCacheDir still being empty.
		File cacheDir = context.getExternalCacheDir();
		if (cacheDir != null
				&& (cacheDir.exists() || cacheDir.mkdirs())) {
			imageCacheDir = cacheDir.getAbsolutePath() + "/Images/";
			opListFilePath = cacheDir.getAbsolutePath() + "/oplist.json";
		}
		if (TextUtils.isEmpty(imageCacheDir)) {
			cacheDir = context.getCacheDir();
			if (cacheDir != null
					&& (cacheDir.exists() || cacheDir.mkdirs())) {
				imageCacheDir = cacheDir.getAbsolutePath() + "/Images/";
				opListFilePath = cacheDir.getAbsolutePath() + "/oplist.json";
			}
		}
		Log.d(TAG, "mImageCacheDir: " + imageCacheDir);
		
		// Routing the loaded list through setOpList also rewrites oplist.json and queues downloads
		// for valid type-2 images missing from disk.
		setOpList(loadOpListFromCache());
	}
	
	/**
	 * 启动OperationPositionService
	 */
	public void startOpService(){
		Context context = MyApplication.getAppContext();
		context.startService( new Intent( context, OperationPositionService.class ) );
	}
	
	/**
	 * A null list is ignored and leaves the current list and file unchanged. Otherwise the list is
	 * stored and saved, and each type-2 slot inside its time window without a cached image gets a
	 * download; downloadImage itself skips paths already in progress.
	 */
	public void setOpList( List<OperationPosition> opList ){
		if (opList != null) {
			Log.d(TAG, "setOpList.size: " + opList.size());
			this.opList = opList;
			saveOpListToCache();
			for (OperationPosition op : this.opList){
				if (op.type == 2 
						&& op.isTimeAvailable()) { // 图片在有效期内
					if (!isImgCached(op)) {
						downloadImage(op);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first slot in list order that matches the position and the time window. A type-3
	 * slot with an empty url is skipped so a later match can win, and null means none qualifies.
	 */
	public OperationPosition getOpPosition( int position ){
		for (OperationPosition op : opList){
			if (op.position == position 
					&& op.isTimeAvailable()) {
				if (op.type != 3
						|| !TextUtils.isEmpty(op.url)) { // type为3时要求url不为空
					return op;
				}
			}
		}
		return null;
	}
	
	/**
	 * Unlike getOpPosition, this keeps every time-valid slot for the position, including type 3
	 * with an empty url, and returns an empty list when none match.
	 */
	public List<OperationPosition> getOpPositionList( int position ){
		List<OperationPosition> list = new ArrayList<OperationPosition>();
		for (OperationPosition op : opList){
			if (op.position == position 
					&& op.isTimeAvailable()) {
				list.add(op);
			}
		}
		return list;
	}
	
	public String getImgFileUrl( OperationPosition op ){
		return "file://" + getImgLocalPath(op);
	}
	/**
	 * Returns null unless the slot has an image URL, is inside its time window and its file is
	 * cached, so a partial download is never decoded.
	 */
	public Drawable getImgDrawable( OperationPosition op ){
		if (!TextUtils.isEmpty(op.getImgUrl()) 
				&& op.isTimeAvailable()
				&& isImgCached(op)) {
			return BitmapDrawable.createFromPath(getImgLocalPath(op));
		}
		return null;
	}
	
	/**
	 * Static, so the one-second guard is shared by every caller and every action rather than kept
	 * per button.
	 */
	static long lastClickTime = 0L;
	// 1s内防止重复点击
	static long clickIntervalMs = 1 * 1000;
	/**
	 * 根据action跳转页面
	 * 
	 * @return false：重复点击、未知action或无法启动页面；其余为true
	 */
	public static boolean startAction( Context context, int action, OperationPositionResp.ArgsObject argsObject, JsonObject argsOther ){
		// Rejects a click within 1000 ms of the last accepted one: last at 5000 and now 5800 gives
		// 800 <= 1000, so it returns false. Rejected clicks do not update the timestamp, so rapid
		// taps cannot extend the window.
		if (System.currentTimeMillis() - lastClickTime <= clickIntervalMs) {
			Logger.d(TAG, "1秒点击了两次onclick,action :" + action);
			return false;
		}
		lastClickTime = System.currentTimeMillis();
		Intent intent = null;
		// Cases that break without setting intent, such as a missing url, id or class name, still
		// return true; only an unknown action or a failed start returns false.
		switch (action) {
			case 0: { // 登录
				intent = new Intent(context, CoocaaCaptchaLoginActivity.class);
				// Clears the existing task so the login screen becomes the only activity in a new
				// task.
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
				break;
			}
			case 8: { // 积分兑换
				intent = new Intent(context, IntegralMallActivity.class);
				break;
			}
			case 2: { // 购 - 红外列表
				intent = new Intent(context, BuyIRListActivity.class);
				break;
			}
			case 3: { //系统下载管理
				String url = argsObject.url;
				if (TextUtils.isEmpty(url)) {
					break;
				}
				
				// Hands the URL to the platform DownloadManager, and its notification stays
				// visible after completion. The home screen is opened only if it is not already
				// running.
				DownloadManager systemDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri systemDownloadUri = Uri.parse(url);
				DownloadManager.Request systemDownloadRequest = new DownloadManager.Request(systemDownloadUri);
				
				systemDownloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				
				systemDownloadManager.enqueue(systemDownloadRequest);
				ToastUtils.showLong(context, "文件下载已开始......");
				
				if (!ActivityUtils.isExsitActivity(context, HomeActivity.class)) {
					intent = new Intent(context, HomeActivity.class);
					intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				}
				break;
			}
			case 4: {
				if (TextUtils.isEmpty(argsObject.url)) {
					break;
				}
				// An open value of in shows the page in the app's web view activity; any other
				// value, including null, goes to ACTION_VIEW for an outside handler.
				if ("in".equals(argsObject.open)) {
					intent = new Intent(context, SimpleWebViewActivity.class);
					intent.putExtra( "url", argsObject.url );
					if ( !TextUtils.isEmpty(argsObject.title) ) {
						intent.putExtra( "title", argsObject.title );
					}
				} else {
					Uri uri = Uri.parse( argsObject.url );
					intent = new Intent( Intent.ACTION_VIEW, uri );
				}
				break;
			}
			case 1: { // 通知列表
				if (argsObject == null
						|| TextUtils.isEmpty(argsObject.url)) {
					break;
				}
				intent = new Intent(context, NotifyActivity.class);
				intent.putExtra("url", argsObject.url);
				break;
			}
			case 5: { // 检查更新
				intent = new Intent(context, AboutActivity.class);
				intent.putExtra( "check_update", true );
				break;
			}
			case 6: { // class启动Activity
				if (TextUtils.isEmpty(argsObject.pkgName)
						|| TextUtils.isEmpty(argsObject.clzName)) {
					break;
				}
				intent = new Intent( );
				intent.setClassName(argsObject.pkgName, argsObject.clzName );
				if (argsObject.activityArgs != null) {
					// 打开新页面，自定义添加的参数放入intent
					for (Map.Entry<String, JsonElement> e : argsObject.activityArgs.entrySet()) {
						String key = e.getKey();
						JsonElement value = e.getValue();
						try {
							intent.putExtra( key, value.getAsString() );
						} catch (Exception ex) {
							Log.d(TAG, "Exception: " + ex.toString());
						}
					}
				}
				break;
			}
			case 7: {
				if (TextUtils.isEmpty(argsObject.orderId)) {
					break;
				}
				intent = new Intent(context, FillOutOrderInfoActivity.class);
				intent.putExtra("order_id", argsObject.orderId);
				// From the home screen no activity is started: the broadcast is sent instead, and
				// intent is cleared so the method returns true without a start.
				if (context instanceof HomeActivity) {
					context.sendBroadcast(new Intent("com.obbetia.irredkey.ACTION_LOAD_WEB_URL"));
					intent = null;
				}
				break;
			}
			default:
				return false;
		}
		
		boolean continueflag = true;
		if (intent != null) {
			if (argsOther != null) {
				// 自定义添加的参数放入intent
				for (Map.Entry<String, JsonElement> e : argsOther.entrySet()) {
					String key = e.getKey();
					if (intent.hasExtra(key)) {
						continue;
					}
					JsonElement value = e.getValue();
					try {
						intent.putExtra( key, value.getAsString() );
					} catch (Exception ex) {
						Log.d(TAG, "Exception: " + ex.toString());
					}
				}
			}
			// Only ActivityNotFoundException becomes false; other exceptions from the start
			// propagate to the caller.
			try {
				context.startActivity( intent );
			} catch (ActivityNotFoundException ex) {
				continueflag = false;
			}
		}
		return continueflag;
	}
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	
	public boolean handleClick( Context context, OperationPosition op ){
		Log.d(TAG, "handleClick. target: " + op.action);
		// Passes op.getArgsEx() as the argument object for the per-action fields and the raw
		// op.args JSON as extra parameters.
		return startAction( context, op.action, op.getArgsEx(), op.args );
	}
	
	/**
	 * 图片文件已存在、非空且不在下载中，即视为已缓存
	 */
	public boolean isImgCached( OperationPosition op ){
		boolean cached = false;
		String localPath = getImgLocalPath(op);
		File checkExistFile = new File( localPath );
		// A path still in downloadingFiles is rejected even when the file is complete, which
		// covers the gap between the callback's rename and its removal of the path.
		if (checkExistFile.isFile()
				&& checkExistFile.exists()
				&& checkExistFile.length() != 0
				&& !downloadingFiles.contains(localPath) ) {
			cached = true;
		}
		return cached;
	}
	
	/**
	 * The result is the key in downloadingFiles and, with .tmp appended, the download target.
	 */
	private String getImgLocalPath( OperationPosition op ){
		StringBuilder sb = new StringBuilder( imageCacheDir );
		sb.append( op.getImgLocalName() );
		return sb.toString();
	}
	
	private void saveOpListToCache(){
		Log.d(TAG, "saveOpListToCache.to: " + opListFilePath);
		File opListFile = new File( opListFilePath );
		Gson gson = new Gson();
		// Serializes the whole current list. FileOutputStream truncates the file, so each save
		// replaces the previous one. Exceptions are printed and not rethrown, so after a failed
		// save the in-memory list is still used.
		String json = gson.toJson(opList);

		BufferedOutputStream fos = null;
		try {
			fos = new BufferedOutputStream( new FileOutputStream(opListFile) );
			fos.write(json.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} // 覆盖
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private List<OperationPosition> loadOpListFromCache(){
		List<OperationPosition> retCollection = new ArrayList<OperationPosition>();
		File opListFile = new File( opListFilePath );
		if (opListFile != null
				&& opListFile.exists()) {
			FileReader fileReader = null;
		    Gson gson;
		    try {
		        fileReader = new FileReader( opListFile );
	        	Type collectionType = new OpPositionListType(this).getType();
	        	gson = new Gson();
	        	// Any parse error other than a missing file is swallowed and leaves the empty
	        	// list; Gson returns null for an empty file, which is handled below.
	        	retCollection = gson.fromJson(fileReader, collectionType);
		    } catch (FileNotFoundException ex) {
		        ex.printStackTrace();
		        Log.e(TAG, "crate FileReader for startup.stats error!");
		    } catch (Exception ex) {
		    } finally {
		        if (fileReader != null) {
		            try {
		                fileReader.close();
		            } catch (IOException ex) {
		                ex.printStackTrace();
		            }
		        }
		    }
		    if (retCollection == null) {
		    	retCollection = new ArrayList<OperationPosition>();
		    }
		    Log.d(TAG, "loadOpListFromCache.size: " + retCollection.size());
		}else{
			Log.d(TAG, "loadOpListFromCache! opListFile.stats not exist!");
		}
	    return retCollection;
	}
	
	
/********************************** 图片下载相关 ********************************************/
	/**
	 * 下载图片
	 * 
	 * @param op 广告位
	 */
	private void downloadImage( OperationPosition op ){
		String imgUrl = op.getImgUrl();
		if (TextUtils.isEmpty(imgUrl)) {
			Log.d(TAG, "op.url is emtpy!!!");
			return;
		}
		String localPath = getImgLocalPath(op);
		// Checking and then adding the final path keeps two tasks from writing the same .tmp file;
		// OpImageDownloadCallback clears the entry afterwards.
		if (downloadingFiles.contains(localPath)) {
			Log.d(TAG, "downloading - " + localPath);
			return;
		}else{
			downloadingFiles.add(localPath);
		}
    	String tmpName = localPath + ".tmp";
    	new File(imageCacheDir).mkdirs(); // the downloader writes into this folder, which nothing else makes
		Log.d(TAG, "asynDownloadImage.img: " + imgUrl);
		FileDownloadTask downloadTask = new FileDownloadTask(imgUrl, tmpName, new OpImageDownloadCallback(this) );
		String[] contentTypes = new String[]{ 
				"image/gif", 
				"image/png", 
				"image/jpeg",
				"image/jpg"
		};
		downloadTask.setContentTypesAllowed(contentTypes);
		// Runs on the shared thread pool so several images can download in parallel, instead of
		// one after another on AsyncTask's default serial executor.
		downloadTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new Void[0] );
	}
}
