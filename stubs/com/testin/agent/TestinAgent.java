/* Stand-in for the Testin crash-report SDK: there is no crash service here, so it keeps nothing. */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
  public static void init(Context context, String appKey, String channel) {}

  public static void setLocalDebug(boolean debug) {}
}
