/*
 * A process-wide singleton that binds to MessengerService and uses a Messenger to send it start,
 * stop, kill-flag, flush and clear-queue messages. initialize must run once before getInstance,
 * and connect must bind before any send does anything. currentState (0 idle, 1 binding, 2 bound)
 * is tracked against targetState, which is 0 or 2 depending on what the caller last asked for. The
 * binding callbacks compare the two and disconnect or reconnect to match. A flush carries a reply
 * Messenger; when the service answers, the client's handler sends the saved feedback.
 */
package com.velreren.report.log.logcat.messenger;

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

import com.velreren.report.LogRecordSender;

public class LogcatClient {
    private static LogcatClient instance;
    private final Context context;
    /**
     * Changed only while holding the instance lock: in connect, disconnect and the synchronized
     * blocks of both callbacks.
     */
    int currentState = 0;
    /**
     * connect sets this to 2 and disconnect to 0 whatever the current state, so a request made
     * while binding is honored when the callback arrives.
     */
    int targetState = 0;
    /**
     * Non-null only while bound. The send methods copy it to a local first, so a later reset to
     * null does not affect a send already under way.
     */
    Messenger service;
    Listener listener;
    private ClientHandler clientHandler;
    private Messenger clientMessenger;

    private final ServiceConnection serviceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            Log.d("LogRecord/LogcatClient", "onServiceConnected(" + className + ")" + describeState());

            int reconnect = 0;
            synchronized (LogcatClient.this)
            {
                try
                {
                    // Registers binderDied, so the loss of the service process resets state even
                    // before onServiceDisconnected arrives.
                    service.linkToDeath(deathRecipient, 0);
                }
                catch (RemoteException e)
                {
                    Log.w("LogRecord/LogcatClient", "onServiceConnected() link death recipient error!", e);
                }

                // If disconnect was called while the bind was pending, the new connection is
                // dropped right after the listener hears of it; that disconnect call runs outside
                // the lock.
                reconnect = LogcatClient.this.targetState == 0 ? 1 : 0;
                LogcatClient.this.service = new Messenger(service);
                LogcatClient.this.currentState = 2;
            }

            Log.d("LogRecord/LogcatClient", "onServiceConnected() mAuthSuccess=" + describeState());

            Log.d("LogRecord/LogcatClient", "notifyConnected()" + describeState());
            if (LogcatClient.this.listener != null) {
                LogcatClient.this.listener.onConnected();
            }

