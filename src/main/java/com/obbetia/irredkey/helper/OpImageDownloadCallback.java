/*
 * Finishes an image download started by OpPositionManager. On success it renames the temporary
 * file, whose path ends in .tmp, to its final name, and deletes the temporary file if the rename
 * fails. On failure it deletes the temporary file. In every case it then removes the final path
 * from the manager's downloadingFiles set, which lets isImgCached accept the file and lets a later
 * download of that image start.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.obbetia.utils.android.FileDownloadTask;

import java.io.File;

	/**
	 * 图片下载回调
	 */
class OpImageDownloadCallback extends FileDownloadTask.DownloadCallback {
	final OpPositionManager manager;
	
	OpImageDownloadCallback(OpPositionManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public void onComplete(String url, String filePath, int fileSize, int downloadSize) {
		Log.d(OpPositionManager.TAG, url + " -> " + filePath);
		Log.d(OpPositionManager.TAG, "onComplete." + fileSize + "/" + downloadSize);
		File tmpFile = new File( filePath );
		
		// Strips the four-character .tmp suffix that downloadImage appended, so
		// /cache/Images/a.png.tmp becomes /cache/Images/a.png, matching the key downloadImage put
		// in downloadingFiles.
		String validPath = filePath.substring( 0, filePath.length() - ".tmp".length() );
		File toFile = new File(validPath);
		if (!tmpFile.renameTo(toFile)) {
			Log.d(OpPositionManager.TAG, "renameTo newPath fail! try delete!!!");
			if (!tmpFile.delete()) {
				Log.e(OpPositionManager.TAG, "delete FAIL!!!");
			}
		}
		manager.downloadingFiles.remove(validPath);
	}
	
	@Override
	public void onFail(String url, String filePath, int errorCode, String errorMessage) {
		Log.e(OpPositionManager.TAG, url + " -> " + filePath);
		Log.e(OpPositionManager.TAG, "onFail." + errorCode + "/" + errorMessage);
		File f = new File( filePath );
		if (!f.delete()) {
			Log.e(OpPositionManager.TAG, "delete FAIL!!!");
		}
		String newPath = filePath.substring( 0, filePath.length() - ".tmp".length() );
		manager.downloadingFiles.remove(newPath);
	}
}
