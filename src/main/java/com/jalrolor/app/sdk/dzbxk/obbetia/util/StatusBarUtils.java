/*
 * Both public getters share one lookup that resolves a name among the android package's dimen
 * resources and returns its size in pixels.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.util;

import android.content.Context;

/** Heights of the system bars, from the platform's dimension resources (0 when absent). */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        // getIdentifier returns 0 for a name this platform does not define, so the guard returns 0
        // instead of looking up a missing resource.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
