/*
 * Holds a sub id and, when run, forwards it to sendSubId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$7 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int subId;

  QiyiPingBack$7(QiyiPingBack qiyiPingBack, int subId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.subId = subId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendSubId(this.subId);
  }
}
