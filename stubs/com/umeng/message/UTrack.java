/* Stand-in for the Umeng push SDK's click tracker: it counts the clicks in memory, sends nothing. */
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;
import java.util.ArrayList;
import java.util.List;

public class UTrack {
  private static UTrack instance;
  public final List<UMessage> clicked = new ArrayList<>();

  public static synchronized UTrack getInstance(Context context) {
    if (instance == null) instance = new UTrack();
    return instance;
  }

  public void trackMsgClick(UMessage msg) {
    clicked.add(msg);
  }
}
