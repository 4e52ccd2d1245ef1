/*
 * Every message shares one notification id, so a new one replaces the last. Its badge number is a
 * running count that only reset clears. Title, text and tap target come from the callback; without
 * one, the notification carries only the app icon, count and time. The synchronized methods keep
 * count updates and posts in order across threads.
 */
package com.obbetia.irredkey.activity.chat.applib.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Raises the notification for chat messages that arrive while no chat screen shows them.
 */
public class ChatSdkModel {
    /**
     * Serves both as the notification id and as the PendingIntent request code.
     */
    public static final int NOTIFY_ID = 341;

    /** Gives the text, title and screen of a message's notification. */
    public interface ChatSdkModelCallback {
        String getDisplayedText(EMMessage message);

        String getTitle(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    protected Context context;
    protected ChatSdkModelCallback callback;
    /**
     * Counts notifications raised since the last reset, not the messages the SDK holds as unread.
     */
    private int unreadCount;

    public ChatSdkModel(Context context) {
        this.context = context;
    }

    public void setCallback(ChatSdkModelCallback callback) {
        this.callback = callback;
    }

    public synchronized void onNewMessage(EMMessage message) {
        if (message != null) {
            notifyNewMessage(message);
        }
    }

    /**
     * A batch raises one notification for its last message. Five offline messages add 1 to the
     * count, not 5.
     */
    public synchronized void onOfflineMessages(List<EMMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            notifyNewMessage(messages.get(messages.size() - 1));
        }
    }

    /** A message of the open conversation only vibrates. */
    public void notifyCurrentChatMessage(EMMessage message) {
        // Vibrates for 200 ms; it neither notifies nor counts.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    public synchronized void notifyNewMessage(EMMessage message) {
        unreadCount++;
        // The notification is posted to channel id "chat". On Android 8 and later it shows only if
        // a channel with that id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chat")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setNumber(unreadCount)
                .setWhen(System.currentTimeMillis());
        if (callback != null) {
            builder.setContentTitle(callback.getTitle(message));
            builder.setContentText(callback.getDisplayedText(message));
            builder.setTicker(callback.getDisplayedText(message));
            Intent intent = callback.getLaunchIntent(message);
            if (intent != null) {
                // The same request code with FLAG_UPDATE_CURRENT overwrites the earlier intent's
                // extras, so a tap opens the latest sender's chat. FLAG_IMMUTABLE is required when
                // targeting Android 12 and later.
                builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }

    /** Clears the notification and the unread count. */
    public synchronized void reset() {
        unreadCount = 0;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }
}
