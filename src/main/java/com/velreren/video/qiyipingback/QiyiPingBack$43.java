/*
 * Holds two ints and, when run, passes them to pagePingBack.sendIdPair in the order they reached
 * the constructor.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$43 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private int first;
  private int second;

  QiyiPingBack$43(QiyiPingBack qiyiPingBack, int first, int second)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.first = first;
    this.second = second;
  }

  public final void run()
  {
    // Both values are ints, so a swap at the call site compiles.
    this.qiyiPingBack.pagePingBack.sendIdPair(this.first, this.second);
  }
}
