/*
 * Static wrappers around android.util.Log, one per level from verbose to error.
 * Defaults.CLIENT_LOGGING is checked on every call, and when it is false the call writes nothing.
 */
package com.quatadex.android.log;

import android.util.Log;

import com.quatadex.android.config.Defaults;

public final class Logger {

  public static void verbose(String tag, String message) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.v(tag, message);
    }
  }

  /**
   * The throwable is passed to Log.d, which writes its stack trace after the message.
   */
  public static void debugWithThrowable(String tag, String message,
      Throwable e) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.d(tag, message, e);
    }
  }

  public static void debug(String tag, String message) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.d(tag, message);
    }
  }

  public static void info(String tag, String message) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.i(tag, message);
    }
  }

  public static void warn(String tag, String message) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.w(tag, message);
    }
  }

  public static void error(String tag, String message) {
    if (Defaults.CLIENT_LOGGING.getValue()) {
      Log.e(tag, message);
    }
  }
}
