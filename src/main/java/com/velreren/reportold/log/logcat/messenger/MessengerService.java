/*
 * A bound service that receives logging commands from LogcatClient through a Messenger and carries
 * them out in its own process. onCreate builds the Handler and Messenger that onBind hands out.
 * Because the Handler is created in onCreate, each command is handled one at a time on the main
 * thread's looper. Commands start or stop LogcatChecker, set LogcatConfig.killFlag, and flush or
 * clear LogManager's queue; a flush also replies to the sender with MSG_TAG_CLIENT_SEND.
 */
package com.velreren.reportold.log.logcat.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.reportold.log.LogManager;
import com.velreren.reportold.log.logcat.LogcatConfig;
import com.velreren.reportold.log.logcat.util.LogcatChecker;

public class MessengerService extends Service {
    public static final String TAG = "LogRecord/MessengerService";
    /**
     * Message codes shared with LogcatClient; both sides must agree on these values for msg.what.
     */
    public static final int MSG_TAG_STARD = 272;
    public static final int MSG_TAG_STOP = 273;
    public static final int MSG_TAG_FLUSH = 274;
    public static final int MSG_TAG_CLEAR_QUEUE = 275;
    public static final int MSG_TAG_KILL_FLAG = 276;
    public static final int MSG_TAG_DISCONNECT = 278;
    public static final int MSG_TAG_CLIENT_SEND = 279;

    private Messenger messenger;
    private MessengerService.IncomingHandler handler;

    public MessengerService() {
    }

    public void onCreate() {
        super.onCreate();
        this.handler = new MessengerService.IncomingHandler();
        this.messenger = new Messenger(this.handler);
    }

    /**
     * Returns null only if onCreate has not yet built the messenger.
     */
    public IBinder onBind(Intent intent) {
        return this.messenger == null ? null : this.messenger.getBinder();
    }

    class IncomingHandler extends Handler {
        private MessengerService service;

        private IncomingHandler() {
            // Captures the outer service so the cases below can reach its application context.
            this.service = MessengerService.this;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAG_STARD:
                    Log.v(TAG, "MSG_TAG_STARD");
                    LogcatChecker.start(this.service.getApplicationContext(), false);
                    break;
                case MSG_TAG_STOP:
                    Log.v(TAG, "MSG_TAG_STOP");
                    LogcatChecker.stop(this.service.getApplicationContext());
                    break;
                case MSG_TAG_KILL_FLAG:
                    Log.v(TAG, "MSG_TAG_KILL_FLAG");
                    // Only sets a static flag in this process; code that reads
                    // LogcatConfig.killFlag acts on it.
                    LogcatConfig.killFlag = true;
                    break;
                case MSG_TAG_FLUSH:
                    Log.v(TAG, "MSG_TAG_FLUSH");
                    // The flush runs before the reply, so the client is told to resend only after
                    // LogManager.flush has returned.
                    LogManager.getInstance().flush();
                    Messenger myCallMessenger = msg.replyTo;
                    // A flush sent without replyTo is still performed, just not answered.
                    if (myCallMessenger != null) {
                        try {
                            myCallMessenger.send(Message.obtain(null, MSG_TAG_CLIENT_SEND, 0, 0));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_TAG_CLEAR_QUEUE:
                    Log.v(TAG, "MSG_TAG_CLEAR_QUEUE");
                    LogManager.getInstance().clearQueue();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
