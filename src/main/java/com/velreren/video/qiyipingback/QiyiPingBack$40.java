/*
 * Holds a channel id and, when run, forwards it to sendChannelId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$40 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int channelId;

  QiyiPingBack$40(QiyiPingBack qiyiPingBack, int channelId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.channelId = channelId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendChannelId(this.channelId);
  }
}
