/* Stand-in for the Easemob chat SDK (see EMChatManager): one message. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attributes take only boolean, String and JSONObject values here and come back only as a
 * JSONObject, where the SDK also has int and long setters and typed getters such as
 * getStringAttribute.
 */
public class EMMessage {
  public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

  public enum ChatType { Chat, GroupChat, ChatRoom }

  public enum Direct { SEND, RECEIVE }

  public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

  private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

  private final Type type;
  private final Direct direct;
  private ChatType chatType = ChatType.Chat;
  private String msgId = String.valueOf(IDS.incrementAndGet());
  private long msgTime = System.currentTimeMillis();
  private String from, to;
  private MessageBody body;
  private final Map<String, Object> attributes = new HashMap<>();
  public Status status = Status.CREATE;
  public boolean isAcked, isDelivered, unread;

  private EMMessage(Type type, Direct direct) {
    this.type = type;
    this.direct = direct;
  }

  public static EMMessage createSendMessage(Type type) {
    EMMessage m = new EMMessage(type, Direct.SEND);
    m.from = EMChatManager.getInstance().getCurrentUser();
    return m;
  }

  public static EMMessage createReceiveMessage(Type type) {
    EMMessage m = new EMMessage(type, Direct.RECEIVE);
    m.unread = true;
    return m;
  }

  public Type getType() { return type; }

  public Direct direct() { return direct; }

  public ChatType getChatType() { return chatType; }

  public void setChatType(ChatType t) { chatType = t; }

  public String getMsgId() { return msgId; }

  public long getMsgTime() { return msgTime; }

  public String getFrom() { return from; }

  public void setFrom(String from) { this.from = from; }

  public String getTo() { return to; }

  public void setTo(String to) { this.to = to; }

  /** The receiver. */
  public void setReceipt(String to) { this.to = to; }

  public void addBody(MessageBody body) { this.body = body; }

  public MessageBody getBody() { return body; }

  public void setAcked(boolean acked) { isAcked = acked; }

  public void setDelivered(boolean delivered) { isDelivered = delivered; }

  public void setAttribute(String key, boolean value) { attributes.put(key, value); }

  public void setAttribute(String key, String value) { attributes.put(key, value); }

  public void setAttribute(String key, JSONObject value) { attributes.put(key, value); }

  public JSONObject getJSONObjectAttribute(String key) throws JSONException {
    Object v = attributes.get(key);
    if (v instanceof JSONObject) return (JSONObject) v;
    if (v instanceof String) return new JSONObject((String) v);
    throw new JSONException("no JSON attribute " + key);
  }
}
