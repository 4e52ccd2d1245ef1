/*
 * Holds an Album with a title and source and, when run, forwards them in that order to
 * pagePingBack.sendAlbumClick, the click variant of QiyiPingBack$59's call.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$64 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private String source;
  private String title;

  QiyiPingBack$64(QiyiPingBack qiyiPingBack, Album album, String title, String source)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumClick(this.album, this.title, this.source);
  }
}
