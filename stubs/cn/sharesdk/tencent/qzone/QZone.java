/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the QZone platform's name. */
package cn.sharesdk.tencent.qzone;

public class QZone {
  public static final String NAME = "QZone";
}
