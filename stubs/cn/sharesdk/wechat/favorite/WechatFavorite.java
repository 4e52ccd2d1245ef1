/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the WechatFavorite platform's name. */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
  public static final String NAME = "WechatFavorite";
}
