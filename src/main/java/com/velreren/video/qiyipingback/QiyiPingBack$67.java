/*
 * Holds an Album with a title, source and tag and, when run, passes them in that order to
 * pagePingBack.sendAlbumClickWithTag, the click variant of QiyiPingBack$66's call.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$67 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private String source;
  private String tag;
  private String title;

  /**
   * Title, source and tag are all Strings, so their order here must match the call's.
   */
  QiyiPingBack$67(QiyiPingBack qiyiPingBack, Album album, String title, String source, String tag)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
    this.tag = tag;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumClickWithTag(this.album, this.title, this.source, this.tag);
  }
}
