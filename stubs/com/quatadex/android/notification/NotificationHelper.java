package com.quatadex.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the beta-test SDK's status-bar notification (not served): show posts one ongoing
 * notification naming the app; hide, remove and cancel take it away.
 */
public class NotificationHelper {
    private static final int ID = 0x5d3e;
    private static final String CHANNEL = "quatadex";
    private final Context context;
    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    public void show() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Beta test", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_more)
                .setContentTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setOngoing(true);
        manager.notify(ID, builder.build());
    }

    public void hide() {
        manager.cancel(ID);
    }

    public void remove() {
        manager.cancel(ID);
    }

    public void cancel() {
        manager.cancel(ID);
    }
}
