/*
 * Holds a page id and, when run, hands it to sendPageId on the owning QiyiPingBack's pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$37 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int pageId;

  QiyiPingBack$37(QiyiPingBack qiyiPingBack, int pageId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageId = pageId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendPageId(this.pageId);
  }
}
