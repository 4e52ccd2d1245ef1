/*
 * Stand-in for the Easemob chat SDK (not served by any registry): an in-memory chat server on this
 * machine. login() opens a session for the user (a user name and a password are needed); a message
 * sent with sendMessage() is kept in the sender's conversation and in the receiver's mailbox; a
 * message from the other side (a store, a test) is handed in with deliver(), which keeps it and
 * tells the registered event listeners (EventNewMessage). Chat rooms keep their members.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
  private static final EMChatManager INSTANCE = new EMChatManager();

  /** Everything the server has been sent, by receiver. */
  public final Map<String, List<EMMessage>> mailbox = Collections.synchronizedMap(new HashMap<String, List<EMMessage>>());
  private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
  private final Map<String, EMChatRoom> rooms = new HashMap<>();
  private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
  private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
  private final List<EMChatRoomChangeListener> roomListeners = new ArrayList<>();
  private final EMChatOptions options = new EMChatOptions();
  private final Handler main = new Handler(Looper.getMainLooper());
  private String currentUser;

  public static EMChatManager getInstance() {
    return INSTANCE;
  }

  /**
   * This stub runs the callback at once on the caller's thread, while the SDK logs in over the
   * network and answers later from its own thread.
   */
  public void login(String user, String password, EMCallBack callback) {
    if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
      callback.onError(202, "invalid user or password");
      return;
    }
    currentUser = user;
    for (EMConnectionListener l : new ArrayList<>(connectionListeners)) l.onConnected();
    callback.onSuccess();
  }

  public void logout() {
    currentUser = null;
    for (EMConnectionListener l : new ArrayList<>(connectionListeners)) l.onDisconnected(0);
  }

  public String getCurrentUser() {
    return currentUser;
  }

  public void addConnectionListener(EMConnectionListener l) { connectionListeners.add(l); }

  public void addChatRoomChangeListener(EMChatRoomChangeListener l) { roomListeners.add(l); }

  public void removeChatRoomChangeListener(EMChatRoomChangeListener l) { roomListeners.remove(l); }

  public synchronized void registerEventListener(EMEventListener l) {
    eventListeners.put(l, Arrays.asList(EMNotifierEvent.Event.values()));
  }

  public synchronized void registerEventListener(EMEventListener l, EMNotifierEvent.Event[] events) {
    eventListeners.put(l, Arrays.asList(events));
  }

  public synchronized void unregisterEventListener(EMEventListener l) { eventListeners.remove(l); }

  public synchronized EMConversation getConversation(String id) {
    return getConversationByType(id, EMConversation.EMConversationType.Chat);
  }

  public synchronized EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
    EMConversation c = conversations.get(id);
    if (c == null) {
      c = new EMConversation(id, type);
      conversations.put(id, c);
    }
    return c;
  }

  public synchronized boolean clearConversation(String id) {
    EMConversation c = conversations.get(id);
    if (c != null) c.clear();
    return c != null;
  }

  /**
   * This does nothing here, while the SDK loads saved conversations from its local database; this
   * stub holds only what this run put in memory.
   */
  public void loadAllConversations() {}

  public synchronized EMMessage getMessage(String msgId) {
    for (EMConversation c : conversations.values()) {
      EMMessage m = c.getMessage(msgId);
      if (m != null) return m;
    }
    return null;
  }

  /** Sends a message: it is kept in its conversation and in the receiver's mailbox. */
  public void sendMessage(EMMessage message, EMCallBack callback) {
    // The SDK sends over the network and reports back later, but this stub stores the message and
    // calls the callback before returning.
    if (currentUser == null) {
      message.status = EMMessage.Status.FAIL;
      if (callback != null) callback.onError(201, "not logged in");
      return;
    }
    message.setFrom(currentUser);
    getConversationByType(message.getTo(), type(message.getChatType())).addMessage(message);
    synchronized (mailbox) {
      List<EMMessage> box = mailbox.get(message.getTo());
      if (box == null) mailbox.put(message.getTo(), box = new ArrayList<>());
      box.add(message);
    }
    message.status = EMMessage.Status.SUCCESS;
    message.setDelivered(true);
    if (callback != null) callback.onSuccess();
  }

  public void sendMessage(EMMessage message) {
    sendMessage(message, null);
  }

  /** A message from the other side reaches this user: it is kept and the listeners hear of it. */
  public void deliver(final EMMessage message) {
    String peer = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
    getConversationByType(peer, type(message.getChatType())).addMessage(message);
    final List<EMEventListener> targets = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : eventListeners.entrySet()) {
        if (e.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) targets.add(e.getKey());
      }
    }
    main.post(new Runnable() {
      @Override
      public void run() {
        for (EMEventListener l : targets) l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
      }
    });
  }

  private static EMConversation.EMConversationType type(EMMessage.ChatType t) {
    return t == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom
        : t == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public void joinChatRoom(String roomId, EMValueCallBack callback) {
    if (currentUser == null) {
      callback.onError(201, "not logged in");
      return;
    }
    EMChatRoom room;
    synchronized (this) {
      room = rooms.get(roomId);
      if (room == null) rooms.put(roomId, room = new EMChatRoom(roomId));
      room.members.add(currentUser);
    }
    callback.onSuccess(room);
  }

  public synchronized void leaveChatRoom(String roomId) {
    EMChatRoom room = rooms.get(roomId);
    if (room != null) room.members.remove(currentUser);
  }

  public synchronized EMChatRoom getChatRoom(String roomId) {
    return rooms.get(roomId);
  }

  /** Copies a file the server holds (a sent picture's path) to the local path. */
  public void downloadFile(String remotePath, String localPath, Map<String, String> headers, EMCallBack callback) {
    // This stub reads the remote path as a file on this device and ignores the headers, while the
    // SDK fetches the file over HTTP with those headers.
    try (InputStream in = new FileInputStream(new File(remotePath)); OutputStream out = new FileOutputStream(localPath)) {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
      callback.onProgress(100, "");
      callback.onSuccess();
    } catch (Exception e) {
      callback.onError(400, String.valueOf(e.getMessage()));
    }
  }

  public EMChatOptions getChatOptions() {
    return options;
  }

  /** No calls are made here. */
  public void endCall() {}

  public String getIncomingCallBroadcastAction() {
    return "easemob.demo.cor.call";
  }

  public void setGCMProjectNumber(String number) {}
}
