/*
 * When run, calls PingBackHelper.refresh if Frame.deviceId is empty, then passes the stored time
 * to startupPingBack.setStartTime.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$38 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private long time;

  QiyiPingBack$38(QiyiPingBack qiyiPingBack, long time)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.time = time;
  }

  public final void run()
  {
    // Frame.deviceId is the receiver of equals, so it must be non-null here.
    if (Frame.deviceId.equals(""))
      PingBackHelper.refresh();
    this.qiyiPingBack.startupPingBack.setStartTime(this.time);
  }
}
