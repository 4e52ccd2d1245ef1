/*
 * Sends messages to standard output or error when LOG_MODE is JAVA and to android.util.Log
 * otherwise, and every method logs nothing while logOnFlag is false. Error messages are extended
 * with the class, method and source position of e's caller, read from a stack trace. ir prints a
 * byte array as 16-bit values.
 */
package com.quaritra.iot.util;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public class Logger {

    public static final int JAVA = 0, ANDROID = 1;

    /**
     * Public and static, so a single assignment switches the output for the whole process.
     */
    public static int LOG_MODE = ANDROID;

    public static boolean logOnFlag = true; //log On/off

    private static final String TAG = "IOT";

    public static void setLogFlag(boolean logOn){
        logOnFlag = logOn;
    }
    private static final int traceFlag = 1; //堆栈信息级别

    private static String traceInfo(String msg) {
        StackTraceElement[] stacktrace = new Exception(msg).getStackTrace();
        // Frame 0 is traceInfo, 1 is e_ and 2 is e, so 3 is the code that called e; calling e_
        // directly shifts this one frame outward.
        StackTraceElement element = stacktrace[3];
        StringBuilder sb = new StringBuilder();
        sb.append(msg).append("\n       ")
                .append(element.getClassName()).append(".")
                .append(element.getMethodName()).append(element.isNativeMethod() ? "(Native Method)"
                        : (element.getFileName() != null && element.getLineNumber() >= 0 ?
                        "(" + element.getFileName() + ":" + element.getLineNumber() + ")" :
                        (element.getFileName() != null ? "(" + element.getFileName() + ")" : "(Unknown Source)")));
        return sb.toString();
    }

    /**
     * 一般日志输出
     */
    public static void i() {
        i_(TAG, "");
    }

    public static void i(Object msg) {
        // msg.toString() throws NullPointerException when msg is null.
        i_(TAG, msg.toString());
    }

    public static void i(String msg) {
        i_(TAG, msg);
    }

    private static void i_(String tag, String msg) {
        if (logOnFlag) {
            if (LOG_MODE == JAVA) {
                System.out.println(tag + " " + msg);
            } else {
                Log.i(TAG, msg);
            }
        }
    }
    ///warning log out.
    public static void w(String msg) {
        w_(TAG, msg);
    }

    public static void w(String tag, String msg) {
        w_(tag, msg);
    }

    private static void w_(String tag, String msg) {
        if (logOnFlag) {
            if (LOG_MODE == JAVA) {
                System.out.println(tag + " " + msg);
            } else {
                Log.w(tag, msg);
            }
        }
    }



    /**
     * 错误日志输出
     */
    public static void e(String msg) {
        e_(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e_(tag, msg);
    }

    public static void e_(String tag, String msg) {
        if (logOnFlag) {
            String msg1 = traceInfo(msg);
            if (LOG_MODE == JAVA) {
                System.err.println(tag + " " + msg1);
            } else {
                Log.e(tag, msg1);
            }
        }
    }


    public static void ir(byte[] array) { //log format
        // Bytes are read as big-endian shorts, the ByteBuffer default, and an odd trailing byte is
        // dropped.
        ShortBuffer sb = ByteBuffer.wrap(array).asShortBuffer();
        short[] values = new short[sb.remaining()];
        sb.get(values);
        if (LOG_MODE == JAVA) {
            // In JAVA mode the logOnFlag check happens inside i, and TAG appears twice in the
            // printed line.
            i(TAG + " " + Arrays.toString(values));
        }else if (logOnFlag) {
            Log.i(TAG, Arrays.toString(values));
        }
    }


}
