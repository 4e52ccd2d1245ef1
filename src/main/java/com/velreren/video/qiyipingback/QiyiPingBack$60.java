/*
 * When run, initialises startupPingBack with the captured Context, first calling
 * PingBackHelper.refresh if Frame.deviceId is empty, as QiyiPingBack$38 does before setStartTime.
 */
package com.velreren.video.qiyipingback;

import android.content.Context;

final class QiyiPingBack$60 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Context context;

  QiyiPingBack$60(QiyiPingBack qiyiPingBack, Context context)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.context = context;
  }

  public final void run()
  {
    if (Frame.deviceId.equals(""))
      PingBackHelper.refresh();
    this.qiyiPingBack.startupPingBack.init(this.context);
  }
}
