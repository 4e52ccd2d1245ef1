/*
 * Holds a tab id and, when run, forwards it to sendTabId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$39 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int tabId;

  QiyiPingBack$39(QiyiPingBack qiyiPingBack, int tabId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.tabId = tabId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendTabId(this.tabId);
  }
}
