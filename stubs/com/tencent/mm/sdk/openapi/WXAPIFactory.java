/*
 * Stand-in for the WeChat SDK (not served by any registry). The link asks the phone's package
 * manager whether the WeChat package is installed (and then counts it as supporting the API), but
 * nothing is ever paid or signed in: a request is recorded in SENT and not delivered (sendReq
 * answers false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
  /** Every request the app tried to send. */
  public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

  public static IWXAPI createWXAPI(Context context, String appId) {
    return createWXAPI(context, appId, false);
  }

  /** The WeChat app's package, as the phone's package manager lists it. */
  static final String WECHAT_PACKAGE = "com.tencent.mm";

  public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) { return true; }

      @Override
      public boolean isWXAppInstalled() {
        try {
          context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
          return true;
        } catch (PackageManager.NameNotFoundException e) {
          return false;
        }
      }

      @Override
      public boolean isWXAppSupportAPI() { return isWXAppInstalled(); }

      @Override
      public boolean sendReq(BaseReq req) {
        SENT.add(req);
        return false;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
    };
  }
}
