/* Stand-in for the Easemob chat SDK (see EMChatManager): a chat room. */
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {
  private final String id;
  final Set<String> members = new LinkedHashSet<>();

  EMChatRoom(String id) {
    this.id = id;
  }

  public String getId() { return id; }

  public String getName() { return id; }
}
