/*
 * Holds an Album with a title and source and, when run, forwards them in that order to
 * pagePingBack.sendAlbumEvent; QiyiPingBack$62 makes the same call.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$59 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private String source;
  private String title;

  QiyiPingBack$59(QiyiPingBack qiyiPingBack, Album album, String title, String source)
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
