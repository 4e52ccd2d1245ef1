/*
 * Stand-in for the Umeng push SDK's PushAgent: no push service exists on this machine. register()
 * gives the device a local token at once; a message is delivered by handing it to deliver() /
 * click(), which call the handlers the app set, as the SDK does when a push arrives.
 */
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;
import java.util.UUID;

public class PushAgent {
  private static PushAgent instance;
  private final Context context;
  private String registrationId = "";
  private UmengMessageHandler messageHandler;
  private UmengNotificationClickHandler clickHandler;

  private PushAgent(Context context) {
    this.context = context;
  }

  public static synchronized PushAgent getInstance(Context context) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    // A new application is a new process start: the agent starts afresh with it, as the SDK does.
    if (instance == null || instance.context != app) instance = new PushAgent(app);
    return instance;
  }

  public void setNotificaitonOnForeground(boolean show) {}

  public void setDisplayNotificationNumber(int number) {}

  public void register(IUmengRegisterCallback callback) {
    if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "");
    if (callback != null) callback.onSuccess(registrationId);
  }

  public String getRegistrationId() {
    return registrationId;
  }

  public void onAppStart() {}

  public void setMessageHandler(UmengMessageHandler handler) {
    messageHandler = handler;
  }

  public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    clickHandler = handler;
  }

  /** A custom message arrives. */
  public void deliver(UMessage msg) {
    if (messageHandler != null) messageHandler.dealWithCustomMessage(context, msg);
  }

  /** The user taps a notification with a custom action. */
  public void click(UMessage msg) {
    if (clickHandler != null) clickHandler.dealWithCustomAction(context, msg);
  }
}
