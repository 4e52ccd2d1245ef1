/*
 * Answers through one shared instance whether a runtime permission is granted; a null context
 * counts as not granted instead of throwing.
 */
package com.obbetia.utils.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Permission checks (the manager that goes with the Permissions enum). */
public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        // Any result but PERMISSION_GRANTED, denied included, gives false.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
