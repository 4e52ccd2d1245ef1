/*
 * Stand-in for ExoPlayer's util class (not served), under the shrunk name the app calls:
 * a(Context, String) builds the player's user agent from the app's name and version.
 */
package com.google.android.exoplayer2.d;

import android.content.Context;
import android.os.Build;

public final class v {
    private v() {
    }

    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
