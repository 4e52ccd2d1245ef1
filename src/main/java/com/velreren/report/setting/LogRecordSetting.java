/*
 * Reads and writes size limits and a timeout for log recording in a ConfigStore that is shared
 * through a static field. Setters take megabytes for record file sizes and kilobytes for upload
 * limits, and store the values in bytes. Getters return bytes, with built-in defaults as
 * fallbacks. The timeout is stored unchanged, in milliseconds.
 */
package com.velreren.report.setting;

import android.content.Context;
import android.util.Log;

import com.velreren.report.util.ConfigStore;

public class LogRecordSetting
{
	private static LogRecordSetting instance = new LogRecordSetting();
	public static ConfigStore store = null;

	public static LogRecordSetting getInstance()
	{
		return instance;
	}

	public static long getEachRecordFileMaxSize(Context context)
	{
		store = getStore(context);
		return store.getLong("each_record_file_maxsize", 10485760L);
	}

	public void setEachRecordFileMaxSize(Context context, long Size)
	{
		store = getStore(context);
		// Megabytes to bytes: two 10-bit shifts multiply by 1048576, so 5 is stored as 5242880.
		// The 10485760 default is 10 MB. There is no range check, so very large inputs overflow.
		store.putLong("each_record_file_maxsize", Size << 10 << 10);
	}

	public static long getRecordFileMaxSize(Context context)
	{
		store = getStore(context);
		// The default of 31457280 bytes is 30 MB.
		return store.getLong("record_file_maxsize", 31457280);
	}

	public void setRecordFileMaxSize(Context context, long Size)
	{
		store = getStore(context);
		store.putLong("record_file_maxsize", Size << 10 << 10);
	}
	
	public void setLogcatUploadRecordMaxSize(Context context, long maxSize)
	{
		store = getStore(context);
		// Kilobytes to bytes: 512 is stored as 524288.
		store.putLong("logcat_upload_record_maxsize", maxSize << 10);
	}

	/**
	 * Records the last value read; the getter still reads the store on every call.
	 */
	private static long cachedLogcatMaxSize = 0;

	public static long getLogcatUploadRecordMaxSize(Context context)
	{
		store = getStore(context);
		cachedLogcatMaxSize = store.getLong("logcat_upload_record_maxsize",
				2097152L);// 2MB
		Log.i("LogRecord/LogRecordSetting ",
				"getUploadLogcatRecordMaxSize = " + cachedLogcatMaxSize);
		return cachedLogcatMaxSize;
	}
	
	private static long cachedIqiyiMaxSize = 0;
	public static long getIqiyiUploadRecordMaxSize(Context context)
	{
		store = getStore(context);
		cachedIqiyiMaxSize = store.getLong("iqiyi_upload_record_maxsize",
				1024 * 1024L);// 1MB
		Log.i("LogRecord/LogRecordSetting ",
				"getUploadRecordIQIYIMaxSize = " + cachedIqiyiMaxSize);
		return cachedIqiyiMaxSize;
	}

	public void setIqiyiUploadRecordMaxSize(Context context, long maxSize)
	{
		store = getStore(context);
		store.putLong("iqiyi_upload_record_maxsize", maxSize << 10);
	}
	public void setTraceUploadRecordMaxSize(Context context, long maxSize)
	{
		store = getStore(context);
		store.putLong("trace_upload_record_maxsize", maxSize << 10);
	}
	public static long getTraceUploadRecordMaxSize(Context context)
	{
		store = getStore(context);
		return store.getLong("trace_upload_record_maxsize", 102400L);// 100kb
	}

	public static ConfigStore getStore(Context context)
	{
		// The first Context passed creates the store; later calls ignore their Context and reuse
		// it.
		if (store == null)
		{
			store = ConfigStore.getInstance(context);
		}
		return store;
	}

	public void setRecordTimeout(Context context, long timeout)
	{
		store = getStore(context);
		store.putLong("record_timeout", timeout);
	}

	public static long getRecordTimeout(Context context)
	{
		store = getStore(context);
		return store.getLong("record_timeout", 3600000);// 60min
	}
}
