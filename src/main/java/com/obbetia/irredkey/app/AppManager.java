/*
 * Keeps a process-wide list of open activities so they can all be finished at once. Callers add
 * and remove activities, closeAllActivities finishes every listed activity and clears the list,
 * and isActivityOpen checks the same list for a given class. The list is static, so every caller
 * shares it, whether or not getInstance was used.
 */
package com.obbetia.irredkey.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {

    private static AppManager instance;
    private static List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    /**
     * The instance is created lazily on first call, with no locking around the null check.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    // 添加 activity
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    // 移除 activity
    public void removeActivity(Activity activity) {
        Log.d("AppManager", "removeActivity");
        activities.remove(activity);
    }

    // 关闭所有的 activity
    public synchronized void closeAllActivities() {
        Log.d("AppManager", "closeAllActivity");
        try {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is emptied during the loop.
            for (final Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
                final Activity activity = iterator.next();
                activity.finish();
                iterator.remove();
            }
        } catch (Exception e) {
            // An exception ends the loop early, so the remaining activities stay in the list and
            // keep running.
            e.printStackTrace();
        }
    }

    @Deprecated
    public static boolean isActivityOpen(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // Resolves the class to a ComponentName first. If nothing resolves, the method returns
        // false without scanning the list.
        ComponentName comp = intent.resolveActivity(context.getPackageManager());
        if (comp != null) {
            for (Activity a : activities) {
                if (a.getComponentName().equals(comp)) {
                    return true;
                }
            }
        }
        return false;
    }

}
