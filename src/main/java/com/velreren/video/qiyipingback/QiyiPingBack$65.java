/*
 * Stores its arguments so that run can pass them to pagePingBack.sendAlbumShow in constructor
 * order, with the int index last in both.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

/**
 * Queues an album-show pingback for the given album, title, source and position index.
 */
final class QiyiPingBack$65 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album album;
  private int index;
  private String source;
  private String title;

  /**
   * Title and source are stored as given, with no null check, so whatever the caller supplies
   * reaches sendAlbumShow.
   */
  QiyiPingBack$65(QiyiPingBack qiyiPingBack, Album album, String title, String source, int index)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.album = album;
    this.title = title;
    this.source = source;
    this.index = index;
  }

  public final void run()
  {
    this.qiyiPingBack.pagePingBack.sendAlbumShow(this.album, this.title, this.source, this.index);
  }
}
