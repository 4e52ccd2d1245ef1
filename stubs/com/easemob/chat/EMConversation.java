/* Stand-in for the Easemob chat SDK (see EMChatManager): the messages with one peer, in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a conversation's messages only in an in-memory list: the load-from-DB calls page through
 * that list, and getMsgCount equals getAllMsgCount, where the SDK counts the loaded messages apart
 * from all those it has stored.
 */
public class EMConversation {
  public enum EMConversationType { Chat, GroupChat, ChatRoom }

  private final String id;
  private final EMConversationType type;
  private final List<EMMessage> messages = new ArrayList<>();

  EMConversation(String id, EMConversationType type) {
    this.id = id;
    this.type = type;
  }

  public String getUserName() { return id; }

  public EMConversationType getType() { return type; }

  public synchronized void addMessage(EMMessage m) {
    for (EMMessage e : messages) if (e.getMsgId().equals(m.getMsgId())) return;
    messages.add(m);
  }

  public synchronized List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }

  public synchronized int getAllMsgCount() { return messages.size(); }

  public synchronized int getMsgCount() { return messages.size(); }

  public synchronized EMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }

  public synchronized EMMessage getMessage(String msgId) {
    for (EMMessage e : messages) if (e.getMsgId().equals(msgId)) return e;
    return null;
  }

  public synchronized int getUnreadMsgCount() {
    int n = 0;
    for (EMMessage e : messages) if (e.unread) n++;
    return n;
  }

  public synchronized void markAllMessagesAsRead() {
    for (EMMessage e : messages) e.unread = false;
  }

  /** Up to size messages older than the one with startMsgId, oldest first. */
  public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int size) {
    int end = messages.size();
    for (int i = 0; i < messages.size(); i++) if (messages.get(i).getMsgId().equals(startMsgId)) end = i;
    return new ArrayList<>(messages.subList(Math.max(0, end - size), end));
  }

  public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int size) {
    return loadMoreMsgFromDB(startMsgId, size);
  }

  public synchronized void removeMessage(String msgId) {
    EMMessage m = getMessage(msgId);
    if (m != null) messages.remove(m);
  }

  synchronized void clear() { messages.clear(); }
}
