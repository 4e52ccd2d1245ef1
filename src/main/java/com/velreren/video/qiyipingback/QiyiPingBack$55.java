/*
 * Stores a list and record details and, when run, calls pagePingBack.sendListRecord with the
 * literal "hot" inserted as the second argument.
 */
package com.velreren.video.qiyipingback;

import java.util.List;

final class QiyiPingBack$55 implements Runnable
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
   * Time precedes tag here, the reverse of QiyiPingBack$58's constructor. Check the order when
   * copying a call site between them, since both are Strings or primitives.
   */
  QiyiPingBack$55(QiyiPingBack qiyiPingBack, List list, String keyword, String source, long time, String tag, int index, int count, String extra)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.list = list;
    this.keyword = keyword;
    this.source = source;
    this.time = time;
    this.tag = tag;
    this.index = index;
    this.count = count;
    this.extra = extra;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendListRecord(this.list, "hot", this.keyword, this.source, this.time, this.tag, this.index, this.count, this.extra);
  }
}
