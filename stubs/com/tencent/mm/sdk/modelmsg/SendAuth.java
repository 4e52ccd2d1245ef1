/* Stand-in for the WeChat SDK (see openapi.WXAPIFactory): sign-in with WeChat. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
  public static class Req extends BaseReq {
    public String scope, state;
  }
}
