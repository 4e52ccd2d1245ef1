/*
 * Formats one log line per call and appends it to a LogController's queue. Each level method only
 * picks a one-letter grade and delegates to write, which skips a null controller. trace also
 * echoes the message to logcat at verbose level before queueing it with grade M. format stamps the
 * line with the time, grade, process and thread ids, the package name and the tag. The package
 * name is looked up through LogManager's context and cached in a static field.
 */
package com.velreren.reportold.log.controller.util;

import android.content.Context;
import android.util.Log;

import com.velreren.reportold.util.DateFormatUtil;
import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.log.controller.LogController;

import java.util.Date;

/**
 * 类描述：	日志信息格式化类
 */
public class  LogHelper {


    private static String packageName = "unkonow package name";

    /**
     * Both fields start with the same text, so getPackageName finds them equal and asks the
     * context until a different name has been cached.
     */
    private static String cachedPackageName = "unkonow package name";


    public static void debug(LogController controller, String tag, String message, Throwable throwable) {
        write(controller, "D", tag, message, throwable);
    }

    public static void error(LogController controller, String tag, String message, Throwable throwable) {
        write(controller, "E", tag, message, throwable);
    }

    public static void info(LogController controller, String tag, String message, Throwable throwable) {
        write(controller, "I", tag, message, throwable);
    }

    public static void verbose(LogController controller, String tag, String message, Throwable throwable) {
        write(controller, "V", tag, message, throwable);
    }

    public static void trace(LogController controller, String tag, String message, Throwable throwable) {

        if (throwable != null) {
            Log.v(tag, message, throwable);
        } else {
            Log.v(tag, message);
        }
        write(controller, "M", tag, message, throwable);
    }

    public static void warn(LogController controller, String tag, String message, Throwable throwable) {
        write(controller, "W", tag, message, throwable);
    }

    public static void write(LogController controller, String grade, String tag, String message, Throwable throwable) {
        if (controller != null) {
            controller.write(format(grade, tag, message, throwable));
        }
    }

    /**
     * 格式化日志信息体
     */
    public static String format(String grade, String tag, String message, Throwable throwable) {

        // A line reads like "timestamp D 1234 1250 pkg MyTag  : hello". When a throwable is given,
        // its stack trace is appended directly after the message with no separator.
        StringBuffer strBuilder = new StringBuffer();

        Date date = new Date();

        // 格式化后的时间
        String timestamp = DateFormatUtil.format(date);
        // 时间 等级 进程ID 线程ID 包名 标签 日志描述
        strBuilder.append(timestamp).append(" ")
                .append(grade).append(" ")
                .append(android.os.Process.myPid()).append(" ")
                .append(android.os.Process.myTid()).append(" ")
                .append(getPackageName()).append(" ")
                .append(tag).append("  : ")
                .append(message);


        if (throwable != null) {
            strBuilder.append(Log.getStackTraceString(throwable));
        }

        return strBuilder.toString();
    }

    /**
     * 获取包名
     */
    private static String getPackageName() {
        // Once a name other than the initial text is cached, it is returned without touching the
        // context again.
        if (!packageName.equals(cachedPackageName) && cachedPackageName != null) {
            if (cachedPackageName == null) {
                Log.v("AcmeLogHelper", "packagename is null");
            }
            return cachedPackageName;
        }

        try {
            Context mContext = LogManager.getInstance().getContext();
            // A missing context returns a fixed name without caching it, so the next call tries
            // the context again.
            if (mContext == null) {
                Log.v("LogRecord/AcmeLogUtils", "context is null");
                return "com.acme.video";
            }
            cachedPackageName = mContext.getPackageName();

        } catch (Exception e) {
            Log.v("LogRecord/AcmeLogUtils", "context.getPackageName() Exception");
            e.printStackTrace();
        }
        // After an exception the cached value is unchanged, so the initial text or an earlier name
        // is returned.
        return cachedPackageName;
    }
}
