/* Stand-in for the Easemob chat SDK (see chat.EMChatManager). */
package com.easemob;

public interface EMEventListener {
  void onEvent(EMNotifierEvent event);
}
