package com.velreren.report;

import android.content.Context;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.listener.ILogRecordListener;
import com.velreren.report.listener.holder.ListenerHolder;
import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.helper.RuntimeHelper;
import com.velreren.report.log.logcat.helper.ServiceHelper;
import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.setting.LogRecordSetting;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.tracker.Tracker;

import java.io.File;

/**
 * Static entry point over the log manager, settings and sender singletons. init must run first:
 * every method that passes context uses the static field set there, which is null until then.
 */
public class LogRecord
{
	private static Context context;

	/*****************************普通暴露的API*****************************/

	/**
	 * App写入打印Log，级别为Verbose。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void v(String tag, String message) {
		// The two-argument overloads pass a null Throwable to the three-argument ones.
		v(tag, message, null);
	}

	/**
	 * App写入打印Log，级别为Debug。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message) {
		d(tag, message, null);
	}

	/**
	 * App写入打印Log，级别为Info。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void i(String tag, String message) {
		i(tag, message, null);
	}

	/**
	 * App写入打印Log，级别为Warning。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void w(String tag, String message) {
		w(tag, message, null);
	}

	/**
	 * App写入打印Log，级别为Error。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message) {
		e(tag, message, null);
	}

	/**
	 * App写入打印Log，包含异常信息，级别为Verbose。
	 * 
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void v(String tag, String message, Throwable tr) {
		LogManager.getInstance().verbose(tag, message, tr);
	}

	/**
	 * App写入打印Log，包含异常信息，级别为Debug。
	 * 
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void d(String tag, String message, Throwable tr) {
		LogManager.getInstance().debug(tag, message, tr);
	}

	/**
	 * App写入打印Log，包含异常信息，级别为Info。
	 * 
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void i(String tag, String message, Throwable tr) {
		LogManager.getInstance().info(tag, message, tr);
	}

	/**
	 * App写入打印Log，包含异常信息，级别为Warning。
	 * 
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void w(String tag, String message, Throwable tr) {
		LogManager.getInstance().warn(tag, message, tr);
	}

	/**
	 * App写入打印Log，包含异常信息，级别为Error。
	 * 
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void e(String tag, String message, Throwable tr) {
		LogManager.getInstance().error(tag, message, tr);
	}

	/**
	 * 注册Listener。
	 * 
	 */
	public static void registerLogRecordListener(ILogRecordListener logRecordListener) {
		ListenerHolder.getInstance().setListener(logRecordListener);
	}

	/**
	 * 取消Listener监听
	 */
	public static void unregisterLogRecordListener() {
		ListenerHolder.getInstance().clearListener();
	}

	/**
	 * 开启后台记录
	 */
	public static boolean startRecord() {
		return startRecord(false);
	}

	public static boolean startRecord(boolean saveWithoutOpenChannel) {
		// Uses the context stored by init, so before init it passes null.
		return LogManager.getInstance().startRecord(context, saveWithoutOpenChannel);
	}

	/**
	 * 停止后台记录
	 */
	public static void stopRecord() {
		stopRecord(false);
	}

	public static void stopRecord(boolean saveWithoutCloseChannel) {
		LogManager.getInstance().stopRecord(context, saveWithoutCloseChannel);
	}

	/*****************************配置信息*****************************/

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Connecting logcat and both kinds of recording are off by default.
		init(context,false,false,false);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param connectLogcat 连接logcat
	 * @param recordIqiyi 开启记录iqiyi
	 * @param recordLogcat 开启记录logcat
	 */
	public static void init(Context context, boolean connectLogcat, boolean recordIqiyi, boolean recordLogcat) {
		// Checked before anything is stored, so a null context throws and leaves the stored
		// context and the manager as they were.
		if (context == null) {
			throw new NullPointerException("mContext is null");
		} else {
			// Stored before the manager is set up so the setters, record and service methods can
			// use it afterwards.
			LogRecord.context = context;
		}
		LogManager.getInstance().init(context, connectLogcat, recordIqiyi, recordLogcat, null);
		// Written through the manager just set up, so this is the first entry after init.
		v("LogRecord", "begin LogRecord Iqiyi");
	}

	/**
	 * 设置记录文件夹的最大容量
	 * 
	 * @param maxSize 最大容量
	 */
	public static void setRecordFileMaxSize(long maxSize) {
		// The setters all take the stored context; calling them before init passes null.
		LogRecordSetting.getInstance().setRecordFileMaxSize(context, maxSize);
	}

	/**
	 * 设置单个记录文件的最大容量
	 * 
	 * @param size 记录文件的单个最大容量
	 */
	public static void setEachRecordFileMaxSize(long size) {
		LogRecordSetting.getInstance().setEachRecordFileMaxSize(context, size);
	}

	/**
	 * 设置上传iqiyi记录的最大容量
	 * 
	 * @param size
	 */
	public static void setUploadIqiyiRecordMaxSize(long size) {
		LogRecordSetting.getInstance().setIqiyiUploadRecordMaxSize(context, size);
	}

	/**
	 * 设置上传logcat记录的最大容量
	 * 
	 * @param size
	 */
	public static void setUploadLogcatRecordMaxSize(long size) {
		LogRecordSetting.getInstance().setLogcatUploadRecordMaxSize(context, size);
	}

	/**
	 * 设置上传trace记录的最大容量
	 * 
	 * @param size
	 */
	public static void setUploadTraceRecordMaxSize(long size) {
		LogRecordSetting.getInstance().setTraceUploadRecordMaxSize(context, size);
	}

