/*
 * Holds a string key with an int value and, when run, passes both unchanged to
 * pagePingBack.sendNamedValue.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$5 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String key;
  private int value;

  QiyiPingBack$5(QiyiPingBack qiyiPingBack, String key, int value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.key = key;
    this.value = value;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendNamedValue(this.key, this.value);
  }
}
