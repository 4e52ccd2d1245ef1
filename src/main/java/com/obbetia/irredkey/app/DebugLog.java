/*
 * Thin wrappers over android.util.Log that write info, error, verbose or debug lines only while
 * MyApplication.DEBUG is true; otherwise each call does nothing.
 */
package com.obbetia.irredkey.app;

import android.util.Log;

public class DebugLog {
	public static void info(String tag,String msg){
        if(MyApplication.DEBUG){
            Log.i(tag, msg);
        }
    }
    public static void error(String tag,String msg){
        if(MyApplication.DEBUG){
            Log.e(tag, msg);
        }
    }
    public static void verbose(String tag,String msg){
        if(MyApplication.DEBUG){
            Log.v(tag, msg);
        }
    }
    public static void debug(String tag,String msg){
        if(MyApplication.DEBUG){
            Log.d(tag, msg);
        }
    }
}
