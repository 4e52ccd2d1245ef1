/*
 * Holds a play id and, when run, forwards it to sendPlayId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$48 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int playId;

  QiyiPingBack$48(QiyiPingBack qiyiPingBack, int playId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.playId = playId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendPlayId(this.playId);
  }
}
