/*
 * Offers two lookups through system services. One finds a process name by pid among the running
 * app processes. The other builds a sound-settings intent, returned only when some activity can
 * resolve it.
 */
package com.obbetia.utils.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.obbetia.utils.MIUIUtils;

import java.util.Iterator;
import java.util.List;

public class OSUtils {

    /**
     * Scans the running processes in order and returns the name of the first whose pid matches.
     * Returns null when the list is unavailable or no entry matches.
     */
    public static String getProcessName(Context context, int pid){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l == null)
            return null;
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (i.next());
            if (info.pid == pid)
                return info.processName;
        }
        return null;
    }

    /**
     * Uses the MIUI headset settings action when MIUIUtils.isMIUI() is true, otherwise the
     * standard sound settings action. Returns null when no activity resolves it, so callers must
     * check before starting it.
     */
    public static Intent getSoundSettingIntent(Context context)
    {
        Intent intent = null;
        PackageManager pm = context.getPackageManager();
        if (MIUIUtils.isMIUI())
        {
            intent = new Intent("miui.intent.action.HEADSET_SETTINGS");
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (activities.size() <= 0)
                intent = null;

        }
        else {
            intent = new Intent(Settings.ACTION_SOUND_SETTINGS);

            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (activities.size() <= 0)
                intent = null;

        }

        return intent;
    }

}
