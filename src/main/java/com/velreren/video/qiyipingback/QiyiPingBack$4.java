/*
 * Captures six pingback arguments with their QiyiPingBack and, when run, hands them to its
 * playerPingBack's send.
 */
package com.velreren.video.qiyipingback;

final class QiyiPingBack$4 implements Runnable
{
  private QiyiPingBack qiyiPingBack;
  private String action;
  private String category;
  private String extra;
  private int flag;
  private String label;
  private String value;

  /**
   * The constructor takes value before flag, while run passes flag first; a caller reading the
   * constructor signature must not assume send uses the same order.
   */
  QiyiPingBack$4(QiyiPingBack qiyiPingBack, String category, String action, String label, String value, int flag, String extra)
  {
    this.qiyiPingBack = qiyiPingBack;
    this.category = category;
    this.action = action;
    this.label = label;
    this.value = value;
    this.flag = flag;
    this.extra = extra;
  }

  /**
   * This goes through playerPingBack, not pagePingBack, in the order category, action, label,
   * flag, value, extra.
   */
  public final void run()
  {
    this.qiyiPingBack.playerPingBack.send(this.category, this.action, this.label, this.flag, this.value, this.extra);
  }
}
