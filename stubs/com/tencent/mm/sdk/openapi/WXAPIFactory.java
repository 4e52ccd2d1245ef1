/*
 * Stand-in for the WeChat SDK (not served by any registry). There is no WeChat app on this machine,
 * so nothing is ever paid or signed in: the link says the app is not installed, and a request sent
 * anyway is recorded in SENT and not delivered (sendReq answers false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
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

  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) { return true; }

      @Override
      public boolean isWXAppInstalled() { return false; }

      @Override
      public boolean isWXAppSupportAPI() { return false; }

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
