/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the SinaWeibo platform's name. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
  public static final String NAME = "SinaWeibo";
}
