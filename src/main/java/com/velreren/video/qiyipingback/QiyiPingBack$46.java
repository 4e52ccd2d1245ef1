/*
 * Forwards a page id and value to pagePingBack.sendIdWithValues, with the literal "search" filling
 * the name slot that QiyiPingBack$44 takes from its caller.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$46 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int pageId;
  private String value;

  QiyiPingBack$46(QiyiPingBack qiyiPingBack, int pageId, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageId = pageId;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendIdWithValues(this.pageId, "search", this.value);
  }
}
