/*
 * Tests whether an activity class appears in the running task list. Each method resolves an
 * explicit Intent for the class to a ComponentName and compares it with task info from
 * ActivityManager. isExsitActivity matches the base activity of up to ten tasks, while
 * isForeground matches only the top activity of the most recent task.
 */
package com.obbetia.utils.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obbetia.utils.BeanUtils;

import java.util.Iterator;
import java.util.List;

public class ActivityUtils {


    @Deprecated
    public static boolean isExsitActivity(Context context, Class<? extends Activity> activityClazz) {
        Intent intent = new Intent(context, activityClazz);
        // resolveActivity yields null when no activity matches the intent, in which case the
        // method returns false without querying tasks.
        ComponentName top = intent.resolveActivity(context.getPackageManager());
        if (top != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : taskList) {
                Log.d("xxh.BaseActivity", info.baseActivity.getPackageName());
                if (info.baseActivity.equals(top)) {
                    return true;
                }
            }

        }

        return false;
    }

    public static boolean isForeground(Context context, Class<? extends Activity> activityClazz) {
        // A null context, or a class that BeanUtils treats as empty, gives false before any system
        // call.
        if (context != null && !BeanUtils.isEmpty(activityClazz)) {
            Intent intent = new Intent(context, activityClazz);
            ComponentName top = intent.resolveActivity(context.getPackageManager());
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && taskList.size() > 0) {
                Iterator iter = taskList.iterator();

                ActivityManager.RunningTaskInfo info;
                // The do-while returns false once the iterator is exhausted, and returns true at
                // the first task whose top activity equals the resolved component.
                do {
                    if (!iter.hasNext()) {
                        return false;
                    }

                    info = (ActivityManager.RunningTaskInfo) iter.next();
                } while (!info.topActivity.equals(top));

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
