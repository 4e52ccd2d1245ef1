/*
 * Keeps one process-wide client that binds to MessengerService and forwards logging commands to it
 * as Messenger messages. initializeForTarget must run before getInstance, and connect then binds.
 * The ServiceConnection callbacks move connectionState to connected or back to idle, while
 * targetState records whether the caller still wants the link, so an unwanted connection is closed
 * again and a lost service is rebound. The command methods send only while connected. flushLogs
 * also passes this client's own Messenger, so the service's reply reaches ClientHandler, which
 * asks LogRecordSender to resend pending records.
 */
package com.velreren.reportold.log.logcat.messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.velreren.reportold.LogRecordSender;

public class LogcatClient {
    private static final String TAG = "LogRecord/LogcatClient";
    /**
     * Created once by initializeForTarget and guarded by the class lock in the static methods.
     */
    private static LogcatClient instance = null;
    /**
     * Always the application context, so the singleton does not keep an Activity alive; it is used
     * to bind and unbind.
     */
    final Context context;
    ConnectionListener listener;
    // 0 = idle, 1 = connecting, 2 = connected
    int connectionState = 0;
    /**
     * Holds 2 after connect and 0 after disconnect, whatever the current state is. The
     * ServiceConnection callbacks read it to decide whether to keep a new link or rebind a lost
     * one.
     */
    int targetState = 0;
    /**
     * Set in onServiceConnected, and cleared when the service disconnects or its binder dies.
     */
    Messenger serviceMessenger;
    private Messenger clientMessenger;
    private ClientHandler clientHandler;

    @Deprecated
    public static synchronized void initialize(Context context) {
        initializeForTarget(context, null);
    }

    /**
     * Only the first call creates the instance. Later calls keep the existing one and log a
     * warning with a stack trace that shows the caller.
     */
    public static synchronized void initializeForTarget(Context context, String targetPackageName) {
        Log.d(TAG, "initialize(" + context + ", targetPackageName=" + targetPackageName + ")");
        if (instance == null) {
            instance = new LogcatClient(context.getApplicationContext());
        } else {
            Log.w(TAG, "Don't need to initlize it again.", new Throwable());
        }
    }

