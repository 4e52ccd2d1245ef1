/*
 * Keeps web values in one preference file and, in a second file, the time before which a page
 * should not be shown again. Keys in the show-next file are MD5-hashed. putNextTime records a time
 * in seconds, and shouldShowNext compares it with the current time.
 */
package com.obbetia.irredkey.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obbetia.utils.MD5Util;

public class WebPreferences {
    private Context context;
    private SharedPreferences webValues;
    private SharedPreferences showNextPreferences;

    public WebPreferences(Context context) {
        this.context = context;
        webValues = this.context.getSharedPreferences("WebValues", 0);
        showNextPreferences = this.context.getSharedPreferences(
                "ShouldShowWebNext", 0);
    }

    public boolean shouldShowNext(String key) {
        boolean flag = false;
        // A null or empty key always gives false.
        if (!TextUtils.isEmpty(key)) {
            key = hashKey(key);
            // A key never stored reads as -1, so it always counts as due.
            long time = showNextPreferences.getLong(key, -1);
            // Times are in seconds since the epoch: with 1000 stored, the check is true once the
            // clock reaches 1000 s, including exactly 1000.
            if (System.currentTimeMillis() / 1000 >= time) {
                flag = true;
            }
        }
        return flag;
    }

    public WebPreferences putNextTime(String key, long time) {
        // A null or empty key is ignored and nothing is written.
        if (!TextUtils.isEmpty(key)) {
            key = hashKey(key);
            showNextPreferences.edit().putLong(key, time).commit();
        }
        return this;
    }

    private String hashKey(String key) {
        return MD5Util.getMD5String(key);
    }

    /**
     * webValues keys are used as given, not hashed.
     */
    public String getString(String key, String defVal) {
        return webValues.getString(key, defVal);
    }

    public WebPreferences putString(String key, String value) {
        webValues.edit().putString(key, value).commit();
        return this;
    }
}
