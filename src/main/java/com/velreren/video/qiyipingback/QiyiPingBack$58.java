/*
 * Forwards a list and record details to pagePingBack.sendListRecordShort without a literal, so the
 * caller's keyword, source and tag fill the three string slots after the list.
 */
package com.velreren.video.qiyipingback;

import java.util.List;

final class QiyiPingBack$58 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int count;
  private String extra;
  private int index;
  private String keyword;
  private List list;
  private String source;
  private String tag;
  private long time;

  /**
   * The constructor takes tag before time, matching the call order: list, keyword, source, tag,
   * time, index, count, extra.
   */
  QiyiPingBack$58(QiyiPingBack qiyiPingBack, List list, String keyword, String source, String tag, long time, int index, int count, String extra)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.list = list;
    this.keyword = keyword;
    this.source = source;
    this.tag = tag;
    this.time = time;
    this.index = index;
    this.count = count;
    this.extra = extra;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendListRecordShort(this.list, this.keyword, this.source, this.tag, this.time, this.index, this.count, this.extra);
  }
}