    /**
     * Throws a RuntimeException until initializeForTarget has run.
     */
    public static synchronized LogcatClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please call LogcatClient.initlized(Context) first.", null);
        }
        return instance;
    }

    private LogcatClient(Context context) {
        this.context = context;
    }

    /**
     * Reason codes passed here are 2 for a failed bind, 0 for a service disconnect and 3 for
     * binder death.
     */
    private void notifyDisconnected(int reason) {
        Log.d(TAG, "notifyDisconnected()" + this.describeState());
        if (this.listener != null) {
            this.listener.onDisconnected(reason);
        }
    }

    private synchronized boolean isConnecting() {
        Log.d(TAG, "isConnecting()" + this.describeState());
        return this.connectionState == 1;
    }

    public synchronized boolean isConnected() {
        Log.d(TAG, "isConnected()" + this.describeState());
        return this.connectionState == 2;
    }

    private synchronized boolean isIdle() {
        Log.d(TAG, "isIdle()" + this.describeState());
        return this.connectionState == 0;
    }

    public void setListener(LogcatClient.ConnectionListener listener) {
        Log.d(TAG, "setListener(" + listener + ")" + this.describeState());
        this.listener = listener;
    }

    public final synchronized void connect() {
        // connect() installs a listener that only logs when none was given to setListener.
        setListener(this.listener != null ? this.listener : new ConnectionListener() {

            @Override
            public void onConnected() {
                Log.v(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int reason) {
                Log.v(TAG, "onDisconnected code = " + reason);
            }
        });
        Log.d(TAG, "connect() begin." + this.describeState());
        // Only an idle client starts a bind. While connecting or connected, connect only raises
        // targetState, so the pending or current link is kept.
        if (this.isIdle()) {
            boolean result = false;
            this.connectionState = 1;
            try {
                // new Handler() binds to the looper of the thread running connect. On a thread
                // without a Looper it throws, and the catch below turns that into a failed bind.
                clientHandler = new ClientHandler();
                clientMessenger = new Messenger(clientHandler);
                Intent serviceIntent = new Intent(this.context, MessengerService.class);
                result = this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.w(TAG, "connect() bind service error!", e);
            }

            // A failed or thrown bindService gets no ServiceConnection callback, so the state
            // drops straight back to idle and the listener gets reason 2 here, inside the lock.
            if (!result) {
                this.connectionState = 0;
                this.notifyDisconnected(2);
            }
        } else if (!this.isConnecting()) {
            this.isConnected();
        }
        this.targetState = 2;
        Log.d(TAG, "connect() end." + this.describeState());
    }

    public final synchronized void disconnect() {
        Log.d(TAG, "disconnect() begin." + this.describeState());
        if (!this.isIdle()) {
            // While still connecting, serviceMessenger may be null. The resulting exception is
            // caught and logged, so unbindService still runs.
            if (this.isConnecting() || this.isConnected()) {

                try {
                    serviceMessenger.getBinder().unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    Log.w(TAG, "disconnect() unlink death error!", e);
                }
                try {
                    this.context.unbindService(this.serviceConnection);
                } catch (Exception e2) {
                    Log.w(TAG, "disconnect() unbind error!", e2);
                }
                // Back to idle without calling the listener; disconnect itself reports nothing.
                this.connectionState = 0;
            }
        }
        // With targetState at 0, a link that arrives later is closed again and a lost one is not
        // rebound.
        this.targetState = 0;
        Log.d(TAG, "disconnect() end." + this.describeState());
    }

    final String describeState() {
        return " LogcatClient@" + Integer.toHexString(this.hashCode()) + "{mCurrentState=" + this.connectionState + ", mTargetState=" + this.targetState + ", mListener=" + this.listener + ", mService=" + this.serviceMessenger + "}";
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected(" + name + ")" + describeState());
            boolean shouldDisconnect = false;
            synchronized (LogcatClient.this) {
                try {
                    // Registers deathRecipient so a death of the service's process is reported
                    // with reason 3.
                    service.linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.w(TAG, "onServiceConnected() link death recipient error!", e);
                }
                shouldDisconnect = targetState == 0;
                // The messenger is set before connectionState becomes 2 under the same lock, so a
                // caller that sees the connected state finds the messenger already set.
                serviceMessenger = new Messenger(service);
                connectionState = 2;
            }
            Log.d(TAG, "onServiceConnected() mAuthSuccess=" + describeState());
            Log.d(TAG, "notifyConnected()" + describeState());
            // The listener and any disconnect run outside the lock.
            if (listener != null) {
                listener.onConnected();
            }
            if (shouldDisconnect) {

                disconnect();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected(" + name + ")" + describeState());
            boolean shouldRetry = false;
            boolean wasActive = false;
            synchronized (LogcatClient.this) {
                wasActive = connectionState != 0;
                serviceMessenger = null;
                connectionState = 0;
                // Rebind only if the caller still wants a connection. The listener gets reason 0
                // first, unless binderDied has already reported the loss.
                shouldRetry = targetState == 2;
            }
            if (wasActive) {
                notifyDisconnected(0);
            }
            if (shouldRetry) {

                // connect starts a new bind from the idle state set above; targetState stays 2.
                connect();
            }
        }
    };

    /**
     * Only clears the state and reports reason 3. Any rebind is left to onServiceDisconnected.
     */
    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            Log.d(TAG, "binderDied()" + describeState());
            boolean wasActive = false;
            synchronized (LogcatClient.this) {
                wasActive = connectionState != 0;
                serviceMessenger = null;
                connectionState = 0;
            }
            if (wasActive) {
                notifyDisconnected(3);
            }
        }
    };

    public void startLogging() {
        // The message is sent only while connected, through the messenger set in
        // onServiceConnected.
        Messenger messenger = isConnected() ? serviceMessenger : null;
        if (messenger == null) {
            Log.w(TAG, "is not connecting ");
            return;
        }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_STARD, 0, 0);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopLogging() {
        Messenger messenger = isConnected() ? serviceMessenger : null;
        if (messenger == null) {
            Log.w(TAG, "is not connecting ");
            return;
        }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_STOP, 0, 0);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setKillFlag() {
        Messenger messenger = isConnected() ? serviceMessenger : null;
        if (messenger == null) {
            Log.w(TAG, "is not connecting ");
            return;
        }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_KILL_FLAG, 0, 0);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void flushLogs() {
        Messenger messenger = isConnected() ? serviceMessenger : null;
        if (messenger == null) {
            Log.w(TAG, "is not connecting ");
            return;
        }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_FLUSH, 0, 0);
        // replyTo lets the service answer this flush. The answer arrives in ClientHandler on the
        // looper of the thread that ran connect.
        msg.replyTo = clientMessenger;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void clearQueue() {
        Messenger messenger = isConnected() ? serviceMessenger : null;
        if (messenger == null) {
            Log.w(TAG, "is not connecting ");
            return;
        }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_CLEAR_QUEUE, 0, 0);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the service's replies. Codes it does not know go to Handler's default handling.
     */
    class ClientHandler extends Handler {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessengerService.MSG_TAG_CLIENT_SEND:
                    Log.v(TAG, "MSG_TAG_CLIENT_SEND");
                    // Sent by the service only after LogManager.flush has returned.
                    LogRecordSender.getInstance().resendPending();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Callbacks run outside the client's lock, except reason 2, which is reported inside connect.
     */
    public interface ConnectionListener {

        void onConnected();

        void onDisconnected(int reason);
    }
}
