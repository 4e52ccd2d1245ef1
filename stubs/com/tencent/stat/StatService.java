/*
 * Stand-in for Tencent MTA's StatService (not served by any registry): it records sessions, pages
 * and custom events in memory on this machine; nothing is sent anywhere.
 */
package com.tencent.stat;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
  public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

  public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    if (appKey == null || appKey.isEmpty()) throw new MtaSDkException("no app key");
    EVENTS.add("start " + sdkVersion);
    return true;
  }

  public static void startNewSession(Context context) {
    EVENTS.add("session");
  }

  public static void onResume(Context context) {}

  public static void onPause(Context context) {}

  public static void trackBeginPage(Context context, String page) {
    EVENTS.add("begin page " + page);
  }

  public static void trackEndPage(Context context, String page) {
    EVENTS.add("end page " + page);
  }

  public static void trackCustomBeginEvent(Context context, String event, String... args) {
    EVENTS.add("begin " + event);
  }

  public static void trackCustomEndEvent(Context context, String event, String... args) {
    EVENTS.add("end " + event);
  }
}
