/* Stand-in for the Easemob chat SDK (see EMChatManager): options kept, nothing reads them here. */
package com.easemob.chat;

public class EMChatOptions {
  boolean ownerLeave;

  public void allowChatroomOwnerLeave(boolean allow) { ownerLeave = allow; }
}
