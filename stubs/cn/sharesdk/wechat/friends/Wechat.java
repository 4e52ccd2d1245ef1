/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the Wechat platform's name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
  public static final String NAME = "Wechat";
}
