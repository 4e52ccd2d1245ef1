/*
 * Holds an event id and, when run, forwards it to sendEventId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$42 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int eventId;

  QiyiPingBack$42(QiyiPingBack qiyiPingBack, int eventId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.eventId = eventId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendEventId(this.eventId);
  }
}
