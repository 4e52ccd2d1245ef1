/*
 * When run, calls reset on the owning QiyiPingBack's startupPingBack and does nothing else.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$71 implements Runnable
{
  private QiyiPingBack qiyiPingBack;

  QiyiPingBack$71(QiyiPingBack qiyiPingBack)
  {
    this.qiyiPingBack = qiyiPingBack;
  }

  public final void run()
  {
    this.qiyiPingBack.startupPingBack.reset();
  }
}
