/*
 * Works like QiyiPingBack$38 but also carries a boolean: it refreshes PingBackHelper when
 * Frame.deviceId is empty, then calls startupPingBack.setStartTime with time and flag.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$49 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private boolean flag;
  private long time;

  /**
   * Time comes before flag in both the constructor and the call.
   */
  QiyiPingBack$49(QiyiPingBack qiyiPingBack, long time, boolean flag)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.time = time;
    this.flag = flag;
  }

  public final void run()
  {
    if (Frame.deviceId.equals(""))
      PingBackHelper.refresh();
    this.qiyiPingBack.startupPingBack.setStartTime(this.time, this.flag);
  }
}
