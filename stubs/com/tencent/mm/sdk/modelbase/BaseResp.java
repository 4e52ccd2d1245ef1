/* Stand-in for the WeChat SDK (see openapi.WXAPIFactory): the WeChat app's answer. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
  public interface ErrCode {
    int ERR_OK = 0;
    int ERR_COMM = -1;
    int ERR_USER_CANCEL = -2;
    int ERR_SENT_FAILED = -3;
    int ERR_AUTH_DENIED = -4;
    int ERR_UNSUPPORT = -5;
  }

  public int errCode;
  public String errStr;

  public BaseResp(int errCode, String errStr) {
    this.errCode = errCode;
    this.errStr = errStr;
  }
}
