/*
 * Decides whether log recording may start, then starts it in one of two ways: by launching the
 * recording service directly, or, from a second process, by asking MessengerService through
 * LogcatClient. startService refuses when the previous report has not finished sending or when
 * free space is below the configured maximum record file size. Only manual starts tell the record
 * listener about a refusal. Starting marks the last send incomplete. sendRecordingMessages later
 * sets the stop flag and stops recording; for automatic runs in a second process it also clears
 * the queue and marks the send complete again.
 */
package com.velreren.report.log.logcat.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.velreren.report.listener.holder.ListenerHolder;
import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.messenger.LogcatClient;
import com.velreren.report.log.logcat.service.LogcatRecordingService;
import com.velreren.report.setting.LogRecordSetting;
import com.velreren.report.utils.LogFileUtils;

import java.util.Iterator;
import java.util.List;

public class ServiceHelper {

    /**
     * Returns true with no side effects when the recording service is already running, and false
     * when either check fails.
     */
    public static synchronized boolean startService(boolean isSecondProcess, Context context, boolean isAuto) {
        boolean result = true;
        Log.v("LogRecord/ServiceHelper", "startService  isSecondProcess = " + isSecondProcess);
        boolean isServiceRunning = ServiceHelper.isServiceRunning(context);
        Log.v("LogRecord/ServiceHelper", "isServiceRunning = " + isServiceRunning);
        if (!isServiceRunning) {
            boolean lastSendComplete = LogManager.getInstance().isLastSendComplete();
            Log.v("LogRecord/ServiceHelper", "lastSendComplete = " + lastSendComplete);
            if (!lastSendComplete) {
                // Listener callbacks fire only for manual starts (isAuto false); automatic starts
                // fail without notice.
                if (ListenerHolder.getInstance().getRecordListener() != null && !isAuto) {
                    ListenerHolder.getInstance().getRecordListener().feedbackIsNotComplete();
                }
                result = false;
            }
            if (result) {
                String path;
                // Free space is measured on external storage when it is available, otherwise on
                // the app cache directory.
                if (LogFileUtils.isExternalStorageAvailable())
                    path = Environment.getExternalStorageDirectory().getPath();
                else
                    path = context.getCacheDir().getPath();
                long freeSize = LogFileUtils.getFreeSpace(path);
                Log.v("LogRecord/ServiceHelper", "startService freeSize = " + freeSize);
                // For example, a free space of 100 against a maximum record size of 200 refuses
                // the start; equal values pass.
                if (freeSize < LogRecordSetting.getRecordFileMaxSize(context)) {
                    if (ListenerHolder.getInstance().getRecordListener() != null && !isAuto) {
                        ListenerHolder.getInstance().getRecordListener().noMemoryInDisk();
                    }
                    result = false;
                }
            }
            if (result) {
                if (ListenerHolder.getInstance().getRecordListener() != null && !isAuto) {
                    ListenerHolder.getInstance().getRecordListener().onStartRecordShow();
                }
                // Set before starting, so later starts are refused until the send finishes and the
                // flag is set back to complete.
                LogManager.getInstance().setLastSendComplete(false);
                if (!isSecondProcess) {
                    ServiceHelper.startRecordingService(context, isAuto);
                } else {
                    // In a second process the start is handed to MessengerService, which calls
                    // startRecordingService itself. If LogcatClient is not bound, the message is
                    // dropped with a warning.
                    ServiceHelper.sendStartMessage();
                }
            }
        }
        return result;
    }

    public static void startRecordingService(Context context, boolean isAuto) {
        Intent service = new Intent(context, LogcatRecordingService.class);
        // The recording service reads this extra as its isAuto flag.
        service.putExtra("isAuto", isAuto);
        context.startService(service);
    }

    public static void sendStartMessage() {
        LogcatClient.getInstance().sendStartMessage();
    }

    public static void sendRecordingMessages(boolean isSecondProcess, boolean isAuto) {
        // Messages reach MessengerService's handler in send order, so LogcatController.isStopped
        // is set before the recording service is stopped.
        LogcatClient.getInstance().sendKillFlag();
        LogcatClient.getInstance().sendStopMessage();
        if (isSecondProcess && isAuto) {
            LogcatClient.getInstance().sendClearQueue();
            LogManager.getInstance().setLastSendComplete(true);
        }
    }

    public static boolean isServiceRunning(Context context) {
        String className = LogcatRecordingService.class.getName();
        ComponentName componentName = new ComponentName(context.getPackageName(), className);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match needs both this package name
        // and the recording service class name.
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (servicesList != null) {
            Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
            while (l.hasNext()) {
                ActivityManager.RunningServiceInfo si = l.next();
                if (si != null) {
                    if (componentName.equals(si.service)) {
                        Log.v("LogRecord/ServiceHelper", className + " is already running");
                        return true;
                    }
                }
            }
        }
        Log.v("LogRecord/ServiceHelper", "LogcatRecordingService is not running ");
        return false;
    }

    public static synchronized void stopRecordingService(Context context) {
        Intent service = new Intent(context, LogcatRecordingService.class);
        context.stopService(service);
    }
}
