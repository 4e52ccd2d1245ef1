/*
 * Forwards a page id to pagePingBack.sendIdWithValues when run, passing the single stored value as
 * both the name argument and the value argument.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$47 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int pageId;
  private String value;

  QiyiPingBack$47(QiyiPingBack qiyiPingBack, int pageId, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageId = pageId;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendIdWithValues(this.pageId, this.value, this.value);
  }
}
