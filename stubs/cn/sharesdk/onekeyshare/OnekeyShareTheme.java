/* Stand-in for ShareSDK's one-key share panel themes (see OnekeyShare). */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
  CLASSIC, SKYBLUE
}
