/* Stand-in for mob.com's tools (see com.mob.tools.a_2): the UI-thread handler, shrunk name l. */
package com.mob.tools.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class l {
  /** Hands the message to the callback on the main thread. */
  public static boolean a(final Message msg, final Handler.Callback callback) {
    return new Handler(Looper.getMainLooper(), callback).sendMessage(Message.obtain(msg));
  }
}
