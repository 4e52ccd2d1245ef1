/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the WechatMoments platform's name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
  public static final String NAME = "WechatMoments";
}
