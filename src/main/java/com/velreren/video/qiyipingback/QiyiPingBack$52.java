/*
 * When run, calls sendPending on the owning QiyiPingBack's pagePingBack; it carries no other data.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$52 implements Runnable
{
  private QiyiPingBack qiyiPingBack;

  QiyiPingBack$52(QiyiPingBack qiyiPingBack)
  {
    this.qiyiPingBack = qiyiPingBack;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendPending();
  }
}
