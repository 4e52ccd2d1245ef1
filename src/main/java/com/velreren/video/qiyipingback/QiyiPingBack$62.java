/*
 * Holds an Album with a title and source and, when run, forwards them in that order to
 * pagePingBack.sendAlbumEvent, the same call QiyiPingBack$59 makes.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$62 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private String source;
  private String title;

  QiyiPingBack$62(QiyiPingBack qiyiPingBack, Album album, String title, String source)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumEvent(this.album, this.title, this.source);
  }
}
