/*
 * A bound service that receives integer-coded commands from LogcatClient through a Messenger and
 * runs them on its handler. The commands start or stop the recording service, flush the log
 * manager, clear its queue, or set the logcat controller's stop flag. A flush request that carries
 * a reply Messenger is answered with MSG_TAG_CLIENT_SEND once the flush returns. The messenger is
 * built in onCreate, so it exists before onBind hands out its binder.
 */
package com.velreren.report.log.logcat.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.report.log.LogManager;
import com.velreren.report.log.logcat.LogcatController;
import com.velreren.report.log.logcat.helper.ServiceHelper;

public class MessengerService extends Service{
    public static final String TAG = "LogRecord/MessengerService";

    private ServiceHandler handler;
    private Messenger messenger;

    /**
     * These codes must match on both sides: LogcatClient sends these values, and its ClientHandler
     * expects MSG_TAG_CLIENT_SEND back.
     */
    public static final int MSG_TAG_STARD = 272;
    public static final int MSG_TAG_STOP = 273;
    public static final int MSG_TAG_FLUSH = 274;
    public static final int MSG_TAG_CLEAR_QUEUE = 275;
    public static final int MSG_TAG_KILL_FLAG = 276;
    public static final int MSG_TAG_DISCONNECT = 278;
    public static final int MSG_TAG_CLIENT_SEND = 279;

    class ServiceHandler extends Handler {
        private MessengerService service;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAG_STARD:
                    Log.v(TAG, "MSG_TAG_STARD");
                    // Always starts recording as a manual start (isAuto false), from this
                    // service's process.
                    ServiceHelper.startRecordingService(service.getApplicationContext(), false);
                    break;
                case MSG_TAG_STOP:
                    Log.v(TAG, "MSG_TAG_STOP");
                    ServiceHelper.stopRecordingService(service.getApplicationContext());
                    break;
                case MSG_TAG_FLUSH:
                    Log.v(TAG, "MSG_TAG_FLUSH");
                    LogManager.getInstance().flush();

                    // Tell the client that the flush is done
                    Messenger textMessenger = msg.replyTo;
                    // Requests without replyTo, such as a flush sent before connect, get no reply.
                    if (textMessenger != null) {
                        Message bundleMessage = Message.obtain(null, MSG_TAG_CLIENT_SEND, 0, 0);
                        try {
                            textMessenger.send(bundleMessage);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case MSG_TAG_CLEAR_QUEUE:
                    Log.v(TAG, "MSG_TAG_CLEAR_QUEUE");
                    LogManager.getInstance().clearQueue();
                    break;

                case MSG_TAG_KILL_FLAG:
                    Log.v(TAG, "MSG_TAG_KILL_FLAG");
                    // Sets the static flag that LogcatController reads, in this service's process.
                    LogcatController.isStopped = true;
                    break;

                default:
                    super.handleMessage(msg);
            }

        }

        private ServiceHandler() {
           service = MessengerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the thread running onCreate, so commands run there one at a time, in the
        // order they arrive.
        handler = new ServiceHandler();
        messenger = new Messenger(handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger == null ? null : messenger.getBinder();
    }


}
