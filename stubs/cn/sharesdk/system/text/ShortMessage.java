/* Stand-in for ShareSDK (see cn.sharesdk.framework.Platform): the ShortMessage platform's name. */
package cn.sharesdk.system.text;

public class ShortMessage {
  public static final String NAME = "ShortMessage";
}
