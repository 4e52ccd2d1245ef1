/*
 * Captures eight play-record values with their QiyiPingBack and, when run, passes them to
 * pagePingBack.sendPlayRecord.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$53 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String channel;
  private int count;
  private String extra;
  private int index;
  private String pageName;
  private String pageType;
  private String tag;
  private long time;

  /**
   * Parameters arrive in the order sendPlayRecord takes them: pageType, pageName, index, channel,
   * tag, count, time and extra. Adding or moving one means changing the constructor and the call
   * together.
   */
  QiyiPingBack$53(QiyiPingBack qiyiPingBack, String pageType, String pageName, int index, String channel, String tag, int count, long time, String extra)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.pageType = pageType;
    this.pageName = pageName;
    this.index = index;
    this.channel = channel;
    this.tag = tag;
    this.count = count;
    this.time = time;
    this.extra = extra;
  }

  public final void run()
  {
    // Several arguments share a type, so a misplaced String or int still compiles.
    this.qiyiPingBack.pagePingBack.sendPlayRecord(this.pageType, this.pageName, this.index, this.channel, this.tag, this.count, this.time, this.extra);
  }
}
