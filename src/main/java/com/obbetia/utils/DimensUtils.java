/*
 * Converts between dp and pixels using the display density, and reads screen and bar sizes, with
 * fixed dp fallbacks when the system gives none.
 */
package com.obbetia.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class DimensUtils {
    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 5 dp at density
        // 1.5 is 7.5, which gives 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2Dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimension is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2Px(context, 24);
    }

    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Reads the theme's action bar size, or 56 dp when it is unset; the TypedArray must be
        // recycled after use.
        int h = a.getDimensionPixelSize(0, dp2Px(context, 56));
        a.recycle();
        return h;
    }
}