	/**
	 * 设置记录超时时间
	 * 
	 * @param timeout
	 */
	public static void setRecordTimeout(long timeout) {
		LogRecordSetting.getInstance().setRecordTimeout(context, timeout);
	}

	/*****************************获取本地日志信息方法*****************************/

	/**
	 * 判断Monkey是否正在运行中
	 * 
	 * @return true表示Monkey正在运行，false表示Monkey没有运行
	 */
	public static boolean isMonkeyRunning() {
		return RuntimeHelper.isMonkeyRunning();
	}

	/**
	 * 获取记录文件夹中的所有log信息
	 * 
	 * @return log信息
	 */
	public static String getAllLog() {
		return LogManager.getInstance().getLog(LogManager.LogType.ALL);
	}

	/**
	 * 获取记录文件夹中iqiyi的所有log信息
	 * 
	 * @return log信息
	 */
	public static String getIqiyiLog() {
		return LogManager.getInstance().getLog(LogManager.LogType.IQIYI);
	}

	/**
	 * 获取记录文件夹中logcat的所有log信息
	 * 
	 * @return log信息
	 */
	public static String getLogcat() {
		return LogManager.getInstance().getLog(LogManager.LogType.LOGCAT);
	}

	/**
	 * 获取记录文件夹中所有log信息的指定大小
	 * 
	 * @param sizeInKB 指定的log大小
	 * @return log信息
	 */
	public static String getSpecifiedSizeAllLog(int sizeInKB) {
		return LogManager.getInstance().getAllLogOfSize(sizeInKB);
	}

	/**
	 * 获取记录文件夹中logCat信息的指定大小
	 * 
	 * @param sizeInKB 指定的log大小
	 * @return log信息
	 */
	public static String getSpecifiedSizeLogcat(int sizeInKB) {
		return LogManager.getInstance().getLogcatOfSize(sizeInKB);
	}

	/**
	 * 获取记录文件夹中iqiyi信息的指定大小
	 * 
	 * @param sizeInKB 指定的log大小
	 * @return log信息
	 */
	public static String getSpecifiedSizeIqiyiLogBuffer(int sizeInKB) {
		return LogManager.getInstance().getIqiyiLogOfSize(sizeInKB);
	}

	/*****************************获取Service相关信息*****************************/

	public static boolean checkIfServiceIsRunning() {
		// Uses the stored context, which is null before init.
		return ServiceHelper.isServiceRunning(context);
	}

	/*****************************上传Log,Feedback等使用各自的方法*****************************/

	/**
	 * 提交一个Feedback的数据结构到服务器
	 * 
	 * @param extraInfo
	 * @param uploadOption 上传log的选项
	 * @param feedback 意见对象
	 * @param listener 接口返回
	 */
	public static void sendFeedback(UploadExtraInfo extraInfo, UploadOption uploadOption, Feedback feedback, IFeedbackResultListener listener) {

		LogRecordSender.getInstance().submitFeedback(extraInfo, uploadOption, feedback, listener);
	}

	/**
	 * 提交一个Tracker打点记录的数据结构到服务器
	 * 
	 * @param extraInfo
	 * @param uploadOption
	 * @param tracker
	 * @param listener
	 */
	public static void sendTracker(UploadExtraInfo extraInfo, UploadOption uploadOption, Tracker tracker, IFeedbackResultListener listener) {

		LogRecordSender.getInstance().sendTrackerLog(extraInfo, uploadOption, tracker, listener);
	}

	/**
	 * 提交一个Feedback的数据结构到服务器
	 * 
	 * @param feedback 意见对象
	 * @param listener 接口返回
	 */
	public static void sendFeedback(Feedback feedback, IFeedbackResultListener listener) {

		LogRecordSender.getInstance().sendFeedback(feedback, listener);
	}

	/**
	 * 提交一个Tracker打点记录的数据结构到服务器
	 * 
	 * @param tracker
	 * @param listener
	 */
	public static void sendTracker(Tracker tracker, IFeedbackResultListener listener) {

		LogRecordSender.getInstance().sendTracker(tracker, listener);
	}

	/**
	 * 提交一个Tracker打点记录的数据结构到服务器
	 * 
	 * @param tracker
	 * @param listener
	 */
	public static void sendTracker(Tracker tracker, File log, UploadExtraInfo extraInfo, UploadOption uploadOption, IFeedbackResultListener listener) {

		LogRecordSender.getInstance().sendTrackerWithFile(tracker, log, extraInfo, uploadOption, listener);
	}

	/**
	 * 取消正在发送的Logs
	 */
	public static void cancelSendReport() {
		// The cancel flag is set in every case, before the service check.
		LogManager.getInstance().setCancelSend(true);
		// This check uses the manager's context, not the static field; when the service is
		// running, nothing beyond the flag is done here.
		if (!ServiceHelper.isServiceRunning(LogManager.getInstance().getContext())) {
			// While an upload runs with logcat connected, the queue is cleared through the logcat
			// client; otherwise the upload is stopped directly.
			if (LogManager.getInstance().isUploading() && LogManager.getInstance().isLogcatConnected()) {
				LogcatClient.getInstance().sendClearQueue();
			} else {
				LogManager.getInstance().stopUpload();
			}
		}

	}

	/**
	 * 获取当前设置的监听
	 * 
	 * @return logRecordListener
	 */
	public static ILogRecordListener getLogRecordListener() {
		return ListenerHolder.getInstance().getListener();
	}

}
