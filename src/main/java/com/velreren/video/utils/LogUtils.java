/*
 * Wraps Android's Log, prefixing each message with the calling thread's id and discarding
 * exceptions. The shared flag mIsDebug silences the debug, warning and error calls, but the info
 * calls always log. The varargs overloads take the first argument as the tag and join the rest
 * into the message, and traceAction formats a model, state and action into one debug line.
 */
package com.velreren.video.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * d, w and e check this on every call, so a change takes effect at the next log call; i never
	 * reads it.
	 */
	public static boolean mIsDebug = true;

	/**
	 * The status line goes through i, which is not gated, so it also appears when logging is being
	 * turned off. The new value is stored only after that line is logged.
	 */
	public static void setDebug(boolean isDebug) {
		mIsDebug = true;
		if(isDebug) {
			i("LogUtils", "log is open");
		}else {
			i("LogUtils", "log is close");
		}
		LogUtils.mIsDebug = isDebug;
	}
	
	public static void d(String tag, Object msg) {
		// A null msg makes toString throw; the catch drops the exception, so nothing is logged.
		try {
			if(mIsDebug) {
				Log.d(tag, prefixWithTid(msg.toString()));
			}
		} catch (Exception e) {}
	}

	public static void i(String tag, Object msg) {
		try {
			// There is no mIsDebug check here, so info messages always print.
			Log.i(tag, prefixWithTid(msg.toString()));
		} catch (Exception e) {}
	}

	public static void w(String tag, Object msg) {
		try {
			if(mIsDebug) {
				Log.w(tag, prefixWithTid(msg.toString()));
			}
		} catch (Exception e) {}
	}

	public static void e(String tag, Object msg) {
		try {
			if(mIsDebug) {
				Log.e(tag, prefixWithTid(msg.toString()));
			}
		} catch (Exception e) {}
	}

	/**
	 * The tag is objs[0] and the message is the remaining arguments, each followed by a space. For
	 * example, d("Net", "code", 200) logs "code 200 " under the tag Net. With only one argument,
	 * joinArguments returns null and nothing is logged.
	 */
	public static void d(Object... objs) {
		String str = joinArguments(objs);

		if(str != null && objs != null && objs.length > 0) {
			d(objs[0].toString(), str);
		}
	}

	public static void i(Object... objs) {
		String str = joinArguments(objs);
		if(str != null && objs != null && objs.length > 0) {
			i(objs[0].toString(), str);
		}
	}

	public static void w(Object... objs) {
		// The flag is checked before joining, so a disabled call skips building the string.
		if(mIsDebug) {
			String str = joinArguments(objs);
			if(str != null && objs != null && objs.length > 0) {
				w(objs[0].toString(), str);
			}
		}
	}

	public static void e(Object... objs) {
		if(mIsDebug) {
			String str = joinArguments(objs);
			if(str != null && objs != null && objs.length > 0) {
				e(objs[0].toString(), str);
			}
		}
	}

	public static void d(String tag, Object msg, Throwable tr) {
		try {
			if(mIsDebug) {
				Log.d(tag, prefixWithTid(msg.toString()), tr);
			}
		} catch (Exception e) {}
	}

	public static void i(String tag, Object msg, Throwable tr) {
		try {
			Log.i(tag, prefixWithTid(msg.toString()), tr);
		} catch (Exception e) {}
	}

	public static void w(String tag, Object msg, Throwable tr) {
		try {
			if(mIsDebug) {
				Log.w(tag, prefixWithTid(msg.toString()), tr);
			}
		} catch (Exception e) {}
	}

	public static void e(String tag, Object msg, Throwable tr) {
		try {
			if(mIsDebug) {
				Log.e(tag, prefixWithTid(msg.toString()), tr);
			}
		} catch (Exception e) {}
	}

	/**
	 * Nothing checks that an action's prefix matches the TraceModel passed with it.
	 */
	public static enum TraceAction {
		Player_Play,
		Player_Load,
		Player_Pause,
		Player_Resume,
		Player_Stop,
		Player_Seek,
		Player_Select,

		EPG_Search,
		EPG_Favorite,
		EPG_SearchResult,
		EPG_Offline,
		EPG_History,
		EPG_Albumlist,
		EPG_7New,
		EPG_Hot,
		EPG_Account,
		EPG_Speedtest,
		EPG_Multiscreen,
		EPG_Aixin,
		EPG_Subject,
		EPG_Home,
		EPG_Enable,
		
		Multiscreen_Connection,
		Multiscreen_Push,
		
		Voice_Audio,
		Voice_Recognition,
		Voice_Command
	}

	public static enum TraceType {
		STATE_START,
		STATE_END,
		STATE_ERROR
	}

	public static enum TraceModel {
		Player,
		EPG,
		Multiscreen,
		Voice
	}

	/**
	 * For example, (Player, STATE_START, Player_Play, "url") logs
	 * type=STATE_START,actionName=Player_Play,desc="url " under the tag TC/[Player]. With no desc
	 * arguments the array is empty, not null, so desc="" is still appended.
	 */
	public static void traceAction(TraceModel model, TraceType type, TraceAction actionName, String... desc) {
		if(mIsDebug) {
			StringBuilder builder = new StringBuilder();
			builder.append("type=" + type).append(",").append("actionName=" + actionName).append(",");
			if(desc != null) {
				builder.append("desc=\"");
				for(String d : desc){
					builder.append(d).append(" ");
				}
				builder.append("\"");
			}

			d("TC/[" + model +"]", builder.toString());
		}
	}

	private static String joinArguments(Object... args) {
		synchronized (args) {
			if(args != null && args.length > 1) {
				StringBuilder builder = new StringBuilder();
				// The loop starts at 1 because index 0 is the tag.
				for(int i = 1, l = args.length; i < l; i++) {
					builder.append(args[i]).append(" ");
				}
				return builder.toString();
			}
			return null;
		}

	}

	private static String prefixWithTid(String msg) {
		// This gives, for example, "[TID 1234] msg", where the id is that of the thread calling
		// the log method.
		return "[TID "+ android.os.Process.myTid()+"] " + msg;
	}
}
