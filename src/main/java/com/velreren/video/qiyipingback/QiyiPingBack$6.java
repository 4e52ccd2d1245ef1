/*
 * Holds two strings and, when run, passes them unchanged to pagePingBack.sendStringPair in key,
 * value order.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$6 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String key;
  private String value;

  QiyiPingBack$6(QiyiPingBack qiyiPingBack, String key, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.key = key;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendStringPair(this.key, this.value);
  }
}
