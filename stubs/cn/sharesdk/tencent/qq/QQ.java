/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the QQ platform's name. */
package cn.sharesdk.tencent.qq;

public class QQ {
  public static final String NAME = "QQ";
}
