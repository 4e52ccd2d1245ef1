/*
 * Holds an Album with a title, source and tag and, when run, passes them in that order to
 * pagePingBack.sendAlbumEventWithTag; QiyiPingBack$66 makes the identical call.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$61 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private String source;
  private String tag;
  private String title;

  /**
   * Title, source and tag are all Strings, so their order here must match the call's.
   */
  QiyiPingBack$61(QiyiPingBack qiyiPingBack, Album album, String title, String source, String tag)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
    this.tag = tag;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumEventWithTag(this.album, this.title, this.source, this.tag);
  }
}
