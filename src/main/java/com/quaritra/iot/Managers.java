/*
 * Keeps one lazily created instance and stores the Context from the first getInstance call; later
 * calls return that instance and ignore their context argument.
 */
package com.quaritra.iot;

import android.content.Context;

public class Managers {
    public enum IrKeyType {//ir键类型
        SkyNoLean,
        SkyLean,
        Kiwik,
        WaveEngine,
        Origin,
        Honor,
        Unknow,
        Error,
        Null
    }

    private static Managers ourInstance = null;
    private static Context context = null;

    public static Managers getInstance(Context context) {
        if (ourInstance == null) {
            Managers.context = context;
            ourInstance = new Managers();
        }
        return ourInstance;
    }

    private Managers() {

    }
}