            if (reconnect != 0)
                disconnect();
        }

        public void onServiceDisconnected(ComponentName className)
        {
            Log.d("LogRecord/LogcatClient", "onServiceDisconnected(" + className + ")" + describeState());

            int reconnect = 0;
            synchronized (LogcatClient.this)
            {
                LogcatClient.this.service = null;
                LogcatClient.this.currentState = 0;

                // An unexpected loss while the caller still wants a connection leads to a fresh
                // bind, since connect then sees state 0.
                reconnect = LogcatClient.this.targetState == 2 ? 1 : 0;
            }

            notifyDisconnected(0);

            if (reconnect != 0)
                connect();
        }
    };


    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient()
    {
        public void binderDied()
        {
            Log.d("LogRecord/LogcatClient", "binderDied()" + describeState());

            // The state and service are reset here; onServiceDisconnected clears them again later.
            synchronized (LogcatClient.this)
            {
                LogcatClient.this.currentState = 0;
                LogcatClient.this.service = null;
            }
            // Code 3 marks a binder death; onServiceDisconnected reports 0 and a failed bind
            // reports 2.
            notifyDisconnected(3);
        }
    };

    @Deprecated
    public static synchronized void initialize(Context context)
    {
        // The null package name is only written to the log.
        initialize(context, null);
    }

    public static synchronized void initialize(Context context, String targetPackageName)
    {
        Log.d("LogRecord/LogcatClient", "initialize(" + context + ", targetPackageName=" + targetPackageName + ")");

        if (instance == null) {
            // Only the application context is kept, never the context passed in.
            instance = new LogcatClient(context.getApplicationContext());
        }
        else
            Log.w("LogRecord/LogcatClient", "Don't need to initlize it again.",  new Throwable());
    }

    public static synchronized LogcatClient getInstance()
    {
        if (instance == null) {
            // Calling getInstance before initialize fails here with a RuntimeException.
            throw new RuntimeException("Please call LogcatClient.initlized(Context) first.", null);
        }
        return instance;
    }

    private LogcatClient(Context context)
    {
        this.context = context;
    }

    private void notifyDisconnected(int code)
    {
        Log.d("LogRecord/LogcatClient", "notifyDisconnected()" + describeState());
        if (this.listener != null)
            this.listener.onDisconnected(code);
    }

    private synchronized boolean isConnecting()
    {
        Log.d("LogRecord/LogcatClient", "isConnecting()" + describeState());
        return this.currentState == 1;
    }

    public synchronized boolean isConnected()
    {
        Log.d("LogRecord/LogcatClient", "isConnected()" + describeState());
        return this.currentState == 2;
    }

    private synchronized boolean isIdle()
    {
        Log.d("LogRecord/LogcatClient", "isIdle()" + describeState());
        return this.currentState == 0;
    }


    public void setListener(Listener listener) {
        Log.d("LogRecord/LogcatClient", "setListener(" + listener + ")" + describeState());
        this.listener = listener;
    }

    public final synchronized void connect()
    {
        // Every call replaces any listener set earlier with one that only logs.
        setListener(new Listener() {
            @Override
            public void onDisconnected(int code) {
                Log.v("LogRecord/LogcatClient", "onDisconnected code = " + code);
            }

            @Override
            public void onConnected() {
                Log.v("LogRecord/LogcatClient", "onConnected");
            }
        });

        Log.d("LogRecord/LogcatClient", "connect() begin." + describeState());

        if (isIdle()) {
            this.currentState = 1;
            boolean bindSuccess = false;
            try
            {
                // The Handler attaches to the Looper of the thread calling connect, so flush
                // replies are handled on that thread; that thread must have a Looper.
                clientHandler = new ClientHandler();
                clientMessenger = new Messenger(clientHandler);
                bindSuccess = this.context.bindService(new Intent(this.context, MessengerService.class), this.serviceConnection, 1);

            }
            catch (Exception e)
            {
                Log.w("LogRecord/LogcatClient", "connect() bind service error!", e);
            }

            // A false return and an exception both reset the state to idle and report code 2.
            if (!bindSuccess) {
                this.currentState = 0;
                notifyDisconnected(2);
            }
        } else if (!isConnecting()) {
            // Already connected, so nothing happens beyond logging the state.
            isConnected();
        }


        this.targetState = 2;

        Log.d("LogRecord/LogcatClient", "connect() end." + describeState());
    }

    public final synchronized void disconnect()
    {
        Log.d("LogRecord/LogcatClient", "disconnect() begin." + describeState());

        if ((!isIdle()) &&
                ((isConnecting()) || (isConnected())))
        {
            try
            {
                // While still binding, the service field is null, so this throws and is logged;
                // the unbind below still runs.
                this.service.getBinder().unlinkToDeath(this.deathRecipient, 0);
            }
            catch (Exception e)
            {
                Log.w("LogRecord/LogcatClient", "disconnect() unlink death error!", e);
            }

            try
            {
                this.context.unbindService(this.serviceConnection);
            }
            catch (Exception e)
            {
                Log.w("LogRecord/LogcatClient", "disconnect() unbind error!", e);
            }

            // State drops to idle here without waiting for any callback.
            this.currentState = 0;
        }

        this.targetState = 0;

        Log.d("LogRecord/LogcatClient", "disconnect() end." + describeState());
    }

    /**
     * Used only in log lines. It reads the fields without the lock, so the printed values can lag
     * behind.
     */
    final String describeState() {
        return " LogcatClient@" + Integer.toHexString(hashCode()) + "{"
                + "mCurrentState=" + this.currentState + ", "
                + "mTargetState=" + this.targetState + ", "
                + "mListener=" + this.listener + ", "
                + "mService=" + this.service + "}";
    }

    public interface Listener
    {
      public abstract void onDisconnected(int paramInt);
      public abstract void onConnected();
    }

    /**
     * Each send logs a warning and returns without sending when no service is bound.
     */
    public void sendStartMessage() {
        Messenger service = this.service;
        if (service == null) { Log.w("LogRecord/LogcatClient", "is not connected "); return; }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_STARD, 0, 0);
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendStopMessage() {
        Messenger service = this.service;
        if (service == null) { Log.w("LogRecord/LogcatClient", "is not connected "); return; }
        Message msg = Message.obtain(null,  MessengerService.MSG_TAG_STOP, 0, 0);
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void sendKillFlag() {
        Messenger service = this.service;
        if (service == null) { Log.w("LogRecord/LogcatClient", "is not connected "); return; }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_KILL_FLAG, 0, 0);
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendFlush() {
        Messenger service = this.service;
        if (service == null) { Log.w("LogRecord/LogcatClient", "is not connected "); return; }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_FLUSH, 0, 0);
        // The reply Messenger lets MessengerService answer with MSG_TAG_CLIENT_SEND once flushing
        // is done. It is null if connect was never called, and then no reply comes.
        msg.replyTo = clientMessenger;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendClearQueue() {
        Messenger service = this.service;
        if (service == null) { Log.w("LogRecord/LogcatClient", "is not connected "); return; }
        Message msg = Message.obtain(null, MessengerService.MSG_TAG_CLEAR_QUEUE, 0, 0);
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    class ClientHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessengerService.MSG_TAG_CLIENT_SEND:
                    Log.v("LogRecord/LogcatClient", "MSG_TAG_CLIENT_SEND");
                    // Answer to sendFlush: the saved feedback goes out only after the service has
                    // flushed its logs.
                    LogRecordSender.getInstance().sendSavedFeedback();

                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        private ClientHandler() {
        }
    }
}
