/*
 * The constructor makes the newest subclass instance the global one. init must run before any
 * other call, because it creates the settings, model and callback through the subclass factories.
 * A disconnect with one of the two codes is routed to onConflict or onAccountRemoved.
 */
package com.obbetia.irredkey.activity.chat.applib.controller;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkModel;
import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkSettings;

/**
 * The app's chat helper: sets up the chat SDK once, holds the settings and the message notifier,
 * and signs the chat user out.
 */
public abstract class ChatSdkBase {
    /** Disconnect codes of the chat server: signed in elsewhere, account removed. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = -1014;
    public static final int USER_REMOVED = -1023;

    /**
     * Stays null until a subclass is constructed; a second construction replaces it.
     */
    private static ChatSdkBase instance;
    public Context context;
    protected ChatSdkSettings dataStore;
    private ChatSdkModel notifier;
    private boolean sdkInited;

    protected ChatSdkBase() {
        instance = this;
    }

    public static ChatSdkBase getInstance() {
        return instance;
    }

    /**
     * The method is synchronized and guarded by sdkInited, so later calls return true at once and
     * ignore their context. It always returns true. The order matters: reset reads dataStore, so
     * settings come first, and the callback can only be set once the model exists.
     */
    public synchronized boolean init(Context context) {
        if (sdkInited) {
            return true;
        }
        this.context = context;
        this.dataStore = createSettings();
        EMChat.getInstance().init(context);
        reset();
        this.notifier = createModel();
        this.notifier.setCallback(createModelCallback());
        setup();
        sdkInited = true;
        return true;
    }

    public abstract ChatSdkSettings getSettings();

    protected abstract ChatSdkSettings createSettings();

    public abstract ChatSdkModel createModel();

    protected abstract ChatSdkModel.ChatSdkModelCallback createModelCallback();

    protected abstract void onConflict();

    protected abstract void onAccountRemoved();

    /** Applies the settings to the SDK. */
    protected void reset() {
        // Throws a NullPointerException if called before init has created dataStore.
        EMChat.getInstance().setDebugMode(dataStore.isDebugMode());
    }

    /** Watches the connection for a sign-in elsewhere or a removed account. */
    protected void setup() {
        // The guarded init adds this listener once per instance. Disconnect codes other than the
        // two constants are ignored.
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == USER_LOGIN_ANOTHER_DEVICE) {
                    onConflict();
                } else if (error == USER_REMOVED) {
                    onAccountRemoved();
                }
            }
        });
    }

    public ChatSdkModel getNotifier() {
        return notifier;
    }

    /**
     * Returns the same object as getNotifier.
     */
    public ChatSdkModel getMessageHandler() {
        return notifier;
    }

    public String getLoginUser() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    /**
     * unbindDevice is only logged. The SDK logout is called directly, the notification and count
     * are cleared, and onSuccess follows at once; onError is never called here.
     */
    public void logout(boolean unbindDevice, EMCallBack callback) {
        Log.d("ChatSdkBase", "logout, unbind device: " + unbindDevice);
        EMChatManager.getInstance().logout();
        if (notifier != null) {
            notifier.reset();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
