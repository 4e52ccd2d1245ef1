/*
 * Forwards a page id and value to pagePingBack.sendIdWithValues, with the literal "suggest"
 * filling the name slot that QiyiPingBack$44 takes from its caller.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$45 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int pageId;
  private String value;

  QiyiPingBack$45(QiyiPingBack qiyiPingBack, int pageId, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageId = pageId;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendIdWithValues(this.pageId, "suggest", this.value);
  }
}
