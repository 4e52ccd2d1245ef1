/* Stand-in for Tencent MTA's settings: kept, nothing reads them on this machine. */
package com.tencent.stat;

public class StatConfig {
  static boolean debug, autoException;
  static StatReportStrategy strategy;
  static String channel;

  public static void setDebugEnable(boolean enable) { debug = enable; }

  public static void setAutoExceptionCaught(boolean enable) { autoException = enable; }

  public static void setStatSendStrategy(StatReportStrategy s) { strategy = s; }

  public static void setInstallChannel(String c) { channel = c; }
}
