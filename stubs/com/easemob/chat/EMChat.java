/* Stand-in for the Easemob chat SDK (see EMChatManager): set-up and login state. */
package com.easemob.chat;

import android.content.Context;
import com.easemob.util.PathUtil;
import java.io.File;

public class EMChat {
  private static final EMChat INSTANCE = new EMChat();
  private boolean autoLogin;

  public static EMChat getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    PathUtil.getInstance().initDirs(new File(context.getFilesDir(), "easemob"));
  }

  /**
   * This does nothing here, unlike the SDK, which turns on its debug logging.
   */
  public void setDebugMode(boolean debug) {}

  public void setAutoLogin(boolean auto) { autoLogin = auto; }

  public boolean isLoggedIn() {
    return EMChatManager.getInstance().getCurrentUser() != null;
  }
}
