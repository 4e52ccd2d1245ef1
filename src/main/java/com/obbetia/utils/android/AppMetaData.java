/*
 * Reads manifest meta-data of the running app through the application context from MyApplication,
 * and checks whether a package is installed. Each getter calls getAppInfo, which queries the
 * PackageManager afresh with GET_META_DATA. getAppInfo returns null when there is no context or
 * the package lookup fails, and in that case the getter returns its default.
 */
package com.obbetia.utils.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obbetia.irredkey.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AppMetaData {

    /**
     * Meta-data key names; ChannelUtils reads the two channel keys as its last fallback.
     */
    public  static String SKY_BUILD = "SKY_INNER_BUILD_VERSION";
    public static  String SKY_IS_DEBUG = "SKY_IS_DEBUG";
    public static String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static String SKY_CHANNEL = "SKY_CHANNEL";


    public static String getString(String key, String defaultValue) {
        String value = defaultValue;
        ApplicationInfo appInfo = getAppInfo();
        if (appInfo != null && appInfo.metaData.containsKey(key)) {
            String strValue = appInfo.metaData.getString(key);
            // A numeric manifest value is stored as an int, so getString gives nothing and the int
            // is read instead, with Integer.MAX_VALUE as the not-an-int marker. For example, a
            // value of 42 becomes "42", while a missing int keeps defaultValue.
            if (TextUtils.isEmpty(strValue)) {
                int numValue = appInfo.metaData.getInt(key, Integer.MAX_VALUE);
                if (numValue != Integer.MAX_VALUE) {
                    value = String.valueOf(numValue);
                }
            } else {
                value = strValue;
            }
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        ApplicationInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.metaData.getBoolean(key);
        } else {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        ApplicationInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.metaData.getInt(key);
        } else {
            return defaultValue;
        }
    }


    public static ApplicationInfo getAppInfo() {
        ApplicationInfo appInfo = null;
        Context context = MyApplication.getAppContext();
        if (context != null ) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfo;
    }


    public static boolean packageAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取手机中已安装的所有应用
        List<PackageInfo> pList = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (pList != null) {
            for (int i = 0; i < pList.size(); i++) {
                PackageInfo pinfo = pList.get(i);
                packageNames.add(pinfo.packageName);

            }
        }

        // Builds the list of installed package names and checks it by exact string match; a null
        // package list yields false.
        return packageNames.contains(packageName);
    }
}
