/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): it records the
 * events and page sessions the app reports in memory, on this machine; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
  /** What was reported, one line an event: "id", "id label", "id {k=v}", "id {k=v} value". */
  public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
  private static int resumed;

  public static void onEvent(Context context, String eventId) {
    EVENTS.add(eventId);
  }

  public static void onEvent(Context context, String eventId, String label) {
    EVENTS.add(eventId + " " + label);
  }

  public static void onEvent(Context context, String eventId, Map<String, String> map) {
    EVENTS.add(eventId + " " + map);
  }

  public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    EVENTS.add(eventId + " " + map + " " + value);
  }

  public static void onResume(Context context) {
    resumed++;
  }

  public static void onPause(Context context) {
    resumed--;
  }

  public static void setDebugMode(boolean debug) {}
}
