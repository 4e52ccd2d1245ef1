/*
 * Applies a passport id when run: it logs the id, stores it in Frame.passportId, calls
 * PingBackHelper.refresh, and only then copies it to PingBackSettings.userId.
 */
package com.velreren.video.qiyipingback;

import android.util.Log;
import com.velreren.video.qiyipingback2.PingBackSettings;

final class QiyiPingBack$51 implements Runnable
{
  private String passportId;

  QiyiPingBack$51(String passportId)
  {
    this.passportId = passportId;
  }

  public final void run()
  {
    Log.d("PingbackLog", "QiyiPingBack.setPassportId is be used, UserId = " + this.passportId);
    Frame.passportId = this.passportId;
    PingBackHelper.refresh();
    PingBackSettings.userId = this.passportId;
  }
}
