/*
 * Holds a QiyiPingBack with a key and a value, and when run passes both strings unchanged to its
 * pagePingBack's sendCustom.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$36 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String key;
  private String value;

  QiyiPingBack$36(QiyiPingBack qiyiPingBack, String key, String value)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.key = key;
    this.value = value;
  }

  public final void run()
  {
    // Key comes before value, as in the constructor; both are Strings, so swapping them would
    // still compile.
    this.qiyiPingBack.pagePingBack.sendCustom(this.key, this.value);
  }
}
