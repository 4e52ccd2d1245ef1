/*
 * Holds an Album with a title, source and int index and, when run, passes them to
 * pagePingBack.sendAlbumEventWithIndex, with the index last, as in the constructor.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$63 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private int index;
  private String source;
  private String title;

  QiyiPingBack$63(QiyiPingBack qiyiPingBack, Album album, String title, String source, int index)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
    this.index = index;
  }

  /**
   * This is the index-carrying counterpart of the tag-carrying QiyiPingBack$61.
   */
  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumEventWithIndex(this.album, this.title, this.source, this.index);
  }
}
