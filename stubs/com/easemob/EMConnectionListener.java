/* Stand-in for the Easemob chat SDK (see chat.EMChatManager). */
package com.easemob;

public interface EMConnectionListener {
  void onConnected();

  void onDisconnected(int error);
}
