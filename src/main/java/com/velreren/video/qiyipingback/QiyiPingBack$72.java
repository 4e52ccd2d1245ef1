/*
 * Holds a name, an int index and two Albums and, when run, passes them to
 * pagePingBack.sendAlbumPair in constructor order: name, index, first, second.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

final class QiyiPingBack$72 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private Album first;
  private int index;
  private String name;
  private Album second;

  QiyiPingBack$72(QiyiPingBack qiyiPingBack, String name, int index, Album first, Album second)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.name = name;
    this.index = index;
    this.first = first;
    this.second = second;
  }

  public final void run()
  {
    // Both Albums share a type, so swapping first and second would still compile; their order must
    // match what sendAlbumPair expects.
    this.qiyiPingBack.pagePingBack.sendAlbumPair(this.name, this.index, this.first, this.second);
  }
}
