/*
 * Resolves a channel string of one of two types, trying in order a cached SharedPreferences value,
 * a marker entry name inside the installed APK, and manifest meta-data through AppMetaData with
 * fixed defaults. Whatever is found is written back to the preferences, so later calls return the
 * cached value without opening the APK. Without an application context the result is an empty
 * string.
 */
package com.obbetia.utils.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.app.MyApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static String TAG = "ChannelUtils";

    public static final String UMENG_CHANNEL = "UMengChannel";
    public static final String SKY_CHANNEL = "SkyChannel";

    public static String getSkyChannel(){
        return getChannel(SKY_CHANNEL);
    }

    public static String getUMengChannel(){
        return getChannel(UMENG_CHANNEL);
    }


    private static String getChannel(String type) {
        String value = "";
        Context context = MyApplication.getAppContext();
        if(context == null) {
            return value;
        }

        value = getChannelFromPref(context, type);
        if(TextUtils.isEmpty(value)) {
            value = getChannelFromApk(MyApplication.getAppContext(), type);
        }
        // Only the two public type constants have meta-data fallbacks; any other type keeps the
        // empty string.
        if(TextUtils.isEmpty(value)){
            if(type.equals(UMENG_CHANNEL)){
                value = AppMetaData.getString(AppMetaData.UMENG_CHANNEL, "default_channel");
            }else if(type.equals(SKY_CHANNEL)){
                value = AppMetaData.getString(AppMetaData.SKY_CHANNEL, "sky_channel");
            }
        }
        // Stores the result even when it came from preferences, overwriting it with the same
        // value.
        setChannelToPref(context, type, value);
        return value;
    }

    private static String getChannelFromApk(Context context, String type) {
        String value = "";
        String channelPre = "META-INF/" + type;
        ZipFile appZipFile = null;
        String entryName = "";

        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            appZipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = appZipFile.entries();

            while(entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                entryName = entry.getName();
                // Stops at the first entry whose name starts with META-INF/ plus the type;
                // otherwise entryName is cleared, so a scan without a match leaves it empty.
                if(entryName.startsWith(channelPre)) {
                    break;
                }
                // no matching channel entry yet
                entryName = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            entryName = "";
        } finally {
            if(appZipFile != null) {
                try {
                    appZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        String[] split = entryName.split("@");
        if(split != null && split.length >= 2) {
            // The channel is everything after the first '@', so later '@' characters are kept:
            // "META-INF/SkyChannel@a@b" gives split[0] of length 19 and substring(20) of "a@b". A
            // name without '@', or ending in it, yields an empty value.
            value = entryName.substring(split[0].length() + 1);
        }

        Log.d(TAG, entryName + "->" + type + " : " + value);
        return value;
    }

    private static String getChannelFromPref(Context context, String type) {
        return context.getSharedPreferences("ChannelFromApk", 0).getString(type, "");
    }

    private static void setChannelToPref(Context context, String type, String channel) {
        // commit writes synchronously on the calling thread; mode 0 keeps the preferences private
        // to the app.
        context.getSharedPreferences("ChannelFromApk", 0).edit().putString(type, channel).commit();
    }


}
