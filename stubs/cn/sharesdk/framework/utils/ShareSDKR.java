/* Stand-in for ShareSDK (see Platform): looks up a string resource of the app by name. */
package cn.sharesdk.framework.utils;

import android.content.Context;

public class ShareSDKR {
  public static int getStringRes(Context context, String name) {
    return context.getResources().getIdentifier(name, "string", context.getPackageName());
  }
}
