/*
 * Keeps the roster and debug mode off. Owner-leave is read from a private preferences file and the
 * package name from the context.
 */
package com.obbetia.irredkey.activity.chat.applib.model;

import android.content.Context;

/**
 * Default chat settings, kept in the app's shared preferences.
 */
public class DefaultHXSDKModel extends ChatSdkSettings {
    private static final String PREFS = "chat_settings";
    protected Context context;

    public DefaultHXSDKModel(Context ctx) {
        this.context = ctx;
    }

    @Override
    public boolean isRosterEnabled() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isOwnerLeaveAllowed() {
        // Read again on every call, so a changed preference applies at once. A missing key counts
        // as allowed.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("owner_leave", true);
    }

    @Override
    public String getAppPackageName() {
        return context.getPackageName();
    }
}
