/*
 * Stores a list and record details without a tag and, when run, calls
 * pagePingBack.sendListRecordShort with "suggest" as the second argument.
 */
package com.velreren.video.qiyipingback;

import java.util.List;

final class QiyiPingBack$56 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int count;
  private String extra;
  private int index;
  private String keyword;
  private List list;
  private String source;
  private long time;

  /**
   * The parameters are those of QiyiPingBack$54 minus tag; time precedes index and count in both
   * the constructor and the call.
   */
  QiyiPingBack$56(QiyiPingBack qiyiPingBack, List list, String keyword, String source, long time, int index, int count, String extra)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.list = list;
    this.keyword = keyword;
    this.source = source;
    this.time = time;
    this.index = index;
    this.count = count;
    this.extra = extra;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendListRecordShort(this.list, "suggest", this.keyword, this.source, this.time, this.index, this.count, this.extra);
  }
}
