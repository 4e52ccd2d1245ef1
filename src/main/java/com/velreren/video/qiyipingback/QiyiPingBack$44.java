/*
 * Holds a page id, a name and a value and, when run, forwards all three in that order to
 * pagePingBack.sendIdWithValues.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$44 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String name;
  private int pageId;
  private String value;

  /**
   * The constructor order matches the call order, so pageId, name and value need no reordering.
   */
  QiyiPingBack$44(QiyiPingBack qiyiPingBack, int pageId, String name, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageId = pageId;
    this.name = name;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendIdWithValues(this.pageId, this.name, this.value);
  }
}
