package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics SDK's sending switch (not served): g tells whether sending is off. Nothing is sent here. */
public class h {
    private static h instance;

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    public boolean g() {
        return true;
    }
}
