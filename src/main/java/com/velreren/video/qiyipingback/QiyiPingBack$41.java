/*
 * Holds a record id and, when run, forwards it to sendRecordId on the owning QiyiPingBack's
 * pagePingBack.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$41 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int recordId;

  QiyiPingBack$41(QiyiPingBack qiyiPingBack, int recordId)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.recordId = recordId;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendRecordId(this.recordId);
  }
}
