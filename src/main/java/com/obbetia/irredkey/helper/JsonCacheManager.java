/*
 * Stores JSON strings as files in a "zj/json/" folder inside the app's cache directory. The
 * external cache directory is preferred; the internal one is used when no directory has been set
 * yet. getInstance creates the single instance and re-resolves the directory on every call.
 * saveData replaces a file's contents with the given string. loadData returns the string, or null
 * when the file is missing or cannot be read. I/O errors are printed and swallowed, so callers
 * only ever see null.
 */
package com.obbetia.irredkey.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.FilesUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class JsonCacheManager {
	private static JsonCacheManager instance;
	private static String cacheDir;
	private String tag = "JsonCaCheManger";
	
	public static JsonCacheManager getInstance(){
		if (instance == null)
			instance = new JsonCacheManager();
		
		Context context = MyApplication.getAppContext();
		File cacheFile = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable. A directory
		// counts only if it exists or can be created.
		if (cacheFile != null && cacheFile.exists()
				|| cacheFile != null && cacheFile.mkdirs()) {

			// For example, an external cache at /x/cache gives /x/cache/zj/json/.
			// saveData("HomeZJManger", …) then writes /x/cache/zj/json/HomeZJManger.
			cacheDir = cacheFile.getAbsolutePath() + "/zj/json/";
		}

		// cacheDir is static, so a path set by an earlier call stays in use. The internal cache
		// directory is tried only while no path has been set.
		if (TextUtils.isEmpty(cacheDir)) {
			cacheFile = context.getCacheDir();
			if (cacheFile != null && cacheFile.exists() || cacheFile != null
					&& cacheFile.mkdirs()) {
				cacheDir = cacheFile.getAbsolutePath() + "/zj/json/";
			}
		}
		
		return instance;
	}
	
	public void saveData(String filename, String jsonBodyStr){
		DebugLog.debug(tag, "saveDataToCache,filename:" + filename+",jsonBodyStr:" + jsonBodyStr);
		BufferedOutputStream outfile = null;
		try {
			File file = new File(cacheDir + filename);
			DebugLog.debug(tag, "saveDataToCache,create file :" + file.getAbsolutePath());
			FilesUtils.createFile(file);
			// FileOutputStream opens without append, so each save truncates the file and replaces
			// the earlier JSON.
			outfile = new BufferedOutputStream(new FileOutputStream(file));
			// getBytes uses the platform default charset. FileReader in loadData decodes with that
			// same default, so the two match.
			outfile.write(jsonBodyStr.getBytes());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outfile != null) {
					outfile.flush();
					outfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String loadData(String filename){
		DebugLog.debug(tag, "loadDataFromCache,filename:" + filename);
		String resultJsonStr = null;
		FileReader filereader = null;
		File file = new File(cacheDir + filename);

		if (file != null && file.exists()) {
			try {
				filereader = new FileReader(file);
				StringBuffer sb = new StringBuffer();
				int len = 0;
				// read() returns one char at a time and -1 at end of file.
				while ((len = filereader.read()) != -1) {
					sb.append((char) len);
				}
				resultJsonStr = sb.toString();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e(tag, "crate FileReader for FileNotFoundException error!");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (filereader != null) {
					try {
						filereader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			DebugLog.debug(tag, "loadHomeDataFromCache! mHomeJsonPath not exist!");
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// If an IOException happens mid-read, resultJsonStr is never assigned, so the caller gets
		// null, not a partial string.
		return resultJsonStr;
	}

	
}
