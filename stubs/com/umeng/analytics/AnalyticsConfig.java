/* Stand-in for the Umeng analytics SDK's AnalyticsConfig: the one setting its callers read. */
package com.umeng.analytics;

public class AnalyticsConfig {
  /** Seconds to wait before a send; 0 means none is set. */
  public static int sLatentWindow;
}
