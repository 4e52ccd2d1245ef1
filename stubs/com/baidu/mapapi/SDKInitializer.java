/* Stand-in for the Baidu map SDK (see map.MapView): start-up; keeps the context for the searches. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  private static Context context;

  public static void initialize(Context c) {
    context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
  }

  public static Context getContext() {
    return context;
  }
}
