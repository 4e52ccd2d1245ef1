/*
 * Holds an Album with a title, source, tag and index and, when run, passes all of them in
 * constructor order to pagePingBack.sendAlbumEventFull.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$68 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private int index;
  private String source;
  private String tag;
  private String title;

  /**
   * This combines the tag of QiyiPingBack$61 with the index of QiyiPingBack$63.
   */
  QiyiPingBack$68(QiyiPingBack qiyiPingBack, Album album, String title, String source, String tag, int index)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
    this.tag = tag;
    this.index = index;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumEventFull(this.album, this.title, this.source, this.tag, this.index);
  }
}
