/*
 * Returns current system milliseconds minus a shared, externally assigned offset.
 */
package com.obbetia.utils.android;

public class TimeDiffUtils {
    public static   long diff;

    public static long getRightTime(){
        return System.currentTimeMillis()-diff;
    }

}
