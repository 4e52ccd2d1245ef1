/* Stand-in for Tencent MTA's report strategies (the one the app picks). */
package com.tencent.stat;

public enum StatReportStrategy {
  APP_LAUNCH
}
