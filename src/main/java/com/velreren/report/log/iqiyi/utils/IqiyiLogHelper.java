/*
 * Formats one log entry and passes it to an IqiyiLogController. The entry holds a timestamp, level
 * letter, pid, tid, package name, tag, message and any stack trace. The level wrappers fix the
 * level letter and delegate to log, which drops the entry when the controller is null. formatLog
 * is synchronized because it updates the static lastDate and timestamp fields. The package name is
 * looked up through the LogManager context and cached once a real name is found.
 */
package com.velreren.report.log.iqiyi.utils;

import android.content.Context;
import android.util.Log;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.iqiyi.IqiyiLogController;
import com.velreren.report.utils.DateFormatter;

import java.util.Date;

public class IqiyiLogHelper {

    /**
     * Both fields start with the same placeholder; getPackageName treats them as equal to mean no
     * lookup has succeeded yet.
     */
    private static String packageNameCache = "unkonow package name";
    private static String cachedPackageName = "unkonow package name";
    private static Date lastDate = null;
    private static String timestamp = "";

    public static void log(IqiyiLogController controller, String sLogLecel, String sTag, String sMsg, Throwable t) {
        if (controller == null) {
            return;
        }

        String info = formatLog(sLogLecel, sTag, sMsg, t);
        controller.write(info);
    }


    public static synchronized String formatLog(String sLogLevel, String sTag, String sMsg, Throwable t) {


        StringBuffer buffer = new StringBuffer();

        Date date = new Date();

        // Either branch leaves lastDate equal to the new date, so the timestamp always shows this
        // call's time.
        if (lastDate == null || !date.equals(lastDate)) {
            lastDate = date;
        }
        timestamp = DateFormatter.format(lastDate);
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        String pkgName = getPackageName();
        // Example: level E, pid 1234, tid 5678, tag Net and message fail give "<timestamp> E 1234
        // 5678 <package> Net  : fail", with two spaces before the colon.
        buffer.append(timestamp).append(" ")
                .append(sLogLevel).append(" ")
                .append(pid).append(" ")
                .append(tid).append(" ")
                .append(pkgName).append(" ")
                .append(sTag).append("  : ")
                .append(sMsg);
        // The trace follows the message directly, with no separator between them.
        if (t != null) {
            buffer.append(Log.getStackTraceString(t));
        }

        return buffer.toString();
    }


    /**
     * Once a lookup stores a name different from the placeholder, that name is returned without
     * touching the context again.
     */
    private static String getPackageName() {
        if (!packageNameCache.equals(cachedPackageName) && cachedPackageName != null) {
            if (cachedPackageName == null)
                Log.v("IqiyiLogHelper", "packagename is null");
            return cachedPackageName;
        }

        try {
            Context context = LogManager.getInstance().getContext();

            // A null context returns a fixed fallback name without caching it, so the next call
            // retries the lookup.
            if (context == null) {
                Log.v("LogRecord/IqiyiLogUtils", "context is null");
                return "com.velreren.video";
            }

            // If this throws, the placeholder is returned and the lookup is retried on the next
            // call.
            cachedPackageName = context.getPackageName();
        } catch (Exception e) {
            Log.v("LogRecord/IqiyiLogUtils", "context.getPackageName() Exception");
            e.printStackTrace();
        }
        return cachedPackageName;
    }

    public static void debug(IqiyiLogController controller, String tag, String msg, Throwable t) {
        log(controller, "D", tag, msg, t);
    }

    public static void error(IqiyiLogController controller, String tag, String msg, Throwable t) {
        log(controller, "E", tag, msg, t);
    }

    public static void info(IqiyiLogController controller, String tag, String msg, Throwable t) {
        log(controller, "I", tag, msg, t);
    }

    public static void verbose(IqiyiLogController controller, String tag, String msg, Throwable t) {
        log(controller, "V", tag, msg, t);
    }

    public static void warn(IqiyiLogController controller, String tag, String msg, Throwable t) {
        log(controller, "W", tag, msg, t);
    }

}
