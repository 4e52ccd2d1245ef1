/* Stand-in for ShareSDK (see Platform): the signed-in account of a platform; empty here. */
package cn.sharesdk.framework;

public class PlatformDb {
  String userId = "", userName = "", userIcon = "", token = "";

  public String getUserId() { return userId; }

  public String getUserName() { return userName; }

  public String getUserIcon() { return userIcon; }

  public String getToken() { return token; }
}
