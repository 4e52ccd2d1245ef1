/*
 * Holds a code and, when run, forwards it to sendCode on the owning QiyiPingBack's pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$50 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int code;

  QiyiPingBack$50(QiyiPingBack qiyiPingBack, int code)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.code = code;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendCode(this.code);
  }
}
