/* Stand-in for ShareSDK's one-key share (see OnekeyShare): changes what one platform shares. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
  void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
