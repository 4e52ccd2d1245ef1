/* Stand-in for the Baidu location SDK (see LocationClient): what a client asks for. */
package com.baidu.location;

public class LocationClientOption {
  String coorType = "gcj02";
  boolean needAddress, openGps;
  int scanSpan;

  public void setCoorType(String type) { coorType = type; }

  public void setIsNeedAddress(boolean need) { needAddress = need; }

  public void setOpenGps(boolean open) { openGps = open; }

  public void setScanSpan(int millis) { scanSpan = millis; }
}
